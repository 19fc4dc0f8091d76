package app.cards.model;

import f.d.c.b0.b;

import java.util.List;

/**
 * Home reply holding daily, upcoming and completed festival lists plus the confirmed flag.
 */
public class HomeResponse {

    @b("success")
    public boolean success;

    @b("message")
    public String message;

    @b("confirmed")
    public boolean confirmed;

    @b("user_data_image")
    public String userDataImage;

    @b("daily")
    public List<Festival> daily;

    @b("upcoming")
    public List<Festival> upcoming;

    @b("completed")
    public List<Festival> completed;

}
