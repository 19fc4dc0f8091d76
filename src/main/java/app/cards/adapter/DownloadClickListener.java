/*
 * Opens the share screen for a downloaded file when its row is tapped. It looks up the file at the
 * bound position in the adapter's list and passes its absolute path as the "path" extra. The
 * adapter's listener, used as a DownloadCallback, supplies the fragment that starts the activity.
 */
package app.cards.adapter;

import android.content.Intent;
import android.view.View;

import com.fenrano.zuhu.app.activity.ShareCardActivity;

import java.io.File;

import app.card.ui.DownloadCallback;

public class DownloadClickListener implements View.OnClickListener {

    public final DownloadListAdapter adapter;
    public final int position;

    public DownloadClickListener(DownloadListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DownloadListAdapter.DownloadListener listener = adapter.listener;
        // Without a listener the tap does nothing.
        if (listener != null) {
            File file = adapter.files.get(position);
            DownloadCallback callback = (DownloadCallback) listener;
            Intent intent = new Intent(callback.downloadFragment.getActivity(), ShareCardActivity.class);
            intent.putExtra("path", file.getAbsolutePath());
            callback.downloadFragment.startActivity(intent);
        }
    }
}
