/*
 * Binds the mobile number field and wires the send icon. A tap checks the number's length and the
 * network, shows a progress dialog, and encrypts the number. It then sends it with the encrypted
 * device and platform ids, and the response goes to MobileNumberResponseCallback together with the
 * plain number.
 */
package com.fenrano.zuhu.app.activity;

import android.view.View;

import butterknife.Unbinder;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.api.RetrofitService;
import app.callbacks.MobileNumberResponseCallback;
import com.fenrano.zuhu.app.utils.LoadCard;
import com.fenrano.zuhu.app.utils.Utils;
import com.fenrano.zuhu.app.view.ThemeEditText;

import butterknife.internal.DebouncingOnClickListener;


import com.fenrano.zuhu.app.utils.AppHelper;

public class MobileNumberActivity_ViewBinding implements Unbinder {
    private MobileNumberActivity target;

    public MobileNumberActivity_ViewBinding(MobileNumberActivity target, View source) {
        this.target = target;

        target.etMobileNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etMobileNumber, "field 'etMobileNumber'", ThemeEditText.class);
        View view;
        view = butterknife.internal.Utils.findRequiredView(source, R.id.ivsendOTP, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Only a trimmed length of exactly 10 is accepted, and the characters are not
                // checked further; for example, a 10-character entry with surrounding spaces
                // passes after trimming, while a 9-character entry goes to the invalid-number
                // dialog.
                String number = target.etMobileNumber.getText().toString().trim();
                if (number.length() == 10) {
                    // When AppHelper.checkNetwork fails, nothing is sent and no dialog is shown here.
                    if (AppHelper.checkNetwork(target.activity, true, false, "")) {
                        target.showProgressDialog(target.activity);
                        String encryptNumber = "";
                        LoadCard loadCard = new LoadCard();
                        try {
                            // A failed encryption leaves encryptNumber empty, and the request is
                            // still sent with that empty value.
                            encryptNumber = LoadCard.toHex(loadCard.encrypt(number));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        RetrofitService.getInstance().mobileNumberLogin(encryptNumber, Utils.getEncryptedAndroidId(target.activity), Utils.getEncryptedPlatformId(target.activity)).enqueue(new MobileNumberResponseCallback(target, number));

                    }
                }else {
                    // Reached only for a wrong length; it shows the enter_valid_mobile string, not
                    // a network message.
                    Utils.showNoInternetDialog(target.activity, "", target.getString(R.string.enter_valid_mobile));
                }
            }
        });
    }

    @Override
    public void unbind() {
        MobileNumberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMobileNumber = null;
    }
}
