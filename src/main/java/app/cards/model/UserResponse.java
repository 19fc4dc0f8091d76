package app.cards.model;

import f.d.c.b0.b;

/**
 * User reply holding the profile fields plus the Google name and email, the confirmed and
 * purchased flags, and a purchase key.
 */
public class UserResponse {

    @b("success")
    public boolean success;

    @b("message")
    public String message;

    @b("token")
    public String token;

    @b("user_name")
    public String userName;

    @b("company_name")
    public String companyName;

    @b("mobile_no1")
    public String mobileNo1;

    @b("mobile_no2")
    public String mobileNo2;

    @b("company_website")
    public String companyWebsite;

    @b("company_email")
    public String companyEmail;

    @b("company_address")
    public String companyAddress;

    @b("company_logo")
    public String companyLogo;

    @b("google_email")
    public String googleEmail;

    @b("google_name")
    public String googleName;

    @b("confirmed")
    public boolean confirmed;

    @b("purchased")
    public boolean purchased;

    @b("purchase_api_key")
    public String purchaseApiKey;

}
