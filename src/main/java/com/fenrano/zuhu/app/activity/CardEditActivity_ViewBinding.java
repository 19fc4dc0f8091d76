/*
 * Binds CardEditActivity's views and click handlers from the inflated layout. Three views are
 * stored on the activity's fields. The rest are looked up into locals that are then discarded.
 * Both the llBack and tvDownload clicks are routed to onViewClicked through debouncing listeners.
 */
package com.fenrano.zuhu.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.fenrano.zuhu.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CardEditActivity_ViewBinding implements Unbinder {

    /**
     * Each findRequiredViewAsType lookup throws if its id is absent or has another type, so every
     * listed view must stay in the layout even when only a local holds it.
     */
    public CardEditActivity_ViewBinding(final CardEditActivity target, View view) {
        target.tvFestName = Utils.findRequiredViewAsType(view, R.id.tvFestName, "field 'tvFestName'", TextView.class);
        target.editCardView = Utils.findRequiredViewAsType(view, R.id.editCardView, "field 'editCardView'", ConstraintLayout.class);
        target.ivCardBG = Utils.findRequiredViewAsType(view, R.id.ivCardBG, "field 'ivCardBG'", ImageView.class);
        // These lookups keep no reference, so their only effect is the requirement that the views
        // exist with these types.
        ImageView ivCompanyLogo = Utils.findRequiredViewAsType(view, R.id.ivCompanyLogo, "field 'ivCompanyLogo'", ImageView.class);
        ConstraintLayout llUpcoming = Utils.findRequiredViewAsType(view, R.id.llUpcoming, "field 'llUpcoming'", ConstraintLayout.class);
        LinearLayout llPhoneNumber = Utils.findRequiredViewAsType(view, R.id.llPhoneNumber, "field 'llPhoneNumber'", LinearLayout.class);
        LinearLayout llPhoneNo1 = Utils.findRequiredViewAsType(view, R.id.llPhoneNo1, "field 'llPhoneNo1'", LinearLayout.class);
        ImageView ivPhoneNo1 = Utils.findRequiredViewAsType(view, R.id.ivPhoneNo1, "field 'ivPhoneNo1'", ImageView.class);
        TextView tvPhoneNo1 = Utils.findRequiredViewAsType(view, R.id.tvPhoneNo1, "field 'tvPhoneNo1'", TextView.class);
        LinearLayout llPhoneNo2 = Utils.findRequiredViewAsType(view, R.id.llPhoneNo2, "field 'llPhoneNo2'", LinearLayout.class);
        ImageView ivPhoneNo2 = Utils.findRequiredViewAsType(view, R.id.ivPhoneNo2, "field 'ivPhoneNo2'", ImageView.class);
        TextView tvPhoneNo2 = Utils.findRequiredViewAsType(view, R.id.tvPhoneNo2, "field 'tvPhoneNo2'", TextView.class);
        LinearLayout llEmailWebsite = Utils.findRequiredViewAsType(view, R.id.llEmailWebsite, "field 'llEmailWebsite'", LinearLayout.class);
        LinearLayout llWebsite = Utils.findRequiredViewAsType(view, R.id.llWebsite, "field 'llWebsite'", LinearLayout.class);
        ImageView ivWebsite = Utils.findRequiredViewAsType(view, R.id.ivWebsite, "field 'ivWebsite'", ImageView.class);
        TextView tvWebsite = Utils.findRequiredViewAsType(view, R.id.tvWebsite, "field 'tvWebsite'", TextView.class);
        LinearLayout llEmail = Utils.findRequiredViewAsType(view, R.id.llEmail, "field 'llEmail'", LinearLayout.class);
        ImageView ivEmail = Utils.findRequiredViewAsType(view, R.id.ivEmail, "field 'ivEmail'", ImageView.class);
        TextView tvEmail = Utils.findRequiredViewAsType(view, R.id.tvEmail, "field 'tvEmail'", TextView.class);
        FrameLayout llFooter = Utils.findRequiredViewAsType(view, R.id.llFooter, "field 'llFooter'", FrameLayout.class);
        TextView tvAddress = Utils.findRequiredViewAsType(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap on download starts one save.
        Utils.findRequiredView(view, R.id.llBack, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Shares the handler with the back row; onViewClicked tells them apart by view id.
        Utils.findRequiredView(view, R.id.tvDownload, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Releases nothing: the activity's fields and the click listeners stay set after unbinding.
     */
    @Override
    public void unbind() {
    }
}
