package app.cards.adapter;

import d.l.a.j_2;
import d.l.a.s;

import java.util.ArrayList;

/**
 * Page count is fixed at construction and is never derived from the size of cardImages.
 */
public class FestivalPagerAdapter extends s {

    public int pageCount;
    public ArrayList<String> cardImages;

    public FestivalPagerAdapter(j_2 fm, int pageCount, ArrayList<String> cardImages) {
        super(fm, 1);
        this.pageCount = pageCount;
        this.cardImages = cardImages;
    }

    @Override
    public int d(Object object) {
        return -2;
    }

    @Override
    public int c() {
        return pageCount;
    }
}
