package app.callbacks;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.activity.ContactUsActivity;
import com.fenrano.zuhu.app.utils.AppHelper;
import com.fenrano.zuhu.app.utils.RemoveCard;
import com.fenrano.zuhu.app.utils.Utils;

import app.cards.model.PaymentOrderResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Creates a payment order for ContactUsActivity and hands order id, amount, currency, product name
 * and description to startCheckout.
 */
public class ContactUsCallback implements retrofit2.Callback<ResponseBody> {

    public final ContactUsActivity contactUsActivity;

    //Constructor to initialize the controller
    public ContactUsCallback(ContactUsActivity contactUsActivity){
        this.contactUsActivity = contactUsActivity;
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
        // The progress dialog is closed before the alert so the two do not stack.
        contactUsActivity.dismissProgressDialog();
        Utils.showNoInternetDialog(contactUsActivity.activity, "",
                contactUsActivity.getString(R.string.went_wrong));
    }

    /**
     * Response Callback to notify when response is come
     *
     * @param call     Call
     * @param response Response - Status of the response
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            if (response.code() == 200) {
                try {
                    String json = response.body().string().trim();
                    if (!json.equals("")) {
                        String encrPass = json;
                        // The body arrives encrypted and must be decrypted before JSON parsing;
                        // String decoding uses the platform default charset.
                        byte[] jsonAsBytes = new RemoveCard().decrypt(encrPass);
                        String responseText = new String(jsonAsBytes);
                        PaymentOrderResponse paymentOrderResponse = AppHelper.fromJson
                                (responseText, PaymentOrderResponse.class);
                        // A false success or an empty body ends here, with no message and no
                        // dismiss.
                        if (paymentOrderResponse.success) {
                            contactUsActivity.startCheckout(paymentOrderResponse.orderId,
                                    paymentOrderResponse.amount, paymentOrderResponse.currency,
                                    paymentOrderResponse.proName, paymentOrderResponse.proDesc);
                        }
                    }
                } catch (Exception e) {
                    // Any read, decrypt or parse error closes the progress dialog and shows the
                    // generic alert.
                    e.printStackTrace();
                    contactUsActivity.dismissProgressDialog();
                    Utils.showNoInternetDialog(contactUsActivity.activity, "",
                            contactUsActivity.getString(R.string.went_wrong));
                }
            }
        }
    }
}
