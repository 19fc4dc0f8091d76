package app.cards.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a reply wrapping a list of festivals under the "data" key, with success and
 * message.
 */
public class FestivalListResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public List<Festival> data;

}
