package app.cards.model;

import f.d.c.b0.b;

/**
 * Order reply. Amount is a string, and the orderId key is camel case, unlike pro_name.
 */
public class PaymentOrderResponse {
    @b("success")
    public boolean success;

    @b("message")
    public String message;

    @b("orderId")
    public String orderId;

    @b("currency")
    public String currency;

    @b("amount")
    public String amount;

    @b("pro_name")
    public String proName;

    @b("pro_desc")
    public String proDesc;
}
