/*
 * Binds CardListActivity's title, grid and empty-state views, and makes the llBack row close the
 * screen.
 */
package com.fenrano.zuhu.app.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.view.ThemeTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CardListActivity_ViewBinding implements Unbinder {

    public CardListActivity_ViewBinding(final CardListActivity target, View view) {
        target.tvType = Utils.findRequiredViewAsType(view, R.id.tvType, "field 'tvType'", ThemeTextView.class);
        target.rvDataList = Utils.findRequiredViewAsType(view, R.id.rvDataList, "field 'rvDataList'", RecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(view, R.id.tvNoData, "field 'tvNoData'", ThemeTextView.class);
        // The back row calls onBackPressed directly, since the activity defines no onViewClicked;
        // the debouncing listener ignores repeated taps.
        Utils.findRequiredView(view, R.id.llBack, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
