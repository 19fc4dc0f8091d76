package app.cards.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of one card's details: id, name, thumbnail and main image, and a user data image. It
 * also holds text colours, fonts, sizes and icon colours for the detail and footer areas.
 */
public class CardDetailsResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("thumb")
    public String thumb;

    @SerializedName("cardimg")
    public String cardImage;

    @SerializedName("user_data_image")
    public String userDataImage;

    @SerializedName("detail_textcolor")
    public String detailTextColor;

    @SerializedName("detail_font")
    public String detailFont;

    /**
     * Sizes arrive as strings, so readers must parse them before use.
     */
    @SerializedName("details_textsize")
    public String detailsTextSize;

    @SerializedName("details_iconcolor")
    public String detailsIconColor;

    @SerializedName("footer_bg")
    public String footerBg;

    @SerializedName("footer_textcolor")
    public String footerTextColor;

    @SerializedName("footer_font")
    public String footerFont;

    @SerializedName("footer_textsize")
    public String footerTextSize;

    @SerializedName("footer_iconcolor")
    public String footerIconColor;

    /**
     * Null when the key is absent from the JSON.
     */
    @SerializedName("cardimg_mul")
    public ArrayList<String> cardImageMultiple;

    /**
     * An int, so a missing key reads as 0.
     */
    @SerializedName("user_image_counter")
    public int userImageCounter;
}
