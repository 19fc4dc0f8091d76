/*
 * Receives page scroll progress, but its onPageScrolled ignores every call, so any reaction must
 * come from an override.
 */
package app.pager.dots;

/**
 * Base of the dots pager helpers. DotsPageListener forwards each page's scroll progress here.
 */
public class DotsPagerBase {

    public void onPageScrolled(int position, float positionOffset) {
    }
}
