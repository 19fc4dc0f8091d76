/*
 * Connects CompanyDetailActivity's views to its fields and click handler. The constructor finds
 * each view by id under source, checks its type, stores it in the matching field and attaches a
 * listener that forwards clicks to onViewClicked.
 */
package com.fenrano.zuhu.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.fenrano.zuhu.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CompanyDetailActivity_ViewBinding implements Unbinder {
    /**
     * Does nothing, so fields and listeners stay set after unbind.
     */
    @Override
    public void unbind() {

    }

/**
 * Every lookup uses a findRequired method, so a missing id or wrong view type fails while binding;
 * the quoted text names the field or method in that error.
 */
public CompanyDetailActivity_ViewBinding(final CompanyDetailActivity target, View source) {

    View view;
    target.etYourName = Utils.findRequiredViewAsType(source, R.id.etYourName, "field 'etYourName'", EditText.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.etCompanyName, "field 'etCompanyName'", EditText.class);
    target.etMobile1 = Utils.findRequiredViewAsType(source, R.id.etMobile1, "field 'etMobile1'", EditText.class);
    target.etMobile2 = Utils.findRequiredViewAsType(source, R.id.etMobile2, "field 'etMobile2'", EditText.class);
    target.etWebsite = Utils.findRequiredViewAsType(source, R.id.etWebsite, "field 'etWebsite'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.llAddImage, "field 'llAddImage' and method 'onViewClicked'");
    target.llAddImage = Utils.castView(view, R.id.llAddImage, "field 'llAddImage'", FrameLayout.class);
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
            target.onViewClicked(p0);
        }
    });
    target.llAddImageHolder = Utils.findRequiredViewAsType(source, R.id.llAddImageHolder, "field 'llAddImageHolder'", LinearLayout.class);
    target.llLogoImage = Utils.findRequiredViewAsType(source, R.id.llLogoImage, "field 'llLogoImage'", LinearLayout.class);
    // ivLogoImg also gets a listener, but onCreate later makes it unclickable.
    view = Utils.findRequiredView(source, R.id.ivLogoImg, "field 'ivLogoImg' and method 'onViewClicked'");
    target.ivLogoImg = Utils.castView(view, R.id.ivLogoImg, "field 'ivLogoImg'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
            target.onViewClicked(p0);
        }
    });
    // llSubmit has no field, so the cast result is discarded and serves only as a type check.
    view = Utils.findRequiredView(source, R.id.llSubmit, "field 'llSubmit' and method 'onViewClicked'");
    Utils.castView(view, R.id.llSubmit, "field 'llSubmit'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
            target.onViewClicked(p0);
        }
    });
    // llBack is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.llBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
            target.onViewClicked(p0);
        }
    });
}
}
