/*
 * Handles the reply after a mobile number is submitted from MobileNumberActivity. The body goes
 * through RemoveCard.decrypt and Gson into a TokenResponse. On success, the token is saved
 * hex-encoded after LoadCard.encrypt, the number given to the constructor is saved as
 * mobile_number1, and OTPVerificationActivity opens with that number in the "mobile" extra. A
 * refusal shows the server's message; a bad status, empty body or exception shows went_wrong.
 */
package app.callbacks;

import android.content.Intent;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.activity.MobileNumberActivity;
import com.fenrano.zuhu.app.activity.OTPVerificationActivity;
import com.fenrano.zuhu.app.utils.LoadCard;
import com.fenrano.zuhu.app.utils.RemoveCard;
import com.fenrano.zuhu.app.utils.Utils;

import app.cards.model.TokenResponse;
import app.util.PreferenceUtils;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileNumberResponseCallback implements Callback<ResponseBody> {
    private final MobileNumberActivity mobileActivity;
    /**
     * The number as the caller entered it. It is stored and forwarded unchanged, not read back
     * from the reply.
     */
    private final String mobileNumber;

    public MobileNumberResponseCallback(MobileNumberActivity mobileActivity, String mobile) {
        this.mobileActivity = mobileActivity;
        mobileNumber = mobile;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Dismissed first so the progress dialog is gone on every outcome below.
        mobileActivity.dismissProgressDialog();
        if (!response.equals("") && response.isSuccessful()) {
            try {
                String decryptedString = response.body().string();
                if (decryptedString != null && !decryptedString.equals("")) {
                    decryptedString = new String(new RemoveCard().decrypt(decryptedString));
                    TokenResponse trResp = new Gson().fromJson(decryptedString, TokenResponse.class);
                    if (trResp != null && trResp.success) {
                        LoadCard crypto = new LoadCard();
                        PreferenceUtils.setPrefString(mobileActivity.activity, "app_token", LoadCard.toHex(crypto.encrypt(trResp.token)));
                        PreferenceUtils.setPrefString(mobileActivity.activity, "mobile_number1", mobileNumber);
                        Intent intent = new Intent(mobileActivity.activity, OTPVerificationActivity.class);
                        intent.putExtra("mobile", mobileNumber);
                        // This screen is not finished here, unlike the login and OTP callbacks, so
                        // it stays beneath the OTP screen.
                        mobileActivity.startActivity(intent);
                        return;
                    } else {
                        Utils.showNoInternetDialog(mobileActivity.activity, "", trResp.message);
                    }
                    // Reached only after the server-message dialog; returning skips the generic
                    // went_wrong dialog.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Utils.showNoInternetDialog(mobileActivity.activity, "", mobileActivity.getString(R.string.went_wrong));
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A request that never completed gets the same went_wrong dialog as a bad reply.
        t.printStackTrace();
        mobileActivity.dismissProgressDialog();
        Utils.showNoInternetDialog(mobileActivity.activity, "", mobileActivity.getString(R.string.went_wrong));
    }
}
