/*
 * Binds HomeFragment's views by id when ButterKnife.bind runs and wires the daily section's more
 * link, whose click handler lives here rather than in the fragment. Each required lookup throws if
 * the layout lacks the id or if the view has a different type. A click on the link opens
 * CardListActivity for the daily images folder.
 */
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

import butterknife.internal.DebouncingOnClickListener;


public class HomeFragment_ViewBinding implements Unbinder {
    public HomeFragment_ViewBinding(HomeFragment target,
                                    View source) {
        target.dataListView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dataListView,
                "field 'dataListView'", NestedScrollView.class);
        target.contactUsView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.contactUsView,
                "field 'contactUsView'", LinearLayout.class);
        target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTitle,
                "field 'tvTitle'", TextView.class);
        target.tvContactNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvContactNumber,
                "field 'tvContactNumber'", TextView.class);
        // The description text only feeds the error message thrown when tvDailyMore is missing
        // from the layout.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.tvDailyMore, "field 'tvDailyMore' and method 'onViewClicked'");
        // castView checks that the view is a ThemeTextView and throws if it is not.
        ThemeTextView tvDailyMore = butterknife.internal.Utils.castView(view, R.id.tvDailyMore, "field 'tvDailyMore'", ThemeTextView.class);
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a double tap opens only one list screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target.activity is read at click time; HomeFragment sets it in onCreateView
                // before binding.
                Intent intent = new Intent(target.activity, CardListActivity.class);
                intent.putExtra("type", Utils.dailyImagesDir);
                intent.putExtra("typeInt", 1);
                target.startActivity(intent);
            }
        });
        target.rvDailyImages = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvDailyImages,
                "field 'rvDailyImages'", RecyclerView.class);
        target.llDailyImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llDailyImage,
                "field 'llDailyImage'", LinearLayout.class);
        target.rvUpcoming = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvUpcoming,
                "field 'rvUpcoming'", RecyclerView.class);
        target.llUpcoming = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llUpcoming,
                "field 'llUpcoming'", LinearLayout.class);
        target.rvCompFest = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvCompFest,
                "field 'rvCompFest'", RecyclerView.class);
        target.llCompleted = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llCompleted,
                "field 'llCompleted'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
