package app.cards.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model holding just the success flag and message of a reply.
 */
public class BaseResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;
}
