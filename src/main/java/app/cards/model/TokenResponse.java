package app.cards.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a reply carrying a success flag, a message and a token.
 */
public class TokenResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    @SerializedName("token")
    public String token;

}
