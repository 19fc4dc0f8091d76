package app.card.ui;

import com.fenrano.zuhu.app.fragment.HomeFragment;

import app.cards.adapter.CardListAdapter;

/**
 * Ties the home screen's daily list to the fragment that holds it. CardPreviewClickListener opens
 * a daily card through CardClickHandler.this$0.fragment.
 */
public class CardListCallback {

    public final HomeFragment fragment;

    public CardListCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public static class CardClickHandler implements CardListAdapter.CardClickListener {

        public final CardListCallback this$0;

        public CardClickHandler(CardListCallback this$0) {
            this.this$0 = this$0;
        }
    }
}
