package app.pager.dots;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

/**
 * Reference holder to {@link SpringDotsIndicator}.
 */
public final class DotsIndicatorHolder extends DotsPagerBase {

    /**
     * Stores the indicator given at construction and adds no behaviour to DotsPagerBase.
     */
    public final SpringDotsIndicator indicator;

    /**
     * @param indicator to track
     */
    public DotsIndicatorHolder(SpringDotsIndicator indicator) {
        this.indicator = indicator;
    }
}
