package app.cards.model;

import f.d.c.b0.b;

/**
 * Profile reply holding a token and company contact details, all as strings, with two separate
 * mobile numbers.
 */
public class ProfileResponse {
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

}
