/*
 * Binds ProfileFragment's profile views by id when ButterKnife.bind runs, and routes clicks on the
 * edit link and the four menu rows to onViewClicked, which tells them apart by view id. Each
 * required lookup throws if the layout lacks the id or if the view has a different type. The click
 * listeners debounce, so a quick double tap on a row triggers only one action.
 */
package com.fenrano.zuhu.app.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.view.ThemeTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileFragment_ViewBinding implements Unbinder {
    public ProfileFragment_ViewBinding(ProfileFragment profileFragment, View view) {
        profileFragment.ivCompanyLogo = Utils.findRequiredViewAsType(view, R.id.ivCompanyLogo, "field 'ivCompanyLogo'", ImageView.class);
        profileFragment.tvUserName = Utils.findRequiredViewAsType(view, R.id.tvUserName, "field 'tvUserName'", ThemeTextView.class);
        // The edit link is both a typed view and a click source; castView throws unless it is a
        // ThemeTextView.
        View editView = Utils.findRequiredView(view, R.id.tvEdit, "field 'tvEdit' and method 'onViewClicked'");
        ThemeTextView tvEdit = Utils.castView(editView, R.id.tvEdit, "field 'tvEdit'", ThemeTextView.class);
        editView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                profileFragment.onViewClicked(v);
            }
        });
        profileFragment.tvMobileNo = Utils.findRequiredViewAsType(view, R.id.tvMobileNo, "field 'tvMobileNo'", ThemeTextView.class);
        profileFragment.tvEmail = Utils.findRequiredViewAsType(view, R.id.tvEmail, "field 'tvEmail'", ThemeTextView.class);
        profileFragment.tvCompanyName = Utils.findRequiredViewAsType(view, R.id.tvCompanyName, "field 'tvCompanyName'", ThemeTextView.class);
        // The four menu rows are looked up only to attach listeners; each listener passes on the
        // clicked view, so the switch in onViewClicked can match its id.
        Utils.findRequiredView(view, R.id.llShareApp, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                profileFragment.onViewClicked(v);
            }
        });
        Utils.findRequiredView(view, R.id.llRateApp, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                profileFragment.onViewClicked(v);
            }
        });
        Utils.findRequiredView(view, R.id.llContactUs, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                profileFragment.onViewClicked(v);
            }
        });
        // Logout goes through the same handler, which clears preferences and finishes the host
        // activity.
        Utils.findRequiredView(view, R.id.llLogout, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                profileFragment.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
