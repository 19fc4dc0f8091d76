/*
 * Glide target for a card row: when the thumbnail finishes loading it puts the drawable into the
 * row's image view, shows that view and hides the row's loading animation.
 */
package app.cards.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

public class CardImageTarget extends com.bumptech.glide.request.target.CustomTarget<Drawable> {

    public final CardListAdapter.CardViewHolder holder;

    public CardImageTarget(CardListAdapter adapter, CardListAdapter.CardViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Runs once the image has loaded.
     */
    @Override
    public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
        // Binding showed the loader and hid the image, so this reverses that state once the
        // drawable arrives.
        holder.cardImage.setImageDrawable(resource);
        holder.cardImage.setVisibility(View.VISIBLE);
        holder.loader.setVisibility(View.GONE);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }
}
