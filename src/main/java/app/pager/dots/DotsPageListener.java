package app.pager.dots;

import androidx.viewpager.widget.ViewPager;

/**
 * The listener responsible for handling the tracking of Dots while swipping view pager.
 */
public final class DotsPageListener implements ViewPager.OnPageChangeListener {

    /**
     * Only scroll progress is forwarded to DotsPagerBase. The page-selected and state callbacks
     * are empty.
     */
    public final DotsPagerBase dotsPagerBase;

    /**
     * @param dotsPagerBase reference to the {@link DotsPagerBase}
     */
    public DotsPageListener(DotsPagerBase dotsPagerBase) {
        this.dotsPagerBase = dotsPagerBase;
    }

    /**
     * positionOffsetPixels is dropped, and only the page index and its fractional offset are
     * passed on.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        dotsPagerBase.onPageScrolled(position, positionOffset);
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void onPageSelected(int position) { /*required override*/ }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void onPageScrollStateChanged(int state) { /*required override*/ }

}
