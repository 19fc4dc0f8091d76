/*
 * Binds DownloadFragment's grid and its no-cards text view by id when ButterKnife.bind runs; each
 * lookup throws if the layout lacks that id or if the view has a different type.
 */
package com.fenrano.zuhu.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.view.ThemeTextView;

import butterknife.internal.Utils;

public class DownloadFragment_ViewBinding implements Unbinder {
    public DownloadFragment_ViewBinding(DownloadFragment downloadFragment, View view) {
        downloadFragment.rvCardList = Utils.findRequiredViewAsType(view, R.id.rvCardList, "field 'rvCardList'", RecyclerView.class);
        downloadFragment.tvNoCard = Utils.findRequiredViewAsType(view, R.id.tvNoCard, "field 'tvNoCard'", ThemeTextView.class);
    }

    @Override
    public void unbind() {
    }
}
