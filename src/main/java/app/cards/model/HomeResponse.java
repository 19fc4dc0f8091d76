package app.cards.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the home screen reply: success, message, a confirmed flag, a user data image, and
 * three festival lists for daily, upcoming and completed entries.
 */
public class HomeResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    @SerializedName("confirmed")
    public boolean confirmed;

    @SerializedName("user_data_image")
    public String userDataImage;

    @SerializedName("daily")
    public List<Festival> daily;

    @SerializedName("upcoming")
    public List<Festival> upcoming;

    @SerializedName("completed")
    public List<Festival> completed;

}
