/*
 * Keeps a reference to a DownloadFragment for use as a DownloadListAdapter listener; it overrides
 * no methods.
 */
package app.card.ui;

import com.fenrano.zuhu.app.fragment.DownloadFragment;

import app.cards.adapter.DownloadListAdapter;

public class DownloadCallback implements DownloadListAdapter.DownloadListener {
    public final DownloadFragment downloadFragment;

    public DownloadCallback(DownloadFragment fragment) {
        downloadFragment = fragment;
    }
}
