/*
 * Connects CardPreviewActivity to its layout: each bound field is looked up by id in source and
 * checked against the expected type, and taps on llBack and tvDownload are sent to onViewClicked.
 */
package com.fenrano.zuhu.app.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrano.zuhu.app.R;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public class CardPreviewActivity_ViewBinding implements Unbinder {
    /**
     * All binding happens in this constructor. If a required id is missing, findRequiredView
     * throws IllegalStateException, and the description string names the field or method in that
     * message.
     */
    public CardPreviewActivity_ViewBinding(final CardPreviewActivity target, View source) {

        target.tvFestName = Utils.findRequiredViewAsType(source,
                                                R.id.tvFestName, "field 'tvFestName'",
                                                TextView.class);
        target.editCardView = Utils.findRequiredViewAsType(source,
                                                R.id.editCardView, "field 'editCardView'",
                                                ViewGroup.class);
        target.viewPager = Utils.findRequiredViewAsType(source,
                                                R.id.viewPager, "field 'viewPager'",
                                                ViewPager.class);
        target.dotsIndicator = Utils.findRequiredViewAsType(source,
                                                R.id.dotsIndicator, "field 'dotsIndicator'",
                                                SpringDotsIndicator.class);
        target.llUpcoming = Utils.findRequiredViewAsType(source,
                                                R.id.llUpcoming, "field 'llUpcoming'",
                                                ConstraintLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.llBack, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
        // double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDownload, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Empty: fields and listeners set in the constructor stay in place after unbind.
     */
    @Override
    public void unbind() {
    }
}
