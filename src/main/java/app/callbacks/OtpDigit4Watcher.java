/*
 * Watches the fourth OTP field. A single digit rebuilds the code through rebuildOtp and hides the
 * soft keyboard, while clearing the field rebuilds the code and moves focus back to the third
 * field.
 */
package app.callbacks;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenrano.zuhu.app.activity.OTPVerificationActivity;

public class OtpDigit4Watcher implements TextWatcher {
    private final OTPVerificationActivity otpActivity;

    public OtpDigit4Watcher(OTPVerificationActivity otpActivity) {
        this.otpActivity = otpActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String otp = otpActivity.etOtp4.getText().toString();
        // Only a length of exactly 1 or 0 acts; a field holding more characters, such as pasted
        // text, changes nothing here.
        if (otp.length() == 1) {
            otpActivity.rebuildOtp();
            otpActivity.etOtp3.clearFocus();
            // last digit entered: hide the soft keyboard
            InputMethodManager imm = (InputMethodManager) otpActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // When no view has focus, a new View that is not attached to any window is used, so
            // the call still has a token to read; that token is null in this case.
            View view = otpActivity.activity.getCurrentFocus();
            if (view == null) {
                view = new View(otpActivity.activity);
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else if (otp.length() == 0) {
            // Clearing rebuilds the code from the fields, and focus returns to the third field.
            otpActivity.rebuildOtp();
            otpActivity.etOtp3.requestFocus();
        }
    }
}
