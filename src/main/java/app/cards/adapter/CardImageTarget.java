package app.cards.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

public class CardImageTarget extends f.c.a.p.h.a {

    public final CardListAdapter.CardViewHolder holder;

    public CardImageTarget(CardListAdapter adapter, CardListAdapter.CardViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Runs once the image has loaded. The resource is cast to Drawable, so a request of any other
     * type fails here.
     */
    @Override
    public void d(Object resource, f.c.a.p.i.b transition) {
        Drawable drawable = (Drawable) resource;
        // Reverses the bind-time state: the image is shown and the loader is hidden.
        holder.cardImage.setImageDrawable(drawable);
        holder.cardImage.setVisibility(View.VISIBLE);
        holder.loader.setVisibility(View.GONE);
    }

    @Override
    public void h(Drawable placeholder) {

    }
}
