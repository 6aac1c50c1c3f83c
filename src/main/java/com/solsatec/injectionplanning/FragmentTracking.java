/*
 * Lists the sites placed on a front or back silhouette, ordered by their stored latest-injection
 * date text, or shows an info text when there are none. The data comes from the "PrefsFile" shared
 * preferences. refreshList reads it once the view is created, and again when an EventBus
 * "refresh_tracking_view" message arrives while the fragment is started. A "check_tooltip" message
 * shows a one-time hint toast.
 */
package com.solsatec.injectionplanning;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ump.ConsentInformation;
import com.solsatec.injectionplanning.Entity.Site;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentTracking extends Fragment
{
    private RecyclerView mRecyclerViewTracking;
    private ConsentInformation consentInformation;

    /**
     * Static, so every instance shares one preferences handle; it is assigned in onViewCreated and
     * read by refreshList and the event handler.
     */
    public static SharedPreferences settings;

    private RecyclerViewAdapterTracking adapterTracking;
    /**
     * Null until refreshList first runs; after a refresh it holds the same list that was handed to
     * the adapter.
     */
    private ArrayList<Site> listSites;
    private ArrayList<Site> listSitesSorted;
    /**
     * Taken from MainActivity when the fragment object is constructed, not when it is attached.
     */
    private Context mContext = MainActivity.getContext();

    public FragmentTracking()
    {
    }

    public static FragmentTracking newInstance() {
        // The arguments bundle stays empty; nothing here reads arguments back.
        Bundle args = new Bundle();
        FragmentTracking fragment = new FragmentTracking();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Must be set before refreshList, which reads the site keys from these preferences.
        settings = MainActivity.getContext().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);

        refreshList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.v("LOG", this.getClass().getName() + " fragment instance appeared !");

        // Retain fragment instance thru configuration changes
        setRetainInstance(true);

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tracking, container, false);
    }

    /**
     * Sorts in place by date text in ascending order, treating null as empty so that empty dates
     * come first. For p1 "B" and p2 "A", -("A".compareTo("B")) is positive, so p1 goes after p2.
     * Non-Site objects compare as equal.
     */
    private void orderSitesByDateLatestInjection(List<Site> tmpListSites)
    {
        Collections.sort(tmpListSites, new Comparator()
        {
            @Override
            public int compare(Object p1, Object p2)
            {
                String firstDate;
                String secondDate;

                if((p1 instanceof Site) && (p2 instanceof Site))
                {
                    firstDate = ((Site) p1).dateLatestInjection;
                    secondDate = ((Site) p2).dateLatestInjection;

                    firstDate = (firstDate == null) ? "" : firstDate;
                    secondDate = (secondDate == null) ? "" : secondDate;

                    return -secondDate.compareTo(firstDate);
                }else
                {
                    return 0;
                }
            }
        });
    }

    /**
     * Same comparison with the sign reversed, so the larger text sorts first and empty dates come
     * last.
     */
    private void orderSitesByDateLatestInjectionDescending(List<Site> tmpListSites)
    {
        Collections.sort(tmpListSites, new Comparator()
        {
            @Override
            public int compare(Object p1, Object p2)
            {
                String firstDate;
                String secondDate;

                if((p1 instanceof Site) && (p2 instanceof Site))
                {
                    firstDate = ((Site) p1).dateLatestInjection;
                    secondDate = ((Site) p2).dateLatestInjection;

                    firstDate = (firstDate == null) ? "" : firstDate;
                    secondDate = (secondDate == null) ? "" : secondDate;

                    return secondDate.compareTo(firstDate);
                }else
                {
                    return 0;
                }
            }
        });
    }

    /**
     * Rebuilds both lists from preferences and replaces the adapter each time. It needs getView()
     * to be non-null, so it must run only after the view has been created.
     */
    public void refreshList()
    {
        listSites = new ArrayList<>();
        listSitesSorted = new ArrayList<>();

        mRecyclerViewTracking = getView().findViewById(R.id.recyclerview_tracking);

        // This method runs repeatedly, so the divider is added only once rather than stacking up
        // on each refresh.
        if (mRecyclerViewTracking.getItemDecorationCount() == 0)
            mRecyclerViewTracking.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), "#999999"));
        mRecyclerViewTracking.setHasFixedSize(false);

        //fetch sites from settings
        String tagSilhouetteSide;

        // One candidate per MainActivity.alphabet entry; each preference key is a prefix followed
        // by that character.
        for(int i = 0; i < MainActivity.alphabet.length; i++)
        {
            Site site = new Site();

            site.label = "" + MainActivity.alphabet[i];
            site.dateLatestInjection = settings.getString("latest_injection_date_" + MainActivity.alphabet[i], "");

            tagSilhouetteSide = settings.getString("silhouette_side_for_site_" + MainActivity.alphabet[i], "");

            // A site is listed only when its tag is exactly "front" or "back"; a missing or other
            // tag skips it.
            if((tagSilhouetteSide.compareTo("front") == 0) || (tagSilhouetteSide.compareTo("back") == 0))
            {
                listSites.add(site);
            }
        }

        // Gives ascending text order, which the two passes below then split into groups.
        orderSitesByDateLatestInjection(listSites);

        // sites with a latest injection date first, then the others
        for (int i = 0; i < listSites.size(); i++)
        {
            Site site = listSites.get(i);

            if(site.dateLatestInjection != "")
            {
                listSitesSorted.add(site);
            }
        }

        // Both passes walk the same sorted list, so each group keeps its ascending order.
        for (int i = 0; i < listSites.size(); i++)
        {
            Site site = listSites.get(i);

            if(site.dateLatestInjection == "")
            {
                listSitesSorted.add(site);
            }
        }

        listSites = listSitesSorted;

        // With no listed sites, the info text replaces the RecyclerView.
        if(!listSites.isEmpty())
        {
            getView().findViewById(R.id.textInfo).setVisibility(View.GONE);
            mRecyclerViewTracking.setVisibility(View.VISIBLE);

            LinearLayoutManager llm = new LinearLayoutManager(getContext());

            llm.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerViewTracking.setLayoutManager(llm);

            adapterTracking = new RecyclerViewAdapterTracking(getContext(), listSites);
            mRecyclerViewTracking.setAdapter(adapterTracking);
        }else
        {
            mRecyclerViewTracking.setVisibility(View.GONE);
            getView().findViewById(R.id.textInfo).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Paired with the unregister in onStop, so messages arrive only while the fragment is
        // started.
        EventBus.getDefault().register(this);//needed for event bus msg
    }

    @Override
    public void onStop()
    {
        super.onStop();

        EventBus.getDefault().unregister(this);//must unregister
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * MAIN thread mode delivers on the UI thread, so refreshList can touch views from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage msg)
    {
        if(msg.message.compareTo("check_tooltip") == 0)
        {
            if((null != listSites) && (!listSites.isEmpty()))
            {
                // The hint shows at most once: the flag is saved right after the toast. It shows
                // only when the pager is on page index 2.
                boolean tooltip1Completed = settings.getBoolean("tooltipTracking1", false);
                Log.i("test", "MainActivity.mViewPager.getCurrentItem() : " + MainActivity.mViewPager.getCurrentItem());

                if((tooltip1Completed == false) && (MainActivity.mViewPager.getCurrentItem() == 2))
                {
                    Toasty.info(MainActivity.getContext(), MainActivity.getContext().getResources().getString(R.string.tooltip_Click_on_syringe_button_to_indicate_an_injection_has_been_done), Toast.LENGTH_LONG, true).show();

                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("tooltipTracking1", true);
                    editor.apply();
                }
            }

        }else if(msg.message.compareTo("refresh_tracking_view") == 0)
        {
            // Refreshes only once the list has been built, so the view exists.
            if(listSites != null)
            {
                refreshList();
            }
        }
    }
}
