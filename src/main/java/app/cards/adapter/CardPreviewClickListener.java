/*
 * Opens the card preview screen when a card row is tapped. It takes the adapter's listener, treats
 * it as a CardListCallback.CardClickHandler, and reads the tapped festival's name and id through
 * that handler's fragment. It puts them into the Intent extras before the fragment starts the
 * activity.
 */
package app.cards.adapter;

import android.content.Intent;
import android.view.View;

import com.fenrano.zuhu.app.activity.CardPreviewActivity;

import app.card.ui.CardListCallback;

public class CardPreviewClickListener implements View.OnClickListener {

    public final CardListAdapter adapter;
    /**
     * Captured at bind time. It indexes the fragment's dailyCards, the list the adapter was
     * given, so it matches the row clicked.
     */
    public final int position;

    public CardPreviewClickListener(CardListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CardListAdapter.CardClickListener listener = adapter.listener;
        // With no listener set, the tap is ignored.
        if (listener != null) {
            CardListCallback.CardClickHandler handler = (CardListCallback.CardClickHandler) listener;
            Intent intent = new Intent(handler.callback.fragment.activity, CardPreviewActivity.class);
            intent.putExtra("festName", handler.callback.fragment.dailyCards.get(position).name);
            intent.putExtra("cardID", handler.callback.fragment.dailyCards.get(position).id);
            handler.callback.fragment.startActivity(intent);
        }
    }
}
