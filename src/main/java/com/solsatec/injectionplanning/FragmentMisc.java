/*
 * Hosts a menu of four rows: open preferences, choose the silhouette, show the tutorial and share
 * the app. Each row either starts an activity through the hosting MainActivity with its own
 * request code (6 for preferences, 4 for the custom figure, 1 for the tutorial) or opens a share
 * chooser. The silhouette choice is written to the preferences file under
 * settings_silhouette_gender, and picking the custom option also opens ActivityCustomizeFigure.
 * Apart from mContext, the only state is the static settings reference that onViewCreated sets.
 */
package com.solsatec.injectionplanning;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solsatec.injectionplanning.IntroView.ActivityTutorialView;

import es.dmoral.toasty.Toasty;

public class FragmentMisc extends Fragment {

	/**
	 * Because the field is static, it is shared by every instance of this fragment.
	 */
	public static SharedPreferences settings;

	/**
	 * Captured when the instance is constructed; the silhouette dialog is built on this context
	 * rather than on the fragment's own context.
	 */
	private final Context mContext = MainActivity.getContext();

	// newInstance constructor for creating fragment with arguments
	public static FragmentMisc newInstance() {

		// The arguments bundle carries no values.
		Bundle args = new Bundle();

		FragmentMisc fragmentMisc = new FragmentMisc();
		fragmentMisc.setArguments(args);

		return fragmentMisc;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		// The static field is reassigned on every view creation. It is the same private "PrefsFile"
		// that FragmentSites opens.
		FragmentMisc.settings = MainActivity.getContext().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);

		LinearLayout buttonSettings = view.findViewById(R.id.buttonSettings);
		LinearLayout buttonChangeSilhouetteGender = view.findViewById(R.id.buttonChangeSilhouetteGender);
		LinearLayout buttonDisplayTutorial = view.findViewById(R.id.buttonDisplayTutorial);
		LinearLayout buttonShare = view.findViewById(R.id.buttonShare);

		buttonSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MainActivity.getContext(), ActivityPreferences.class);
				// CLEAR_TOP removes any activities above an existing ActivityPreferences in the
				// task instead of stacking a second copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// The cast requires the fragment to be hosted by MainActivity. Starting through
				// that activity delivers the result to its onActivityResult with request code 6.
				MainActivity mainActivity = ((MainActivity) FragmentMisc.this.getContext());
				mainActivity.startActivityForResult(intent, 6);

			}
		});

		buttonShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				// These flags are set on the inner send intent, which createChooser then wraps.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

				intent.putExtra(Intent.EXTRA_SUBJECT, MainActivity.getContext().getResources().getString(R.string.app_name));
				// The shared text is the app's store page address.
				intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.solsatec.injectionplanning");

				intent.setType("text/plain");

				startActivity(Intent.createChooser(intent, MainActivity.getContext().getResources().getString(R.string.share_via) + " :"));

			}
		});

		buttonChangeSilhouetteGender.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The Handler binds to the looper of the clicking thread, so the dialog is built
				// in a later message, after the current click dispatch finishes.
				final Handler handler = new Handler();
				handler.post(new Runnable() {
					@Override
					public void run() {

						// One editor serves every branch of the item handler, and each branch
						// applies its own single change.
						final SharedPreferences.Editor editor = FragmentMisc.settings.edit();

						AlertDialog.Builder builder = new AlertDialog.Builder(FragmentMisc.this.mContext);
						builder.setTitle(MainActivity.getContext().getResources().getString(R.string.label_message_please_choose_silhouette_type));
						// The order of this array fixes the index passed to onClick: 0 is female,
						// 1 is male and 2 is custom.
						String[] choices = {
								MainActivity.getContext().getResources().getString(R.string.tab_label_Female),
								MainActivity.getContext().getResources().getString(R.string.tab_label_Male),
								MainActivity.getContext().getResources().getString(R.string.label_customize_figure)
						};
						builder.setItems(choices, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								// Index 2 stores custom and opens ActivityCustomizeFigure with
								// request code 4 instead of showing a toast. Any unexpected index
								// is treated as male.
								switch (which) {
									case 0: {
										editor.putString("settings_silhouette_gender", "female");
										editor.apply();

										Toasty.success(FragmentMisc.this.requireActivity(), MainActivity.getContext().getResources().getString(R.string.label_message_change_successfully_done), Toast.LENGTH_SHORT, true).show();
										break;
									}
									case 1: {
										editor.putString("settings_silhouette_gender", "male");
										editor.apply();

										Toasty.success(FragmentMisc.this.requireActivity(), MainActivity.getContext().getResources().getString(R.string.label_message_change_successfully_done), Toast.LENGTH_SHORT, true).show();
										break;
									}
									case 2: {
										editor.putString("settings_silhouette_gender", "custom");
										editor.apply();

										Intent intent = new Intent(FragmentMisc.this.requireActivity(), ActivityCustomizeFigure.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

										MainActivity mainActivity = ((MainActivity) FragmentMisc.this.getContext());
										mainActivity.startActivityForResult(intent, 4);

										break;
									}
									default: {
										editor.putString("settings_silhouette_gender", "male");
										editor.apply();

										Toasty.success(FragmentMisc.this.requireActivity(), MainActivity.getContext().getResources().getString(R.string.label_message_change_successfully_done), Toast.LENGTH_SHORT, true).show();
										break;
									}
								}

							}
						});
						// Cancel only closes the dialog and leaves the stored gender unchanged.
						builder.setNegativeButton(MainActivity.getContext().getResources().getString(R.string.label_Cancel), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

						final AlertDialog dialog = builder.create();
						// The negative button is only available once the dialog is shown, so its
						// colour is set in the show listener rather than before show().
						dialog.setOnShowListener(new DialogInterface.OnShowListener() {
							@Override
							public void onShow(DialogInterface dialogInterface) {
								dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(MainActivity.getContext().getResources().getColor(R.color.colorDialogCancel));
							}
						});
						dialog.show();

					}
				});

			}
		});

		buttonDisplayTutorial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Uses the same deferral as the silhouette row; the tutorial result returns to
				// MainActivity with request code 1.
				final Handler handler = new Handler();
				handler.post(new Runnable() {
					@Override
					public void run() {

						Intent intent = new Intent(FragmentMisc.this.getActivity(), ActivityTutorialView.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						MainActivity mainActivity = ((MainActivity) FragmentMisc.this.getContext());
						mainActivity.startActivityForResult(intent, 1);

					}
				});

			}
		});

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Log.v("LOG", getClass().getName() + " fragment instance appeared !");

		// The instance survives configuration changes, while the menu view is inflated again each
		// time.
		setRetainInstance(true);

		return inflater.inflate(R.layout.fragment_misc, container, false);

	}

	@Override
	public void onPause() {

		super.onPause();

	}

	@Override
	public void onResume() {

		super.onResume();

	}

}
