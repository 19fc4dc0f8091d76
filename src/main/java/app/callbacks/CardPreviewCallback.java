package app.callbacks;

import android.content.Context;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.activity.CardPreviewActivity;
import com.fenrano.zuhu.app.utils.RemoveCard;

import app.cards.model.CardDetailsResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads card details for CardPreviewActivity. User images are fetched again only when the server's
 * counter differs from the stored one.
 */
public class CardPreviewCallback implements retrofit2.Callback<ResponseBody> {

    public final CardPreviewActivity cardPreviewActivity;

    //Constructor to initialize the controller
    public CardPreviewCallback(CardPreviewActivity cardPreviewActivity){
        this.cardPreviewActivity = cardPreviewActivity;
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
        CardPreviewActivity.showErrorMessage(cardPreviewActivity,
                cardPreviewActivity.getString(R.string.went_wrong));
    }

    /**
     * Response Callback to notify when response is come
     *
     * @param call     Call
     * @param response Response - Status of the response
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.equals("") && response.isSuccessful()) {
            try {
                String responseString = response.body().string();
                if (responseString != null) {
                    if (!responseString.equals("")) {
                        //Decrypt the response body
                        byte[] jsonAsBytes = new RemoveCard().decrypt(responseString);
                        String responseText = new String(jsonAsBytes);
                        cardPreviewActivity.cardDetails = new com.google.gson.Gson().fromJson(responseText, CardDetailsResponse.class);
                        if (cardPreviewActivity.cardDetails != null && cardPreviewActivity.cardDetails.success) {
                            // The stored counter defaults to -1 when absent. Stored 3 and server 4
                            // runs DownloadCardTask; 3 and 3 calls showLoadedCards. A first run with
                            // any non-negative server counter always fetches.
                            int lastUserImgCntr = CardPreviewActivity.currentActivity.getSharedPreferences("zuhu_greeting_card_prefs",
                                    Context.MODE_PRIVATE)
                                    .getInt("user_img_counter", -1);
                            if (lastUserImgCntr != cardPreviewActivity.cardDetails.userImageCounter) {
                                // DownloadCardTask is an inner class, hence the outer.new form. The
                                // task is kept on the activity.
                                cardPreviewActivity.downloadTask = cardPreviewActivity.new DownloadCardTask(cardPreviewActivity.cardDetails.userDataImage);
                                cardPreviewActivity.downloadTask.execute();
                            } else {
                                CardPreviewActivity.showLoadedCards(cardPreviewActivity);
                            }
                        } else {
                            CardPreviewActivity.showErrorMessage(cardPreviewActivity,
                                    cardPreviewActivity.cardDetails.message);
                        }
                    } else {
                        CardPreviewActivity.showErrorMessage(cardPreviewActivity,
                                cardPreviewActivity.getString(R.string.went_wrong));
                    }
                } else {
                    CardPreviewActivity.showErrorMessage(cardPreviewActivity,
                            cardPreviewActivity.getString(R.string.went_wrong));
                }
            } catch (Exception e) {
                e.printStackTrace();
                CardPreviewActivity.showErrorMessage(cardPreviewActivity,
                        cardPreviewActivity.getString(R.string.went_wrong));
            }
        } else {
            // A failed HTTP status uses error_load_card; every other failure uses went_wrong.
            CardPreviewActivity.showErrorMessage(cardPreviewActivity,
                    cardPreviewActivity.getString(R.string.error_load_card));
        }
    }
}
