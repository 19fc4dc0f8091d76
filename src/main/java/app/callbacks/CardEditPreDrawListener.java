package app.callbacks;

import android.view.ViewTreeObserver;

import com.fenrano.zuhu.app.activity.CardEditActivity;

/**
 * One-shot listener that records the card view's measured size on CardEditActivity once layout has
 * run.
 */
public class CardEditPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final CardEditActivity cardEditActivity;

    //Constructor to initialize the controller
    public CardEditPreDrawListener(CardEditActivity cardEditActivity){
        this.cardEditActivity = cardEditActivity;
    }

    /**
     * Controller - Callback when the tree of view is about to be drawn to the screen
     */
    @Override
    public boolean onPreDraw() {
        // The listener is removed first, so it records the size only for the first pass after it
        // is registered.
        cardEditActivity.editCardView.getViewTreeObserver().removeOnPreDrawListener(this);
        cardEditActivity.cardWidth = cardEditActivity.editCardView.getMeasuredWidth();
        cardEditActivity.cardHeight = cardEditActivity.editCardView.getMeasuredHeight();

        // Returning true lets the pending draw go ahead.
        return true;
    }
}
