/*
 * Handles the Retrofit response with the card list for CardListActivity. The progress dialog is
 * dismissed first, then the body is decrypted with RemoveCard and parsed into
 * FestivalListResponse. A non-empty data list is appended to cardListActivity.cardItems and shown
 * through a new MixedCardAdapter, whose click opens CardPreviewActivity for that card. Empty
 * lists, empty bodies, non-2xx statuses, network failures and exceptions end in
 * CardListActivity.showEmptyState, and a server rejection shows its message in a no-internet
 * dialog.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.fenrano.zuhu.app.activity.CardListActivity;
import com.fenrano.zuhu.app.activity.CardPreviewActivity;
import com.fenrano.zuhu.app.utils.RemoveCard;
import com.fenrano.zuhu.app.utils.Utils;

import app.cards.adapter.MixedCardAdapter;
import app.cards.model.FestivalListResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class CardListCallback implements retrofit2.Callback<ResponseBody> {

    /**
     * Screen whose list, adapter and empty-state views this callback updates.
     */
    public final CardListActivity cardListActivity;

    //Constructor to initialize the controller
    public CardListCallback(CardListActivity cardListActivity){
        this.cardListActivity = cardListActivity;
    }

    /**
     * Failure Callback to notify if network request is failed
     *
     * @param call    Call
     * @param t       Throwable - Class for an occurrence that disrupts the normal flow of a program
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        t.printStackTrace();
        // The dialog is closed before the empty state is shown, so the empty view is not hidden
        // behind it.
        cardListActivity.dismissProgressDialog();
        CardListActivity.showEmptyState(cardListActivity);
    }

    /**
     * Response Callback to notify when response is come
     *
     * @param call     Call
     * @param response Response - Status of the response
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Dismissed before any parsing, so the dialog closes even if a later step throws.
        cardListActivity.dismissProgressDialog();
        if (!response.equals("") && response.isSuccessful()) {
            try {
                // string() consumes the body, so it is read once into a local.
                String responseData = response.body().string();
                if (responseData != null) {
                    if (!responseData.equals("")) {
                        //Decrypt the response body
                        byte[] jsonAsBytes = new RemoveCard().decrypt(responseData);
                        String responseText = new String(jsonAsBytes);
                        FestivalListResponse response1 = new com.google.gson.Gson().fromJson(responseText, FestivalListResponse.class);
                        if (response1 != null && response1.success) {

                            // A list of size 0 shows the empty state instead of an empty
                            // RecyclerView.
                            if (response1.data.size() > 0) {
                                cardListActivity.rvDataList.setVisibility(View.VISIBLE);
                                cardListActivity.tvNoData.setVisibility(View.GONE);

                                // addAll appends, so items already in cardItems stay; the adapter
                                // is then rebuilt over the whole list.
                                cardListActivity.cardItems.addAll(response1.data);
                                cardListActivity.adapter = new MixedCardAdapter(CardListActivity.currentActivity, cardListActivity.cardItems,
                                        false, new MixedCardAdapter.CardActionListener() {
                                    @Override
                                    public void onCardClick(int position) {
                                        // position indexes cardItems, the same list the adapter
                                        // shows, so the clicked item's name and id reach
                                        // CardPreviewActivity as festName and cardID.
                                        Intent intent = new Intent(CardListActivity.currentActivity, CardPreviewActivity.class);
                                        intent.putExtra("festName", cardListActivity.cardItems.get(position).name);
                                        intent.putExtra("cardID", cardListActivity.cardItems.get(position).id);
                                        cardListActivity.startActivity(intent);
                                    }

                                    @Override
                                    public void onMoreClick() {

                                    }
                                });
                                cardListActivity.rvDataList.setAdapter(cardListActivity.adapter);
                            } else {
                                CardListActivity.showEmptyState(cardListActivity);
                            }
                        } else {
                            // success was false, so the server's message is shown and the list is
                            // left as it was.
                            Utils.showNoInternetDialog(CardListActivity.currentActivity, "", response1.message);
                        }
                    } else {
                        CardListActivity.showEmptyState(cardListActivity);
                    }
                } else {
                    CardListActivity.showEmptyState(cardListActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Decrypt and parse errors fall back to the empty state.
                CardListActivity.showEmptyState(cardListActivity);
            }
        } else {
            CardListActivity.showEmptyState(cardListActivity);
        }
    }
}
