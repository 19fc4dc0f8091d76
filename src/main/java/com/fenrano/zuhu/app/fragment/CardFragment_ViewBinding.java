/*
 * Fills the four view fields of CardFragment from the inflated layout by id; ButterKnife.bind
 * finds and runs this class for that fragment. Each lookup throws if the id is missing from the
 * view tree or if the view has a different type, so the layout must contain all four.
 */
package com.fenrano.zuhu.app.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrano.zuhu.app.R;

import butterknife.internal.Utils;

public class CardFragment_ViewBinding implements Unbinder {
    public CardFragment_ViewBinding(CardFragment cardFragment, View view) {
        cardFragment.layoutCard = Utils.findRequiredViewAsType(view, R.id.layoutCard, "field 'layoutCard'", ConstraintLayout.class);
        cardFragment.loader = Utils.findRequiredViewAsType(view, R.id.loader, "field 'loader'", LottieAnimationView.class);
        cardFragment.ivCardBG = Utils.findRequiredViewAsType(view, R.id.ivCardBG, "field 'ivCardBG'", ImageView.class);
        cardFragment.ivUserData = Utils.findRequiredViewAsType(view, R.id.ivUserData, "field 'ivUserData'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
