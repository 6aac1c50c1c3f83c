/*
 * Shows a full-screen tutorial pager with a tab indicator and a close button that ends the
 * activity. onCreate inflates the layout and links the TabLayout to the IntroView pager. It then
 * wires the close button and hands the tutorial titles, texts and background drawables to the
 * pager's init. The tabs are linked before init is called, with auto-refresh on, so they follow
 * the pager's adapter as it changes.
 */
package com.solsatec.injectionplanning.IntroView;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.solsatec.injectionplanning.R;

public class ActivityTutorialView extends AppCompatActivity {

    View viewTutorial;
    IntroView mIntroView;
    ImageButton tutorial_view_button_close;
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Keep only the uiMode of the override, take the rest from the base configuration
        if (overrideConfiguration != null) {
            // Saves the requested uiMode before setTo overwrites every field with the base
            // configuration, then puts it back; a null override goes to super unchanged.
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_view);

        // FULLSCREEN MODE
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().getDecorView().setBackgroundColor(Color.parseColor("#FD9E00"));

        viewTutorial = getWindow().getDecorView();
        viewTutorial.setBackgroundColor(Color.parseColor("#FD9E00"));

        mIntroView = findViewById(R.id.tutorial_view_introview);

        // Set the view for ViewPageIndicator
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // With autoRefresh true, setupWithViewPager rebuilds the tabs, one per page, whenever the
        // pager's adapter or its data changes.
        tabLayout.setupWithViewPager(mIntroView, true);

        tutorial_view_button_close = findViewById(R.id.tutorial_view_button_close);
        tutorial_view_button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onClick already runs on the main thread, so runOnUiThread executes the runnable
                // immediately.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // RESULT_CANCELED is what a caller that started this activity for a result
                        // receives when the close button is used.
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });
            }
        });

        // Keeps up to three pages on each side of the current one alive, so swiping between nearby
        // pages does not recreate them.
        mIntroView.setOffscreenPageLimit(3);

        // Passes the title and text string arrays plus seven drawable ids, all the same portrait
        // wallpaper; how they map to pages is up to init.
        mIntroView.init(getSupportFragmentManager(),
                this.getResources().getStringArray(R.array.titles_tutorial_1),
                this.getResources().getStringArray(R.array.texts_tutorial_1),
                R.drawable.blue_wallpaper_portrait,
                R.drawable.blue_wallpaper_portrait,
                R.drawable.blue_wallpaper_portrait,
                R.drawable.blue_wallpaper_portrait,
                R.drawable.blue_wallpaper_portrait,
                R.drawable.blue_wallpaper_portrait,
                R.drawable.blue_wallpaper_portrait);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void  removeAllChildViews(ViewGroup root) {
        for(int i=0; i<root.getChildCount(); i++) {
            View child = root.getChildAt(i);

            if(child instanceof ViewGroup) {
                if(child instanceof AdapterView) {
                    root.removeView(child);
                    return;
                }
                removeAllChildViews((ViewGroup)child);

            } else {
                root.removeView(child);
                // removeView shifts later children down one index, so i is stepped back to revisit
                // the same position.
                i--;
            }
        }
    }
}
