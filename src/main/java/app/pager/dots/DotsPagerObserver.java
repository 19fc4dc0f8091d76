package app.pager.dots;

/**
 * Declares no members beyond the constructor.
 */
public final class DotsPagerObserver extends androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback {

    public DotsPagerObserver(DotsPagerBase dotsPagerBase) {
        // The argument is not used.
    }

}
