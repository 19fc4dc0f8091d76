/*
 * Completes the two-step card image load: it shows the user-data layer, marks the card ready and
 * hides the loader.
 */
package app.card.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

public class UserDataImageTarget extends com.bumptech.glide.request.target.CustomTarget<Drawable> {
    public final CardBackgroundTarget owner;

    public UserDataImageTarget(CardBackgroundTarget owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
        owner.cardFragment.ivUserData.setImageDrawable(resource);
        owner.cardFragment.cardReady = true;
        owner.cardFragment.loader.setVisibility(View.GONE);

        // The dots indicator appears only when there is more than one card image to page through;
        // a null or single-item list leaves it as it was.
        if (owner.cardFragment.activity.cardImagePaths != null && owner.cardFragment.activity.cardImagePaths.size() > 1) {
            owner.cardFragment.activity.dotsIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }
}
