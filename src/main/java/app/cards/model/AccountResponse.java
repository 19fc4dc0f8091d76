package app.cards.model;

import f.d.c.b0.b;

/**
 * Holds the same fields as UserResponse, declared in a different order. The purchased and
 * confirmed flags stay false when not set.
 */
public class AccountResponse {

    @b("success")
    public boolean success;

    @b("message")
    public String message;

    @b("token")
    public String token;

    @b("google_email")
    public String googleEmail;

    @b("google_name")
    public String googleName;

    @b("user_name")
    public String userName;

    @b("company_name")
    public String companyName;

    @b("mobile_no1")
    public String mobileNo1;

    @b("mobile_no2")
    public String mobileNo2;

    @b("company_email")
    public String companyEmail;

    @b("company_address")
    public String companyAddress;

    @b("company_logo")
    public String companyLogo;

    @b("company_website")
    public String companyWebsite;

    @b("confirmed")
    public boolean confirmed;

    @b("purchased")
    public boolean purchased;

    @b("purchase_api_key")
    public String purchaseApiKey;

}
