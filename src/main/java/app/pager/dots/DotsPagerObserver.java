package app.pager.dots;

/**
 * Declares no members beyond the constructor.
 */
public final class DotsPagerObserver extends d.y.b.a.a_2 {

    public DotsPagerObserver(DotsPagerBase dotsPagerBase) {
        // The argument is not used.
    }

}
