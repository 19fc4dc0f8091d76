/*
 * Gson model of an account reply: a success flag and message, a token, and the linked Google email
 * and name. It also carries the user's and company's contact details and logo, plus flags for
 * confirmation and purchase. Each field is filled from the JSON key named in its annotation, and a
 * key missing from the reply leaves the Java default, null or false.
 */
package app.cards.model;

import com.google.gson.annotations.SerializedName;

public class AccountResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    @SerializedName("token")
    public String token;

    @SerializedName("google_email")
    public String googleEmail;

    @SerializedName("google_name")
    public String googleName;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("company_name")
    public String companyName;

    @SerializedName("mobile_no1")
    public String mobileNo1;

    @SerializedName("mobile_no2")
    public String mobileNo2;

    @SerializedName("company_email")
    public String companyEmail;

    @SerializedName("company_address")
    public String companyAddress;

    @SerializedName("company_logo")
    public String companyLogo;

    @SerializedName("company_website")
    public String companyWebsite;

    @SerializedName("confirmed")
    public boolean confirmed;

    @SerializedName("purchased")
    public boolean purchased;

    @SerializedName("purchase_api_key")
    public String purchaseApiKey;

}
