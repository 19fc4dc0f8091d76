package app.cards.model;

import f.d.c.b0.b;

import java.util.ArrayList;

/**
 * Card layout reply. Colours, fonts and text sizes all arrive as strings and need parsing before
 * use.
 */
public class CardDetailsResponse {

    @b("success")
    public boolean success;

    @b("message")
    public String message;

    @b("id")
    public String id;

    @b("name")
    public String name;

    @b("thumb")
    public String thumb;

    @b("cardimg")
    public String cardImage;

    @b("user_data_image")
    public String userDataImage;

    @b("detail_textcolor")
    public String detailTextColor;

    @b("detail_font")
    public String detailFont;

    /**
     * The key starts "details", unlike detail_textcolor and detail_font above.
     */
    @b("details_textsize")
    public String detailsTextSize;

    @b("details_iconcolor")
    public String detailsIconColor;

    @b("footer_bg")
    public String footerBg;

    @b("footer_textcolor")
    public String footerTextColor;

    @b("footer_font")
    public String footerFont;

    @b("footer_textsize")
    public String footerTextSize;

    @b("footer_iconcolor")
    public String footerIconColor;

    @b("cardimg_mul")
    public ArrayList<String> cardImageMultiple;

    /**
     * The only numeric field here, and it stays 0 when not set.
     */
    @b("user_image_counter")
    public int userImageCounter;
}
