package app.pager.dots;

import android.view.View;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

/**
 * The listener to act as event handler whenever a dot is clicked.
 */
public final class DotClickListener implements View.OnClickListener {

    public final SpringDotsIndicator indicator;
    public final int position;

    /**
     * @param indicator the {@link SpringDotsIndicator} whose pager is moved
     * @param position  the index of the clicked dot
     */
    public DotClickListener(SpringDotsIndicator indicator, int position) {
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // A click is ignored when dots aren't clickable, or when position is not below the page
        // count. No pager counts as zero pages.
        if (indicator.getDotsClickable()) {
            com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator.Pager pager = indicator.getPager();
            if (position < (pager != null ? pager.getCount() : 0)) {
                // The pager is read again. If it is now null, Intrinsics.throwNpe() is called and throw
                // null raises a NullPointerException.
                com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator.Pager currentPager = indicator.getPager();
                if (currentPager != null) {
                    currentPager.setCurrentItem(position, true);
                } else {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
    }



}
