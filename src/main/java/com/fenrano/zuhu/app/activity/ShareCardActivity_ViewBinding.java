/*
 * Binds ShareCardActivity's saved-image view and home text view to its fields. It routes clicks on
 * six views (home, back and four share targets) to the one onViewClicked method, each through its
 * own debounced listener.
 */
package com.fenrano.zuhu.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrano.zuhu.app.R;

public class ShareCardActivity_ViewBinding implements Unbinder {
  public ShareCardActivity_ViewBinding(final ShareCardActivity target, View source) {
    target.ivSavedImage = Utils.findRequiredViewAsType(source, R.id.ivSavedImage, "field 'ivSavedImage'", ImageView.class);
    View view;
    // tvHome is both a bound field and a click source. It is looked up once as a plain View, then
    // cast for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tvHome, "field 'tvHome' and method 'onViewClicked'");
    target.tvHome = Utils.castView(view, R.id.tvHome, "field 'tvHome'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are click-only, with no field kept. The passed view is the only way
    // onViewClicked can tell them apart.
    view = Utils.findRequiredView(source, R.id.llBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareOnWp, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareOnFB, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareOnInsta, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareWithMore, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Empty: fields and listeners are left in place on unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
