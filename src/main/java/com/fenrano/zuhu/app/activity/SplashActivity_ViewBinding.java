/*
 * Binds SplashActivity's splash and update panels and the four update texts and buttons to its
 * fields. It also looks up four views it keeps nowhere, so those ids must exist in the layout.
 */
package com.fenrano.zuhu.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrano.zuhu.app.R;

import androidx.appcompat.widget.AppCompatTextView;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    target.llSplash = Utils.findRequiredViewAsType(source, R.id.llSplash, "field 'llSplash'", FrameLayout.class);
    // The logo, name and two title views are found and their results discarded. A missing id still
    // fails binding, but SplashActivity holds no reference to them.
    Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    Utils.findRequiredViewAsType(source, R.id.ivName, "field 'ivName'", ImageView.class);
    target.llUpdate = Utils.findRequiredViewAsType(source, R.id.llUpdate, "field 'llUpdate'", LinearLayout.class);
    Utils.findRequiredViewAsType(source, R.id.tvImpTitle, "field 'tvImpTitle'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.tvUpdateTitle, "field 'tvUpdateTitle'", TextView.class);
    target.tvUpdateAppName = Utils.findRequiredViewAsType(source, R.id.tvUpdateAppName, "field 'tvUpdateAppName'", TextView.class);
    target.tvUpdateDesc = Utils.findRequiredViewAsType(source, R.id.tvUpdateDesc, "field 'tvUpdateDesc'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tvDownload, "field 'tvDownload'", AppCompatTextView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tvSkip, "field 'tvSkip'", AppCompatTextView.class);
  }

  /**
   * Empty: bound fields are not cleared on unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
