/*
 * Shows one greeting card: the fragment loads a card background image from the URL in its
 * arguments, and its inner task later renders the card layout to a JPEG file. CardSaveTask
 * captures layoutCard as drawn on screen and centre-crops it to the host's cardWidth by
 * cardHeight. It writes the result under Utils.greetingCardDir and then opens ShareCardActivity
 * with the saved path. The host must be a CardPreviewActivity, because the fragment casts
 * getActivity() to it and uses its size fields and error display.
 */
package com.fenrano.zuhu.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.activity.CardPreviewActivity;
import com.fenrano.zuhu.app.activity.ShareCardActivity;
import com.fenrano.zuhu.app.utils.Utils;

import app.card.ui.CardBackgroundTarget;
import app.card.ui.LoadingDialogFragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;

public class CardFragment extends LoadingDialogFragment {
    @BindView(R.id.layoutCard)
    public ConstraintLayout layoutCard;
    @BindView(R.id.loader)
    public LottieAnimationView loader;
    @BindView(R.id.ivCardBG)
    public ImageView ivCardBG;
    @BindView(R.id.ivUserData)
    public ImageView ivUserData;
    /**
     * URL of the card background, read from the "data" argument; it is null if the argument is
     * absent.
     */
    public String cardUrl;
    public CardPreviewActivity activity;
    public boolean cardReady;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_card_list, container, false);
        ButterKnife.bind(this, rootView);
        // The cast throws ClassCastException unless the fragment is hosted by a
        // CardPreviewActivity.
        activity = (CardPreviewActivity) getActivity();
        int position = getArguments().getInt("position", 0);
        cardUrl = getArguments().getString("data");
        cardReady = false;
        loader.setVisibility(View.VISIBLE);
        // Disk caching is off, so each creation of the view fetches the image again; the loaded
        // image goes to a CardBackgroundTarget that is given this fragment.
        com.bumptech.glide.Glide.with(activity).load(cardUrl).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new CardBackgroundTarget(this));
        return rootView;
    }

    /**
     * Runs in three steps: the loading indicator is shown first, the file is written in the
     * background, and then either an error message or the share screen appears. path holds the
     * saved file path only once the write has succeeded.
     */
    public class CardSaveTask extends AsyncTask<Void, Void, Void> {
        public String path = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading(activity);
        }

        @Override
        public Void doInBackground(Void... voids) {
            View view = layoutCard;
            // The layout must already be measured with a nonzero size, since createBitmap rejects
            // a zero width or height.
            Bitmap screen = Bitmap.createBitmap(view.getMeasuredWidth(),
                    view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screen);
            view.draw(canvas);
            int width = activity.cardWidth;
            int height = activity.cardHeight;

            // Scale the captured card to fill a bitmap of the target size, centred
            float scale = Math.max(
                    (float) width / (float) screen.getWidth(),
                    (float) height / (float) screen.getHeight());

            // Worked example: a 540x960 capture with a 1080x1080 target gives scale max(2.0,
            // 1.125) = 2.0, so the image is drawn 1080x1920 at top -420, trimming 420 px from the
            // top and from the bottom.
            float scaleWidth = scale * screen.getWidth();
            float scaleHeight = scale * screen.getHeight();
            float left = (width - scaleWidth) / 2;
            float top = (height - scaleHeight) / 2;
            RectF targetRect = new RectF(left, top, left + scaleWidth, top + scaleHeight);

            Bitmap dest = Bitmap.createBitmap(width, height, screen.getConfig());
            Canvas canvas1 = new Canvas(dest);
            canvas1.drawBitmap(screen, null, targetRect, null);

            // Creates the save folder on first use; naming each file by the current time in
            // milliseconds gives DownloadFragment names it can order by time.
            File dir1 = new File(Utils.greetingCardDir);
            if (!dir1.exists())
                dir1.mkdirs();
            String filePath = Utils.greetingCardDir + File.separator + System.currentTimeMillis() + ".jpg";
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(filePath);
                // Quality 100 is the highest JPEG setting, traded for larger files.
                dest.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                // path stays "": onPostExecute reports the failure
                return null;
            }
            path = filePath;

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An empty path means the write failed, so the loader is hidden and the
            // download-failed message is shown instead of the share screen.
            if (path.equals("")) {
                hideLoading(activity);
                activity.showError(getString(R.string.download_failed));
                return;
            }
            // Passes the saved file to Utils.scanMediaFile, then hands its path to
            // ShareCardActivity with fromEdit set.
            Utils.scanMediaFile(activity, path);
            hideLoading(activity);
            Intent intent = new Intent(activity, ShareCardActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("fromEdit", true);
            startActivity(intent);
        }
    }


}
