/*
 * Shows the stored user and company profile and handles the profile menu: edit, share app, rate
 * app, contact and logout. fillProfile copies four text values and the company logo URL from
 * preferences into the views. It runs when the view is created, and again on the first resume
 * after the edit screen was opened, with pendingRefresh acting as a one-shot flag. Logout wipes
 * the shared preferences file and returns to the mobile number screen.
 */
package com.fenrano.zuhu.app.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.activity.CompanyDetailActivity;
import com.fenrano.zuhu.app.activity.ContactUsActivity;
import com.fenrano.zuhu.app.activity.MobileNumberActivity;
import com.fenrano.zuhu.app.view.ThemeTextView;

import app.card.ui.LoadingDialogFragment;
import app.util.PreferenceUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ProfileFragment extends LoadingDialogFragment {
    public View rootView;
    public Activity activity;
    @BindView(R.id.ivCompanyLogo)
    public ImageView ivCompanyLogo;
    @BindView(R.id.tvUserName)
    public ThemeTextView tvUserName;
    @BindView(R.id.tvMobileNo)
    public ThemeTextView tvMobileNo;
    @BindView(R.id.tvEmail)
    public ThemeTextView tvEmail;
    @BindView(R.id.tvCompanyName)
    public ThemeTextView tvCompanyName;
    /**
     * Set when the edit screen is launched and consumed by the next onResume, so the profile is
     * re-read only after a possible edit.
     */
    public boolean pendingRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, rootView);
        activity = getActivity();
        fillProfile();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the refill, so later resumes skip the reload until tvEdit is
        // tapped again.
        if (pendingRefresh) {
            fillProfile();
            pendingRefresh = false;
        }
    }

    /**
     * Every value is read again from PreferenceUtils, so calling this again picks up anything the
     * edit screen saved.
     */
    public final void fillProfile() {
        tvUserName.setText(PreferenceUtils.getPrefString(activity, "user_name"));
        tvCompanyName.setText(PreferenceUtils.getPrefString(activity, "company_name"));
        tvMobileNo.setText(PreferenceUtils.getPrefString(activity, "mobile_number1"));
        tvEmail.setText(PreferenceUtils.getPrefString(activity, "company_email"));

        // The logo loads with disk caching off, and the drawable is set on ivCompanyLogo as soon
        // as Glide delivers it.
        com.bumptech.glide.Glide.with(activity).load(PreferenceUtils.getPrefString(activity, "company_logo")).dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                ivCompanyLogo.setImageDrawable(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    @OnClick({R.id.tvEdit, R.id.llShareApp, R.id.llRateApp, R.id.llContactUs, R.id.llLogout})
    public void onViewClicked(View view) {
        // One handler serves five views and picks the action by view id; the binding class routes
        // each click here.
        switch (view.getId()) {
            case R.id.tvEdit:
                pendingRefresh = true;
                Intent detailIntent = new Intent(activity, CompanyDetailActivity.class);
                detailIntent.putExtra("isUpdate", true);
                startActivity(detailIntent);
                break;
            case R.id.llShareApp:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The store link is built from this app's package name and follows the message
                // after a blank line.
                String appLink = "\n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName();
                String shareMessage = getString(R.string.share_app_msg) + appLink;
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(intent, "Share via"));
                break;
            case R.id.llRateApp:
                // Tries the store app's market scheme first; if no app handles it, the
                // ActivityNotFoundException path opens the web page for the same package.
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Opens the store in a new task of its own, which is dropped from history once the
                // user leaves it.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }
                break;
            case R.id.llContactUs:
                startActivity(new Intent(activity, ContactUsActivity.class));
                break;
            case R.id.llLogout:
                SharedPreferences sharedPreferences = activity.getSharedPreferences("zuhu_greeting_card_prefs", Context.MODE_PRIVATE);
                // commit writes synchronously, so the cleared values are stored before the next
                // screen starts; clear removes every key in this file, including is_confirmed.
                sharedPreferences.edit().clear().commit();
                startActivity(new Intent(activity, MobileNumberActivity.class));
                // Finishing the host removes it from the back stack, so back does not return to
                // the logged-out profile.
                activity.finish();
                break;
        }
    }
}
