package app.cards.model;

import f.d.c.b0.b;

import java.util.List;

/**
 * Reply carrying a success flag, a message and a list of festivals.
 */
public class FestivalListResponse {

    @b("success")
    public boolean success;

    @b("message")
    public String message;

    @b("data")
    public List<Festival> data;

}
