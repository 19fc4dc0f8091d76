/*
 * Builds the home screen: three card lists inside a scroll view (a horizontal daily strip and two
 * three-column grids), plus a contact panel. Both panels start hidden, and a stored is_confirmed
 * flag decides which path runs next. When the flag is set and the device is online, the fragment
 * shows a blocking progress dialog and requests the home data, handing the reply to
 * HomeResponseCallback. When the flag is unset, the contact panel is shown instead. The
 * progressDialog field comes from LoadingDialogFragment, and it is built here only if it is still
 * null.
 */
package com.fenrano.zuhu.app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.api.RetrofitService;
import com.fenrano.zuhu.app.utils.Utils;

import app.common.base.helper.network.NetworkHelper;
import app.cards.adapter.CardListAdapter;
import app.cards.adapter.MixedCardAdapter;
import app.card.ui.CallClickListener;
import app.card.ui.HomeResponseCallback;
import app.card.ui.LoadingDialogFragment;
import app.cards.model.Festival;
import app.util.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends LoadingDialogFragment {
    public View rootView;
    public Activity activity;
    @BindView(R.id.dataListView)
    public NestedScrollView dataListView;
    @BindView(R.id.contactUsView)
    public LinearLayout contactUsView;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvContactNumber)
    public TextView tvContactNumber;
    @BindView(R.id.rvDailyImages)
    public RecyclerView rvDailyImages;
    @BindView(R.id.llDailyImage)
    public LinearLayout llDailyImage;
    @BindView(R.id.rvUpcoming)
    public RecyclerView rvUpcoming;
    @BindView(R.id.llUpcoming)
    public LinearLayout llUpcoming;
    @BindView(R.id.rvCompFest)
    public RecyclerView rvCompFest;
    @BindView(R.id.llCompleted)
    public LinearLayout llCompleted;

    /**
     * Adapters and backing lists for the daily, upcoming and completed sections; the lists start
     * empty and are not filled in onCreateView.
     */
    public CardListAdapter dailyAdapter;
    public MixedCardAdapter upcomingAdapter, compFestAdapter;
    public List<Festival> dailyCards = new ArrayList<>();
    public List<Festival> upcomingCards = new ArrayList<>();
    public List<Festival> completedCards = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        activity = getActivity();
        ButterKnife.bind(this, rootView);
        // Both panels stay hidden until a result decides which one to show; if the flag is set but
        // there is no network, both remain hidden.
        dataListView.setVisibility(View.GONE);
        contactUsView.setVisibility(View.GONE);
        rvDailyImages.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rvUpcoming.setLayoutManager(new GridLayoutManager(activity, 3));
        // The _3sdp dimension is truncated to whole pixels and used as the gap between grid cells.
        rvUpcoming.addItemDecoration(new GridSpacingDecoration(3, (int) getResources().getDimension(R.dimen._3sdp), true));

        rvCompFest.setLayoutManager(new GridLayoutManager(activity, 3));
        rvCompFest.addItemDecoration(new GridSpacingDecoration(3, (int) getResources().getDimension(R.dimen._3sdp), true));

        // The grids sit inside the NestedScrollView, so turning off their own nested scrolling
        // lets the outer view scroll everything as one page.
        rvUpcoming.setNestedScrollingEnabled(false);
        rvCompFest.setNestedScrollingEnabled(false);
        // Vertical gradient over the first 40 px, from dark yellow to dark pink; CLAMP holds the
        // end colour beyond 40 px, so taller text ends in solid pink.
        Shader textShader = new LinearGradient(0, 0, 0, 40,
                new int[]{getResources().getColor(R.color.themeYellowDark), getResources().getColor(R.color.themePinkDark)},
                new float[]{0, 1}, Shader.TileMode.CLAMP);
        tvTitle.getPaint().setShader(textShader);

        // This is the same preferences file that ProfileFragment clears on logout, so is_confirmed
        // reads false afterwards.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("zuhu_greeting_card_prefs", Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("is_confirmed", false)) {
            if (NetworkHelper.isConnected(activity)) {
                // progress dialog shown while the home data loads
                if (progressDialog == null) {
                    // The dialog has a transparent window, no title and full width, and it cannot
                    // be cancelled, so back cannot dismiss it while the request runs; its progress
                    // text line is hidden.
                    Dialog dialog = new Dialog(activity, R.style.DialogTheme);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_progress, null);
                    dialog.setContentView(view);
                    view.findViewById(R.id.tvProgress).setVisibility(View.GONE);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setCancelable(false);
                    progressDialog = dialog;
                }
                // Showing a dialog on an activity that is finishing can fail with a bad window
                // token, so the dialog is skipped in that case.
                if (!activity.isFinishing()) {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
                // Sends the app token and the encrypted phone, device and platform ids; Retrofit
                // delivers the reply, success or failure, to HomeResponseCallback along with this
                // fragment.
                RetrofitService.getApi().getHomeData(Utils.getAppToken(activity),
                        Utils.getEncryptedMobileNo(activity), Utils.getEncryptedAndroidId(activity),
                        Utils.getEncryptedPlatformId(activity)).enqueue(new HomeResponseCallback(this));
            }
        } else {
            dataListView.setVisibility(View.GONE);
            contactUsView.setVisibility(View.VISIBLE);
        }
        // The listener is set on every path, including the confirmed and offline cases where the
        // contact panel stays hidden.
        tvContactNumber.setOnClickListener(new CallClickListener(this));
        return rootView;
    }


}
