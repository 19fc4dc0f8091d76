/*
 * Handles the Retrofit response that loads card details for CardEditActivity. The body is
 * decrypted with RemoveCard, parsed by Gson into CardDetailsResponse and stored on
 * cardEditActivity.cardDetails. On success Glide loads cardImage as the editor background; then
 * the loading dialog closes and a pre-draw listener on editCardView records its measured size.
 * Failures, including a failed image load, go to CardEditActivity.reportError, with the server's
 * message on a rejection and R.string.went_wrong otherwise.
 */
package app.callbacks;

import android.graphics.drawable.Drawable;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.activity.CardEditActivity;
import com.fenrano.zuhu.app.utils.RemoveCard;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.cards.model.CardDetailsResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class CardEditCallback implements retrofit2.Callback<ResponseBody> {

    /**
     * Screen whose cardDetails, views and loading dialog this callback updates.
     */
    public final CardEditActivity cardEditActivity;

    //Constructor to initialize the controller
    public CardEditCallback(CardEditActivity cardEditActivity){
        this.cardEditActivity = cardEditActivity;
    }

    /**
     * Failure Callback to notify if network request is failed
     *
     * @param call    Call
     * @param t       Throwable - Class for an occurrence that disrupts the normal flow of a program
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // No HTTP response was obtained, for example on a timeout; the error goes to reportError.
        t.printStackTrace();
        CardEditActivity.reportError(cardEditActivity, cardEditActivity.getString(R.string.went_wrong));
    }

    /**
     * Response Callback to notify when response is come
     *
     * @param call     Call
     * @param response Response - Status of the response
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Only status codes 200 to 299 are parsed; any other status goes straight to reportError.
        if (!response.equals("") && response.isSuccessful()) {
            try {
                // string() consumes the body, so it can be read only once.
                String responseString = response.body().string();
                if (responseString != null) {
                    if (!responseString.equals("")) {
                        //Decrypt the response body
                        byte[] jsonAsBytes = new RemoveCard().decrypt(responseString);
                        String responseText = new String(jsonAsBytes);
                        // The parsed result is kept on the activity as cardDetails.
                        cardEditActivity.cardDetails = new com.google.gson.Gson().fromJson(responseText, CardDetailsResponse.class);

                        if (cardEditActivity.cardDetails != null && cardEditActivity.cardDetails.success) {
                            // Glide ties the request to the lifecycle of
                            // CardEditActivity.currentActivity. DiskCacheStrategy.NONE keeps the
                            // image out of the disk cache, so it is fetched again on each load,
                            // and dontAnimate shows it without a fade.
                            com.bumptech.glide.Glide.with(CardEditActivity.currentActivity).load(cardEditActivity.cardDetails.cardImage).dontAnimate()
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                                    .into(new CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                            // The loading dialog closes only after the background
                                            // is set, so the card is not shown blank.
                                            cardEditActivity.ivCardBG.setImageDrawable(resource);
                                            cardEditActivity.dismissLoadingDialog();

                                            try {
                                                // Attached after the image is in place, so the size
                                                // is read on the next draw with the background laid
                                                // out. If attaching throws, the error is only logged
                                                // and this listener does not record the size.
                                                cardEditActivity.editCardView.getViewTreeObserver().addOnPreDrawListener(new CardEditPreDrawListener(cardEditActivity));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onLoadCleared(Drawable placeholder) { }

                                        @Override
                                        public void onLoadFailed(Drawable errorDrawable) {
                                            // A failed image download is reported like a failed
                                            // request, and the loading dialog is not dismissed on
                                            // this path.
                                            CardEditActivity.reportError(cardEditActivity, cardEditActivity.getString(R.string.went_wrong));
                                        }
                                    });
                        } else {
                            // success was false, so the server's own message is reported.
                            CardEditActivity.reportError(cardEditActivity, cardEditActivity.cardDetails.message);
                        }
                    } else {
                        CardEditActivity.reportError(cardEditActivity, cardEditActivity.getString(R.string.went_wrong));
                    }
                } else {
                    CardEditActivity.reportError(cardEditActivity, cardEditActivity.getString(R.string.went_wrong));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Decrypt and parse errors end here with the generic message.
                CardEditActivity.reportError(cardEditActivity, cardEditActivity.getString(R.string.went_wrong));
            }
        } else {
            CardEditActivity.reportError(cardEditActivity, cardEditActivity.getString(R.string.went_wrong));
        }
    }
}
