package com.fenrano.zuhu.app.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.view.ThemeTextView;

import binding.internal.ViewClickListener;
import binding.internal.ViewFinder;

/**
 * The back click calls onBackPressed directly, so the activity needs no onViewClicked despite the
 * label string.
 */
public class CardListActivity_ViewBinding implements Unbinder {

    public CardListActivity_ViewBinding(final CardListActivity target, View view) {
        target.tvType = ViewFinder.findViewAsType(view, R.id.tvType, "field 'tvType'", ThemeTextView.class);
        target.rvDataList = ViewFinder.findViewAsType(view, R.id.rvDataList, "field 'rvDataList'", RecyclerView.class);
        target.tvNoData = ViewFinder.findViewAsType(view, R.id.tvNoData, "field 'tvNoData'", ThemeTextView.class);
        ViewFinder.findView(view, R.id.llBack, "method 'onViewClicked'").setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                target.onBackPressed();
            }
        });
    }

    /**
     * Does nothing; bound fields are not cleared.
     */
    @Override
    public void unbind() {
    }
}
