/*
 * Binds ContactUsActivity's view fields from the given root view; each lookup is required, so a
 * missing id or a view of another type makes binding throw.
 */
package com.fenrano.zuhu.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrano.zuhu.app.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
    public ContactUsActivity_ViewBinding(ContactUsActivity activity, View view) {
        activity.ivBack = Utils.findRequiredViewAsType(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        activity.tvPrice = Utils.findRequiredViewAsType(view, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        activity.tvContactNumber = Utils.findRequiredViewAsType(view, R.id.tvContactNumber, "field 'tvContactNumber'", TextView.class);

        // This lookup is also required, so a layout without llContactText fails to bind even
        // though no field receives it.
        LinearLayout llContactText = Utils.findRequiredViewAsType(view, R.id.llContactText, "field 'llContactText'", LinearLayout.class);

        activity.flPurchase = Utils.findRequiredViewAsType(view, R.id.flPurchase, "field 'flPurchase'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
