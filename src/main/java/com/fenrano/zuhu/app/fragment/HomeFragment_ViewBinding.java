package com.fenrano.zuhu.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.activity.CardListActivity;
import com.fenrano.zuhu.app.utils.Utils;
import com.fenrano.zuhu.app.view.ThemeTextView;

import e.b.b;
import e.b.c_2;

/**
 * Binds HomeFragment's fields and wires the "more" link for daily images. HomeFragment itself has
 * no tvDailyMore field.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    public HomeFragment_ViewBinding(HomeFragment target,
                                    View source) {
        target.dataListView = c_2.c(source, R.id.dataListView,
                "field 'dataListView'", NestedScrollView.class);
        target.contactUsView = c_2.c(source, R.id.contactUsView,
                "field 'contactUsView'", LinearLayout.class);
        target.tvTitle = c_2.c(source, R.id.tvTitle,
                "field 'tvTitle'", TextView.class);
        target.tvContactNumber = c_2.c(source, R.id.tvContactNumber,
                "field 'tvContactNumber'", TextView.class);
        // This view is looked up only so its click handler can be attached.
        View view = c_2.b(source, R.id.tvDailyMore, "field 'tvDailyMore' and method 'onViewClicked'");
        ThemeTextView tvDailyMore = c_2.a(view, R.id.tvDailyMore, "field 'tvDailyMore'", ThemeTextView.class);
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                // Opens CardListActivity for daily images, with "type" set to Utils.dailyImagesDir
                // and "typeInt" set to 1. target.activity is assigned before ButterKnife.bind in
                // onCreateView, so it is set before any click.
                Intent intent = new Intent(target.activity, CardListActivity.class);
                intent.putExtra("type", Utils.dailyImagesDir);
                intent.putExtra("typeInt", 1);
                target.startActivity(intent);
            }
        });
        target.rvDailyImages = c_2.c(source, R.id.rvDailyImages,
                "field 'rvDailyImages'", RecyclerView.class);
        target.llDailyImage = c_2.c(source, R.id.llDailyImage,
                "field 'llDailyImage'", LinearLayout.class);
        target.rvUpcoming = c_2.c(source, R.id.rvUpcoming,
                "field 'rvUpcoming'", RecyclerView.class);
        target.llUpcoming = c_2.c(source, R.id.llUpcoming,
                "field 'llUpcoming'", LinearLayout.class);
        target.rvCompFest = c_2.c(source, R.id.rvCompFest,
                "field 'rvCompFest'", RecyclerView.class);
        target.llCompleted = c_2.c(source, R.id.llCompleted,
                "field 'llCompleted'", LinearLayout.class);
    }
}
