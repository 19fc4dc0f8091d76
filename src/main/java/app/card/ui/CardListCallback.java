/*
 * Carries a link from the card list's click handling back to the home fragment: a CardListCallback
 * is built around the fragment first, then each CardClickHandler is built from it. Both fields are
 * final, so neither link changes after construction.
 */
package app.card.ui;

import com.fenrano.zuhu.app.fragment.HomeFragment;

import app.cards.adapter.CardListAdapter;

/**
 * Ties the home screen's daily list to the fragment that holds it. CardPreviewClickListener opens
 * a daily card through CardClickHandler.callback.fragment.
 */
public class CardListCallback {

    public final HomeFragment fragment;

    public CardListCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public static class CardClickHandler implements CardListAdapter.CardClickListener {

        public final CardListCallback callback;

        public CardClickHandler(CardListCallback callback) {
            this.callback = callback;
        }
    }
}
