package app.cards.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a profile reply: success, message and token, plus the user's name and the
 * company's name, two mobile numbers, website, email, address and logo. Each field is read from
 * the JSON key named in its annotation.
 */
public class ProfileResponse {
    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    @SerializedName("token")
    public String token;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("company_name")
    public String companyName;

    @SerializedName("mobile_no1")
    public String mobileNo1;

    @SerializedName("mobile_no2")
    public String mobileNo2;

    @SerializedName("company_website")
    public String companyWebsite;

    @SerializedName("company_email")
    public String companyEmail;

    @SerializedName("company_address")
    public String companyAddress;

    @SerializedName("company_logo")
    public String companyLogo;

}
