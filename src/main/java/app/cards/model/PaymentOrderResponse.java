package app.cards.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a payment order reply: order id, currency, amount, product name and description,
 * with success and message; the amount is kept as a string.
 */
public class PaymentOrderResponse {
    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("currency")
    public String currency;

    @SerializedName("amount")
    public String amount;

    @SerializedName("pro_name")
    public String proName;

    @SerializedName("pro_desc")
    public String proDesc;
}
