/*
 * Binds OTPVerificationActivity's header text view and four digit fields to its public fields by
 * id. It also routes clicks on the back and send-OTP views to onViewClicked through debounced
 * listeners.
 */
package com.fenrano.zuhu.app.activity;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.view.ThemeEditText;
import com.fenrano.zuhu.app.view.ThemeTextView;

public class OTPVerificationActivity_ViewBinding implements Unbinder {
  public OTPVerificationActivity_ViewBinding(final OTPVerificationActivity target, View source) {
    // findRequiredViewAsType fails binding outright if the id is missing from the layout or has
    // another view type.
    target.tvOTPMsg = Utils.findRequiredViewAsType(source, R.id.tvOTPMsg, "field 'tvOTPMsg'", ThemeTextView.class);
    target.etOtp1 = Utils.findRequiredViewAsType(source, R.id.etOtp1, "field 'etOtp1'", ThemeEditText.class);
    target.etOtp2 = Utils.findRequiredViewAsType(source, R.id.etOtp2, "field 'etOtp2'", ThemeEditText.class);
    target.etOtp3 = Utils.findRequiredViewAsType(source, R.id.etOtp3, "field 'etOtp3'", ThemeEditText.class);
    target.etOtp4 = Utils.findRequiredViewAsType(source, R.id.etOtp4, "field 'etOtp4'", ThemeEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSendOTP, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Empty: fields stay assigned and click listeners stay attached after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
