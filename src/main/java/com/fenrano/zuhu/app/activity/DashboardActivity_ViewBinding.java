/*
 * Binds DashboardActivity's views from the root and routes clicks on flPurchase and ivBack to
 * onViewClicked. The clicks pass through DebouncingOnClickListener, which ignores rapid repeat
 * clicks. Required lookups throw if the layout lacks an id or holds a view of another type.
 */
package com.fenrano.zuhu.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fenrano.zuhu.app.R;

public class DashboardActivity_ViewBinding implements Unbinder {
    public DashboardActivity_ViewBinding(DashboardActivity activity, View view) {
        activity.tvCompanyName = Utils.findRequiredViewAsType(view, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
        // flPurchase is found once as a plain View so that the same instance can be cast into the
        // field and also given the click listener. The description names both uses for any error
        // message.
        View view1 = Utils.findRequiredView(view, R.id.flPurchase, "field 'flPurchase' and method 'onViewClicked'");
        activity.flPurchase = Utils.castView(view1, R.id.flPurchase, "field 'flPurchase'", FrameLayout.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });

        activity.pager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'pager'", ViewPager.class);
        activity.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);

        // ivBack has no field here; it is looked up only to attach the click handler, which sends
        // it to onViewClicked and from there to onBackPressed.
        View view2 = Utils.findRequiredView(view, R.id.ivBack, "method 'onViewClicked'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
