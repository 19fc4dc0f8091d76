package app.callbacks;

import android.widget.Toast;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.activity.CardPreviewActivity;

/**
 * Shows the download-failed toast. It uses the application context, so the toast holds no
 * reference to the activity.
 */
public class DownloadFailedRunnable implements Runnable {

    public final CardPreviewActivity cardPreviewActivity;

    //Constructor to initialize the controller
    public DownloadFailedRunnable(CardPreviewActivity cardPreviewActivity){
        this.cardPreviewActivity = cardPreviewActivity;
    }
    /**
     * Controller - Shows a toast that the download failed
     */
    @Override
    public void run() {
        Toast.makeText(cardPreviewActivity.getApplicationContext(), cardPreviewActivity.getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
    }
}
