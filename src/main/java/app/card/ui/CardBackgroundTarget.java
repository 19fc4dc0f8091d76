/*
 * Shows the card background once Glide delivers it, then chains a second load of the user-data
 * image into a UserDataImageTarget, so both layers arrive in order.
 */
package app.card.ui;

import android.graphics.drawable.Drawable;

import com.fenrano.zuhu.app.activity.CardPreviewActivity;
import com.fenrano.zuhu.app.fragment.CardFragment;
import com.fenrano.zuhu.app.utils.Utils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CardBackgroundTarget extends com.bumptech.glide.request.target.CustomTarget<Drawable> {
    public final CardFragment cardFragment;

    public CardBackgroundTarget(CardFragment fragment) {
        cardFragment = fragment;
    }

    @Override
    public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
        cardFragment.ivCardBG.setImageDrawable(resource);

        CardPreviewActivity activity = cardFragment.activity;
        // Disk cache is skipped, so the file at the user image path is read afresh on each load
        // rather than from a cached copy.
        com.bumptech.glide.Glide.with(activity).load(Utils.getUserImagePath(cardFragment.activity)).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(new UserDataImageTarget(this));
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Do nothing.
    }
}
