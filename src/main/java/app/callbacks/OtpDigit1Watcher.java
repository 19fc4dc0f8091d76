package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenrano.zuhu.app.activity.OTPVerificationActivity;

/**
 * First OTP field. A typed digit rebuilds otpBuilder from the four fields and focus moves to the
 * second field.
 */
public class OtpDigit1Watcher implements TextWatcher {
    private final OTPVerificationActivity otpActivity;

    public OtpDigit1Watcher(OTPVerificationActivity otpActivity) {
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
        String otp = otpActivity.etOtp1.getText().toString();
        if (otp.length() == 1) {
            otpActivity.rebuildOtp();
            otpActivity.etOtp2.requestFocus();
        } else if (otp.length() == 0) {
            // Clearing rebuilds the code from the fields, and focus returns to the first field.
            otpActivity.rebuildOtp();
            otpActivity.etOtp1.requestFocus();
        }
    }
}
