/*
 * Lists festival cards of one type in a three-column grid. The intent supplies the display label
 * and a numeric type id. The id is encrypted, hex-encoded and sent with the app token and
 * encrypted device identifiers, and CardListCallback handles the reply. showEmptyState swaps the
 * grid for the no-data text.
 */
package com.fenrano.zuhu.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.api.RetrofitService;
import com.fenrano.zuhu.app.utils.LoadCard;
import com.fenrano.zuhu.app.utils.Utils;
import com.fenrano.zuhu.app.view.ThemeTextView;

import app.common.base.helper.network.NetworkHelper;
import app.cards.adapter.MixedCardAdapter;
import app.callbacks.BaseDialogActivity;
import app.callbacks.CardListCallback;
import app.cards.model.Festival;
import app.util.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class CardListActivity extends BaseDialogActivity {
    @BindView(R.id.rvDataList)
    public RecyclerView rvDataList;
    @BindView(R.id.tvNoData)
    public ThemeTextView tvNoData;
    @BindView(R.id.tvType)
    public ThemeTextView tvType;
    public MixedCardAdapter adapter;
    /**
     * Starts empty; the activity itself never fills it or creates adapter.
     */
    public List<Festival> cardItems = new ArrayList();
    public String listType = "";
    public static Activity currentActivity;
    public int typeId = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        ButterKnife.bind(this);
        currentActivity = this;
        // The spacing decoration's span count must match the layout manager's 3 columns, or gaps
        // are computed for the wrong column.
        rvDataList.setLayoutManager(new GridLayoutManager(this, 3));
        rvDataList.addItemDecoration(new GridSpacingDecoration(3, (int) getResources().getDimension(R.dimen._3sdp), true));
        if (getIntent() != null && getIntent().hasExtra("type")) {
            listType = getIntent().getStringExtra("type");
            tvType.setText(listType);
        }
        if (getIntent() != null && getIntent().hasExtra("typeInt")) {
            // Without typeInt the request is sent for type 0.
            typeId = getIntent().getIntExtra("typeInt", 0);
        }
        // Offline, no request is made and no message appears, leaving the screen as laid out.
        if (NetworkHelper.isConnected(currentActivity)) {
            showProgressDialog(currentActivity);
            try {
                LoadCard encryptData = new LoadCard();
                RetrofitService.getApi().getCardList(Utils.getAppToken(currentActivity), LoadCard.toHex(encryptData.encrypt(String.valueOf(typeId))), Utils.getEncryptedMobileNo(currentActivity), Utils.getEncryptedAndroidId(currentActivity), Utils.getEncryptedPlatformId(currentActivity)).enqueue(new CardListCallback(this));
            } catch (Exception e) {
                // Any setup failure closes the progress dialog, so it is not left showing with no
                // call pending.
                dismissProgressDialog();
                e.printStackTrace();
            }
        }
    }

    /**
     * Static so the callback can switch the activity to its empty view by passing the instance.
     */
    public static void showEmptyState(CardListActivity cardListActivity) {
        cardListActivity.tvNoData.setVisibility(View.VISIBLE);
        cardListActivity.rvDataList.setVisibility(View.GONE);
    }
}
