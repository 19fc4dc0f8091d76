package app.callbacks;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.fenrano.zuhu.app.activity.CompanyDetailActivity;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image target for the company logo. When the drawable arrives, it hides the add-image holder and
 * shows the logo view.
 */
public class CompanyLogoTarget extends CustomTarget<Drawable> {

    public final CompanyDetailActivity companyDetailActivity;

    //Constructor to initialize the controller
    public CompanyLogoTarget(CompanyDetailActivity companyDetailActivity){
        this.companyDetailActivity = companyDetailActivity;
    }

    /**
     * Callback to notify when the logo image has been loaded
     *
     * @param resource Resource
     * @param transition Get the transition container of the Resource
     */
    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        companyDetailActivity.ivLogoImg.setImageDrawable(resource);
        companyDetailActivity.llAddImageHolder.setVisibility(View.GONE);
        companyDetailActivity.llLogoImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) { }
}
