/*
 * Pager adapter that builds a new CardFragment per page, passing the page index and the image
 * string at that index as arguments. The page count is given separately from the list, so every
 * position below pageCount must also be below cardImages.size().
 */
package app.cards.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenrano.zuhu.app.fragment.CardFragment;

import java.util.ArrayList;

public class FestivalPagerAdapter extends FragmentStatePagerAdapter {

    public int pageCount;
    public ArrayList<String> cardImages;

    public FestivalPagerAdapter(FragmentManager fm, int pageCount, ArrayList<String> cardImages) {
        // Only the fragment of the visible page reaches the resumed state; the others stay
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pageCount = pageCount;
        this.cardImages = cardImages;
    }

    @Override
    public Fragment getItem(int position) {
        CardFragment fragment = new CardFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("data", cardImages.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page count as removed on notifyDataSetChanged, so all
        // fragments are rebuilt with fresh arguments.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
