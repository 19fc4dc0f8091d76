/*
 * Displays the card image file named by the intent's "path" extra and sends it on to other apps.
 * onCreate binds the views, reads the path once and has Glide load that file into the image view.
 * onViewClicked routes each button either to navigation or to shareCard, which wraps the same path
 * in a FileProvider content URI inside an ACTION_SEND intent.
 */
package com.fenrano.zuhu.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrano.zuhu.app.R;

import app.callbacks.BaseDialogActivity;

import java.io.File;

/**
 * Shows the saved card at the "path" extra and shares it to WhatsApp, Facebook or Instagram, or
 * to any app through the system chooser.
 */
public class ShareCardActivity extends BaseDialogActivity {
    @BindView(R.id.ivSavedImage)
    public ImageView ivSavedImage;
    @BindView(R.id.tvHome)
    public TextView tvHome;
    public String path;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_card);
        ButterKnife.bind(this);
        path = getIntent().getStringExtra("path");
        com.bumptech.glide.Glide.with(this).load(new File(path)).into(ivSavedImage);
    }

    /**
     * Each id maps to one action: three share buttons pass a fixed package name and shareWithMore
     * passes null, so the same intent reaches either one named app or the system chooser.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvHome:
                Intent intent = new Intent(this, DashboardActivity.class);
                // CLEAR_TOP drops the activities above an existing dashboard in the task instead
                // of stacking a new one; finish then removes this screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.llBack:
                onBackPressed();
                break;
            case R.id.shareOnWp:
                shareCard("com.whatsapp");
                break;
            case R.id.shareOnFB:
                shareCard("com.facebook.katana");
                break;
            case R.id.shareOnInsta:
                shareCard("com.instagram.android");
                break;
            case R.id.shareWithMore:
                shareCard(null);
                break;
        }
    }

    /**
     * Sends the card image to the app with the given package, or through the chooser when null.
     */
    public void shareCard(String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // getUriForFile only succeeds when a provider with this authority covers the file's
        // folder; the receiving app gets a content URI, never the raw file path.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path)));
        // Without this flag the receiving app has no permission to open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName == null) {
            startActivity(Intent.createChooser(intent, "Share via"));
        } else {
            // setPackage sends the intent straight to that one app, skipping any chooser.
            intent.setPackage(packageName);
            startActivity(intent);
        }
    }
}
