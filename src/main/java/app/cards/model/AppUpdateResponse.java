package app.cards.model;

import f.d.c.b0.b;

/**
 * Update prompt reply. Flag, version and purchase amount all arrive as strings, not numbers or
 * booleans.
 */
public class AppUpdateResponse {

    @b("success")
    public boolean success;

    @b("flag")
    public String flag;

    @b("version")
    public String version;

    @b("titles")
    public String titles;

    @b("description")
    public String description;

    @b("link")
    public String link;

    @b("buttonName")
    public String buttonName;

    @b("buttonSkip")
    public String buttonSkip;

    @b("purchase_amount")
    public String purchaseAmount;

}
