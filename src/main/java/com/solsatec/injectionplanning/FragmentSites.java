/*
 * Shows one list row per letter of MainActivity.alphabet, along with a checkbox for the automatic
 * figure display setting. refreshList rebuilds the list and adapter against the current view. It
 * runs when the view is created and again whenever a refresh_sites_view event arrives on the
 * EventBus. The fragment is registered on the bus only between onStart and onStop, so events
 * posted while it is stopped are not received here. The checkbox is read through this class's
 * static settings but written through MainActivity.settings.
 */
package com.solsatec.injectionplanning;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.solsatec.injectionplanning.Entity.Site;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentSites extends Fragment {

	public static SharedPreferences settings;

	private ImageView imageViewMap;

	private Context mContext = MainActivity.getContext();

	private ConsentInformation consentInformation;

	private RecyclerViewAdapterSites adapterSites = null;

	private ArrayList<Site> listSites;

	private ArrayList<Site> listSitesSorted;

	// newInstance constructor for creating fragment with arguments
	public static FragmentSites newInstance() {

		Bundle args = new Bundle();

		FragmentSites fragmentSites = new FragmentSites();
		fragmentSites.setArguments(args);

		return fragmentSites;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

		// Must be set before refreshList, which reads it to restore the checkbox state.
		FragmentSites.settings = MainActivity.getContext().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);

		// Init refs to views

		this.refreshList();

		new ConsentRequestParameters.Builder().build();

		consentInformation = UserMessagingPlatform.getConsentInformation(getActivity());

		if (consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.OBTAINED) {
			consentInformation.getConsentStatus();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Log.v("LOG", getClass().getName() + " fragment instance appeared !");

		setRetainInstance(true);

		return inflater.inflate(R.layout.fragment_sites, container, false);

	}

	public void refreshList() {

		// getView() has to be non-null here, so refreshList is only valid after onCreateView has
		// returned a view.
		final CheckBox checkBox = this.getView().findViewById(R.id.checkBoxAutomaticFigureDisplay);

		// The background thread only posts back to the UI thread, where the checkbox is set from
		// the stored flag. The flag defaults to checked when it is unset.
		Thread thread = new Thread() {
			public void run() {
				FragmentSites.this.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						checkBox.setChecked(FragmentSites.settings.getBoolean("settings_sites_automatic_figure_display", true));
					}
				});
			}
		};
		thread.start();

		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				MainActivity mainActivity = ((MainActivity) FragmentSites.this.getActivity());
				SharedPreferences.Editor editor = MainActivity.settings.edit();

				editor.putBoolean("settings_sites_automatic_figure_display", ((CheckBox) v).isChecked());
				// commit() writes synchronously, unlike the apply() calls used elsewhere in this
				// code.
				editor.commit();

			}
		});

		listSites = new ArrayList<>();

		RecyclerView recyclerViewSites = this.getView().findViewById(R.id.recyclerview_sites);
		// The same RecyclerView goes through every refresh, so the divider is added only on the
		// first one; without this check each refresh would stack another divider.
		if (recyclerViewSites.getItemDecorationCount() == 0)
			recyclerViewSites.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), "#999999"));
		recyclerViewSites.setHasFixedSize(false);

		// Each letter becomes one Site whose label is that single character, so an alphabet of
		// three letters gives three rows.
		for(int i = 0; i < MainActivity.alphabet.length; i++) {
			Site site = new Site();
			site.label = "" + MainActivity.alphabet[i];
			listSites.add(site);
		}

		LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getContext());
		recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerViewLayoutManager.setSmoothScrollbarEnabled(true);
		recyclerViewSites.setLayoutManager(recyclerViewLayoutManager);

		// A new adapter replaces the previous one on every refresh, so the rows are always built
		// fresh from listSites.
		adapterSites = new RecyclerViewAdapterSites(this.getContext(), listSites);
		recyclerViewSites.setAdapter(adapterSites);

		ItemClickSupport.addTo(recyclerViewSites)
				.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
					@Override
					public void onItemClicked(RecyclerView recyclerView, int position, View v) {

					}
				});

	}

	@Override
	public void onStart() {

		super.onStart();

		EventBus.getDefault().register(this);

	}

	@Override
	public void onStop() {

		super.onStop();

		EventBus.getDefault().unregister(this);

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMessage(EventMessage message) {
		// Any other message is ignored. adapterSites is only non-null after refreshList has run
		// once, so an event that arrives before the first build does nothing.
		if (message.message.compareTo("refresh_sites_view") == 0) {
			if (adapterSites != null) {
				this.refreshList();
			}
		}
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
