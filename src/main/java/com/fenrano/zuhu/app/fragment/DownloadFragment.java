/*
 * Lists the card images saved in Utils.greetingCardDir, the folder CardFragment's save task writes
 * to, as a three-column grid with the newest first. Each onResume rebuilds the list: it gives a
 * new adapter an empty list and starts LoadCardsTask. That task reads the folder off the main
 * thread, then fills the same list and refreshes the adapter. When no usable file is found, the
 * grid is hidden and the no-cards text is shown.
 */
package com.fenrano.zuhu.app.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.utils.Utils;
import com.fenrano.zuhu.app.view.ThemeTextView;

import app.cards.adapter.DownloadListAdapter;
import app.card.ui.DownloadCallback;
import app.card.ui.LoadingDialogFragment;
import app.util.GridSpacingDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadFragment extends LoadingDialogFragment {
    @BindView(R.id.rvCardList)
    public RecyclerView rvCardList;
    @BindView(R.id.tvNoCard)
    public ThemeTextView tvNoCard;
    public View rootView;
    public Activity activity;
    /**
     * Backs the adapter; the load task appends to whichever list the adapter was built with in
     * onResume.
     */
    public List<File> cardFiles = new ArrayList<>();
    public DownloadListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_downloads, container, false);
        ButterKnife.bind(this, rootView);
        activity = getActivity();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both are set in onCreateView, so this skips the work if the view was never created.
        if (activity != null && rootView != null) {
            rvCardList.setLayoutManager(new GridLayoutManager(activity, 3));
            // The count check below stops a new spacing decoration from stacking on each resume,
            // which would widen the gaps every time.
            int spacingInPixels = (int) getResources().getDimension(R.dimen._1sdp);
            // grid spacing between the cards
            if (rvCardList.getItemDecorationCount() == 0)
                rvCardList.addItemDecoration(new GridSpacingDecoration(3, spacingInPixels, true));

            // The list is replaced before the adapter is built, so files from the previous load
            // are not shown twice.
            if (cardFiles != null && cardFiles.size() > 0) {
                cardFiles.clear();
                cardFiles = new ArrayList<>();
            }

            adapter = new DownloadListAdapter(activity, cardFiles, new DownloadCallback(DownloadFragment.this));
            rvCardList.setAdapter(adapter);
            new LoadCardsTask().execute();
        }
    }

    public class LoadCardsTask extends AsyncTask<Void, Void, Void> {
        public File[] files;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading(activity);
        }

        @Override
        public Void doInBackground(Void... voids) {
            // listFiles returns null when the folder does not exist or cannot be read, and
            // onPostExecute treats that as having no cards.
            files = new File(Utils.greetingCardDir).listFiles();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideLoading(activity);
            if (files != null && files.length > 0) {
                // named by save time, so sorted by name the newest come last: add them in reverse order
                Arrays.sort(files);
                // Files compare by path name, and timestamp names of equal length sort in time
                // order (for example 1000.jpg before 2500.jpg), so walking from the end gives the
                // newest first.
                for (int index = files.length - 1; index >= 0; index--) {
                    // Files with zero bytes are left out of the list.
                    if (files[index].length() > 0)
                        cardFiles.add(files[index]);
                }
                // If every file was empty, the list stays empty and the no-cards text is shown.
                if (cardFiles != null && cardFiles.size() > 0) {
                    rvCardList.setVisibility(View.VISIBLE);
                    tvNoCard.setVisibility(View.GONE);
                    // tell the adapter its data changed
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                } else {
                    rvCardList.setVisibility(View.GONE);
                    tvNoCard.setVisibility(View.VISIBLE);

                }
            } else {
                rvCardList.setVisibility(View.GONE);
                tvNoCard.setVisibility(View.VISIBLE);
            }
        }
    }
}
