/*
 * Serves fragments and page titles by position from two parallel lists. The page count follows the
 * fragment list, so the title list must be at least as long, or getPageTitle throws.
 */
package com.belvitix.qsy.tools;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments, each under its title.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<String> titles;
    private final List<Fragment> fragments;

    public MyFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        // With BEHAVIOR_SET_USER_VISIBLE_HINT, the shown page is reported to fragments through
        // setUserVisibleHint rather than by capping their lifecycle state.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.titles = titles;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are matched to fragments purely by index.
        return titles.get(position);
    }
}
