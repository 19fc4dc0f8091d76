package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenrano.zuhu.app.activity.OTPVerificationActivity;

/**
 * Third OTP field. A typed digit rebuilds otpBuilder and focus moves to the fourth field.
 */
public class OtpDigit3Watcher implements TextWatcher {
    private final OTPVerificationActivity otpActivity;

    public OtpDigit3Watcher(OTPVerificationActivity otpActivity) {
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
        String otp = otpActivity.etOtp3.getText().toString();
        if (otp.length() == 1) {
            otpActivity.rebuildOtp();
            otpActivity.etOtp4.requestFocus();
        } else if (otp.length() == 0) {
            // Clearing rebuilds the code from the fields, and focus returns to the second field.
            otpActivity.rebuildOtp();
            otpActivity.etOtp2.requestFocus();
        }
    }
}
