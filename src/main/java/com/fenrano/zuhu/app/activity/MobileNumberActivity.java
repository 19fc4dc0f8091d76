/*
 * Screen for entering a mobile number: onCreate inflates the layout, binds etMobileNumber and
 * stores this instance in activity, which the view binding's send handler uses for the network
 * check, dialogs and the request.
 */
package com.fenrano.zuhu.app.activity;

import android.app.Activity;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrano.zuhu.app.R;
import app.callbacks.BaseDialogActivity;
import com.fenrano.zuhu.app.view.ThemeEditText;

public class MobileNumberActivity extends BaseDialogActivity {
    @BindView(R.id.etMobileNumber)
    public ThemeEditText etMobileNumber;

    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_number);
        ButterKnife.bind(this);
        activity = this;
    }
}
