package app.cards.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Page count is fixed at construction and is never derived from the size of cardImages.
 */
public class FestivalPagerAdapter extends FragmentStatePagerAdapter {

    public int pageCount;
    public ArrayList<String> cardImages;

    public FestivalPagerAdapter(FragmentManager fm, int pageCount, ArrayList<String> cardImages) {
        super(fm, 1);
        this.pageCount = pageCount;
        this.cardImages = cardImages;
    }

    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
