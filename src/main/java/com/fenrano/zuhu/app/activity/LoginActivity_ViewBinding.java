/*
 * Binds the login layout's message text to LoginActivity and wires the Gmail login image. A tap
 * starts sign-in only when both storage permissions are already granted; otherwise it requests
 * them with code 37, and LoginActivity.onRequestPermissionsResult continues from there. The click
 * handler reads the static LoginActivity.currentActivity, so the activity's onCreate must have
 * assigned it.
 */
package com.fenrano.zuhu.app.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenrano.zuhu.app.R;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Both views are looked up as required, so a layout missing either id fails during binding
   * instead of at the first tap.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;
    target.tvLoginMsg = Utils.findRequiredViewAsType(source, R.id.tvLoginMsg, "field 'tvLoginMsg'", TextView.class);
    View loginView = Utils.findRequiredView(source, R.id.ivGmailLogin, "field 'ivGmailLogin' and method 'onViewClicked'");
    ImageView loginImage = Utils.castView(loginView, R.id.ivGmailLogin, "field 'ivGmailLogin'", ImageView.class);
    // DebouncingOnClickListener drops rapid repeated taps, so a quick double tap does not run this
    // handler twice in a row.
    loginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Sign in only once storage permissions are granted, otherwise request them
        boolean permissionsGranted;
        // Both storage permissions are required.
        // Otherwise they are requested with code 37, and sign-in continues from
        // onRequestPermissionsResult once they are granted.
        if (ContextCompat.checkSelfPermission(LoginActivity.currentActivity, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(LoginActivity.currentActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
          permissionsGranted = true;
        } else {
          androidx.core.app.ActivityCompat.requestPermissions(LoginActivity.currentActivity,
              new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                  "android.permission.READ_EXTERNAL_STORAGE"}, 37);
          permissionsGranted = false;
        }
        if (permissionsGranted) {
          target.startGoogleSignIn();
        }
      }
    });
  }

  /**
   * Clears the target and the bound TextView; a second call throws because target is already null.
   */
  public void unbind() {
    LoginActivity boundTarget = this.target;
    if(boundTarget == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      boundTarget.tvLoginMsg = null;
    }
  }
}
