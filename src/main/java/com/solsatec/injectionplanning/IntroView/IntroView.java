/*
 * Turns three parallel arrays given to init into a pager of tutorial pages. The adapter builds
 * each Page fragment on demand from the entries at its position. Each Page keeps its title, text
 * and image id in its arguments bundle, so the fragment manager can recreate it after a state
 * restore. The titles array alone sets the page count, so texts and images must be at least as
 * long as titles.
 */
package com.solsatec.injectionplanning.IntroView;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solsatec.injectionplanning.R;

/**
 * A pager of tutorial pages, one per title, each showing its title, text and image.
 */
public class IntroView extends ViewPager {

    public IntroView(Context context) {
        super(context);
    }

    /**
     * Used when the pager is inflated from a layout.
     */
    public IntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Page i shows titles[i], texts[i] and images[i].
     */
    public void init(FragmentManager fragmentManager, final String[] titles, final String[] texts, final int... images) {
        // This adapter destroys pages that scroll out of range and keeps only their saved state.
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page is resumed; its
        // neighbours stay started.
        setAdapter(new FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Reads the same index from all three arrays. A texts or images array shorter than
                // titles throws ArrayIndexOutOfBoundsException once the pager reaches that
                // position.
                return Page.newInstance(titles[position], texts[position], images[position]);
            }

            @Override
            public int getCount() {
                // Only titles is counted: three titles give three pages.
                return titles.length;
            }
        });
    }

    public static class Page extends Fragment {

        /**
         * Values go into arguments rather than fields because the fragment manager recreates a
         * fragment with its no-argument constructor and restores only its arguments.
         */
        static Page newInstance(String title, String text, int image) {
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("text", text);
            args.putInt("image", image);
            Page page = new Page();
            page.setArguments(args);
            return page;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the pager adds the page view itself.
            View view = inflater.inflate(R.layout.fragment_introview_page, container, false);
            // Throws IllegalStateException if the page was not made through newInstance.
            Bundle args = requireArguments();
            ((TextView) view.findViewById(R.id.introview_page_title)).setText(args.getString("title"));
            ((TextView) view.findViewById(R.id.introview_page_text)).setText(args.getString("text"));
            ((ImageView) view.findViewById(R.id.introview_page_image)).setImageResource(args.getInt("image"));
            return view;
        }
    }
}
