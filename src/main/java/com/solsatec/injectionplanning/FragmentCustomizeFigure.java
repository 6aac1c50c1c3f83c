/*
 * Lets the user pick a front and a back silhouette picture and choose how each is scaled, and
 * stores these choices in ActivityCustomizeFigure.settings. displayContent does all the work. It
 * binds the two image views and two spinners, fills both spinners with the two scale labels, shows
 * each stored image or falls back to a bundled drawable, and restores the saved scale types. It
 * runs from onViewCreated and again from every onResume, so coming back from the picker redraws
 * with the newly stored paths. Tapping an image records which side is changing and hands off to
 * PickImageHelper.
 */
package com.solsatec.injectionplanning;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class FragmentCustomizeFigure extends Fragment {

	/**
	 * Labels shared by both spinners. Index 0 means fit-center and index 1 means stretch, matching
	 * the cases in both selection listeners.
	 */
	public List<String> datasetScaleType;

	public ImageView imageViewMapFront;
	public ImageView imageViewMapBack;

	public SmartMaterialSpinner spinnerScaleTypeFront;
	public SmartMaterialSpinner spinnerScaleTypeBack;

	private final Context mContext = MainActivity.getContext();

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    	// Init views and constants

		this.displayContent(view);

	}

	public void displayContent(View view) {

		// A single editor is captured by both spinner listeners, and each selection writes its own
		// key and applies it at once.
		SharedPreferences.Editor editor = ActivityCustomizeFigure.settings.edit();

		imageViewMapFront = view.findViewById(R.id.ivimage_body_front);
		imageViewMapBack = view.findViewById(R.id.ivimage_body_back);

		spinnerScaleTypeFront = view.findViewById(R.id.spinner_scale_type_front);
		spinnerScaleTypeBack = view.findViewById(R.id.spinner_scale_type_back);

		String displayStr = getActivity().getResources().getString(R.string.Display) + " :";
		spinnerScaleTypeFront.setFloatingLabelText(displayStr);
		spinnerScaleTypeBack.setFloatingLabelText(displayStr);

		// A fresh list is built on every call because displayContent reruns on resume, and both
		// spinners use this same list instance.
		datasetScaleType = new LinkedList<>(Arrays.asList(
				getActivity().getResources().getString(R.string.Scale_type_FitCenter),
				getActivity().getResources().getString(R.string.Scale_type_FitXY)
		));

		spinnerScaleTypeFront.setItem(datasetScaleType);
		spinnerScaleTypeBack.setItem(datasetScaleType);

		spinnerScaleTypeFront.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The localized label is only logged; the value that gets stored comes from the
				// switch below.
				String item = datasetScaleType.get(position);
				Log.i("Test", "Selected item : " + item);
				// The stored value is an internal token, not the label. Position 0 stores
				// FitCenter, position 1 stores Stretch and maps to FIT_XY, and any other position
				// falls back to FitCenter. The restore switch at the end of displayContent reads
				// these same tokens.
				switch (position) {
					case 0:
						editor.putString("prefs_image_front_scale_type", "FitCenter");
						imageViewMapFront.setScaleType(ImageView.ScaleType.FIT_CENTER);
						break;
					case 1:
						editor.putString("prefs_image_front_scale_type", "Stretch");
						imageViewMapFront.setScaleType(ImageView.ScaleType.FIT_XY);
						break;
					default:
						editor.putString("prefs_image_front_scale_type", "FitCenter");
						imageViewMapFront.setScaleType(ImageView.ScaleType.FIT_CENTER);
						break;
				}
				// apply() persists asynchronously, so the selection callback does not block on
				// disk.
				editor.apply();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinnerScaleTypeBack.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String item = datasetScaleType.get(position);
				Log.i("Test", "Selected item : " + item);
				// Same mapping as the front spinner, but under the back key and applied to the
				// back image.
				switch (position) {
					case 0:
						editor.putString("prefs_image_back_scale_type", "FitCenter");
						imageViewMapBack.setScaleType(ImageView.ScaleType.FIT_CENTER);
						break;
					case 1:
						editor.putString("prefs_image_back_scale_type", "Stretch");
						imageViewMapBack.setScaleType(ImageView.ScaleType.FIT_XY);
						break;
					default:
						editor.putString("prefs_image_back_scale_type", "FitCenter");
						imageViewMapBack.setScaleType(ImageView.ScaleType.FIT_CENTER);
						break;
				}
				editor.apply();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		String imageSrcPath;
		Bitmap bitmap;

		// An empty path, which is the default when nothing was picked, skips decoding. A path that
		// fails to decode also leaves bitmap null, and in both cases the bundled front figure is
		// shown.
		imageSrcPath = ActivityCustomizeFigure.settings.getString("settings_silhouette_front_image_path", "");
		bitmap = null;
		if(imageSrcPath.compareTo("") != 0) {
			bitmap = BitmapFactory.decodeFile(imageSrcPath);
		}
		if(bitmap != null) {
			// When the fragment is detached nothing is drawn, and the view keeps whatever it
			// showed before.
			if (getContext() != null) {
				// Both Glide caches are bypassed, so the freshly decoded bitmap is shown instead
				// of an earlier cached result.
				Glide.with(getContext())
						.asBitmap()
						.load(bitmap)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.skipMemoryCache(true)
						.into(imageViewMapFront)
				;
			}
		} else {
			imageViewMapFront.setImageResource(R.drawable.man_model_front);
		}

		imageViewMapFront.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SharedPreferences.Editor editor = ActivityCustomizeFigure.settings.edit();
				// Persists the side being changed before the picker starts; the same side is also
				// passed directly to selectImage.
				editor.putString("action_custom_figure_side_to_change", "front");
				editor.apply();

				PickImageHelper.selectImage(((ActivityCustomizeFigure) getActivity()), "front");
			}
		});

		// Same load-or-fallback sequence for the back image, using its own path key and drawable.
		imageSrcPath = ActivityCustomizeFigure.settings.getString("settings_silhouette_back_image_path", "");
		bitmap = null;
		if(imageSrcPath.compareTo("") != 0) {
			bitmap = BitmapFactory.decodeFile(imageSrcPath);
		}
		if(bitmap != null) {
			if (getContext() != null) {
				Glide.with(getContext())
						.asBitmap()
						.load(bitmap)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.skipMemoryCache(true)
						.into(imageViewMapBack)
				;
			}
		} else {
			imageViewMapBack.setImageResource(R.drawable.man_model_back);
		}

		imageViewMapBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SharedPreferences.Editor editor = ActivityCustomizeFigure.settings.edit();
				// Same as the front handler, but marks the back side.
				editor.putString("action_custom_figure_side_to_change", "back");
				editor.apply();

				PickImageHelper.selectImage(((ActivityCustomizeFigure) getActivity()), "back");
			}
		});

		// Set values

		String front_image_scale_type = ActivityCustomizeFigure.settings.getString("prefs_image_front_scale_type", "FitCenter");

		// Restores both the spinner index and the view's scale type from the token, and a missing
		// or unknown token falls back to FitCenter. For example, a stored Stretch selects index 1
		// and FIT_XY.
		switch (front_image_scale_type) {
			case "Stretch":
				spinnerScaleTypeFront.setSelection(1);
				imageViewMapFront.setScaleType(ImageView.ScaleType.FIT_XY);
				break;
			case "FitCenter":
				spinnerScaleTypeFront.setSelection(0);
				imageViewMapFront.setScaleType(ImageView.ScaleType.FIT_CENTER);
				break;
			default:
				spinnerScaleTypeFront.setSelection(0);
				imageViewMapFront.setScaleType(ImageView.ScaleType.FIT_CENTER);
				break;
		}

		String back_image_scale_type = ActivityCustomizeFigure.settings.getString("prefs_image_back_scale_type", "FitCenter");

		switch (back_image_scale_type) {
			case "Stretch":
				spinnerScaleTypeBack.setSelection(1);
				imageViewMapBack.setScaleType(ImageView.ScaleType.FIT_XY);
				break;
			case "FitCenter":
				spinnerScaleTypeBack.setSelection(0);
				imageViewMapBack.setScaleType(ImageView.ScaleType.FIT_CENTER);
				break;
			default:
				spinnerScaleTypeBack.setSelection(0);
				imageViewMapBack.setScaleType(ImageView.ScaleType.FIT_CENTER);
				break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Log.v("LOG", getClass().getName() + " fragment instance appeared !");

		// The instance and its fields survive configuration changes, but the view is still
		// inflated anew on each onCreateView.
		setRetainInstance(true);

		return inflater.inflate(R.layout.fragment_customize_figure, container, false);

	}

	@Override
	public void onPause() {

		super.onPause();

	}

	@Override
	public void onResume() {

		super.onResume();

		// Rebinds views, listeners and labels against the current view on every resume, so an
		// image picked while the fragment was paused appears here.
		this.displayContent(this.requireView());

	}

}
