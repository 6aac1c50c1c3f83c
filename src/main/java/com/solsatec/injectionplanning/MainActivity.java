package com.solsatec.injectionplanning;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the five tabs: front and back silhouettes, tracking, sites and misc. The screens reach the
 * running activity, the "PrefsFile" settings and the pager through the static members.
 */
public class MainActivity extends AppCompatActivity {

    public static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    public static SharedPreferences settings;
    public static ViewPager mViewPager;
    public static boolean displayTooltipPositionDots = false;

    private static MainActivity context;

    public static Context getContext() {
        return context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which may restore fragments that read it on construction.
        context = this;
        settings = getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(new FragmentPagerAdapterInjectionTracking(getSupportFragmentManager(), this));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                EventBus.getDefault().post(new EventMessage("check_tooltip"));
            }
        });

        // The adapter has no page titles, so the tabs are not refreshed from it and keep these.
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager, false);
        int[] labels = {R.string.tab_label_front, R.string.tab_label_back, R.string.tab_label_tracking,
                R.string.tab_label_sites, R.string.tab_label_misc};
        for (int i = 0; i < labels.length; i++) {
            tabLayout.getTabAt(i).setText(labels[i]);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTabClick(EventTabClick event) {
        mViewPager.setCurrentItem(event.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDisplayGlobalInfo(EventDisplayGlobalInfo event) {
        Toasty.info(this, event.text, Toast.LENGTH_LONG, true).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the custom figure screen (4) every page is rebuilt, so the silhouettes show the
        // new pictures. The tutorial (1) and the settings (6) change nothing that a page shows.
        if (requestCode == 4) {
            mViewPager.getAdapter().notifyDataSetChanged();
        }
    }
}
