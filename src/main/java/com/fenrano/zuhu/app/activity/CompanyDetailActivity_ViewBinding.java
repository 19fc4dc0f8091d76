package com.fenrano.zuhu.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.fenrano.zuhu.app.R;

import e.b.b;
import e.b.c_2;

/**
 * unbind does nothing, so the activity keeps its view references after unbinding.
 */
public class CompanyDetailActivity_ViewBinding implements Unbinder {
    @Override
    public void unbind() {

    }

/**
 * Every clickable view forwards to onViewClicked, which tells them apart by view id.
 */
public CompanyDetailActivity_ViewBinding(final CompanyDetailActivity target, View source) {

    View view;
    target.etYourName = c_2.c(source, R.id.etYourName, "field 'etYourName'", EditText.class);
    target.etCompanyName = c_2.c(source, R.id.etCompanyName, "field 'etCompanyName'", EditText.class);
    target.etMobile1 = c_2.c(source, R.id.etMobile1, "field 'etMobile1'", EditText.class);
    target.etMobile2 = c_2.c(source, R.id.etMobile2, "field 'etMobile2'", EditText.class);
    target.etWebsite = c_2.c(source, R.id.etWebsite, "field 'etWebsite'", EditText.class);
    target.etEmail = c_2.c(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etAddress = c_2.c(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    view = c_2.b(source, R.id.llAddImage, "field 'llAddImage' and method 'onViewClicked'");
    target.llAddImage = c_2.a(view, R.id.llAddImage, "field 'llAddImage'", FrameLayout.class);
    view.setOnClickListener(new b() {
        public void a(View p0) {
            target.onViewClicked(p0);
        }
    });
    target.llAddImageHolder = c_2.c(source, R.id.llAddImageHolder, "field 'llAddImageHolder'", LinearLayout.class);
    target.llLogoImage = c_2.c(source, R.id.llLogoImage, "field 'llLogoImage'", LinearLayout.class);
    // ivLogoImg gets a listener here, but onCreate turns off its clickability after binding.
    view = c_2.b(source, R.id.ivLogoImg, "field 'ivLogoImg' and method 'onViewClicked'");
    target.ivLogoImg = c_2.a(view, R.id.ivLogoImg, "field 'ivLogoImg'", ImageView.class);
    view.setOnClickListener(new b() {
        public void a(View p0) {
            target.onViewClicked(p0);
        }
    });
    // llSubmit is looked up only to check its type; the activity keeps no field for it.
    view = c_2.b(source, R.id.llSubmit, "field 'llSubmit' and method 'onViewClicked'");
    c_2.a(view, R.id.llSubmit, "field 'llSubmit'", LinearLayout.class);
    view.setOnClickListener(new b() {
        public void a(View p0) {
            target.onViewClicked(p0);
        }
    });
    // llBack has no field, only the click listener.
    view = c_2.b(source, R.id.llBack, "method 'onViewClicked'");
    view.setOnClickListener(new b() {
        public void a(View p0) {
            target.onViewClicked(p0);
        }
    });
}
}
