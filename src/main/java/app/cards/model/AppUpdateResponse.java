package app.cards.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an app update reply: a flag, version, title and description text, a link, labels
 * for two buttons and a purchase amount, all strings apart from success.
 */
public class AppUpdateResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("flag")
    public String flag;

    @SerializedName("version")
    public String version;

    @SerializedName("titles")
    public String titles;

    @SerializedName("description")
    public String description;

    @SerializedName("link")
    public String link;

    @SerializedName("buttonName")
    public String buttonName;

    @SerializedName("buttonSkip")
    public String buttonSkip;

    @SerializedName("purchase_amount")
    public String purchaseAmount;

}
