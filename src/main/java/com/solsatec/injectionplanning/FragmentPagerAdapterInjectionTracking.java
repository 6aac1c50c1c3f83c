/*
 * Supplies the five pages of the main pager, in order: front body, back body, tracking, sites and
 * misc, each as a new instance. Returning POSITION_NONE makes every notifyDataSetChanged rebuild
 * the pages.
 */
package com.solsatec.injectionplanning;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

 public class FragmentPagerAdapterInjectionTracking extends FragmentStatePagerAdapter {

	private Context context;

	public FragmentPagerAdapterInjectionTracking (FragmentManager fm, Context c) {
		// Only the visible page is moved to resumed.
		super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		this.context = c;
	}

	@Override
	public Fragment getItem(int position) {

		switch (position) {
			case (0):
				return FragmentBodyFront.newInstance();
			case (1):
				return FragmentBodyBack.newInstance();
			case (2):
				return FragmentTracking.newInstance();
			case (3):
				return FragmentSites.newInstance();
			case (4):
				return FragmentMisc.newInstance();
			default:
				return FragmentSites.newInstance();
		}

	}

	@Override
	public int getCount() {
		return 5;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
