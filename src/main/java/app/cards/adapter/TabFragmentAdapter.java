/*
 * Pager adapter over a list of fragments that callers fill directly: each page returns the
 * fragment at its index, and the page count is the list's size.
 */
package app.cards.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Adding fragments after the pager is attached needs notifyDataSetChanged before the new count
     * is used.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    public TabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
