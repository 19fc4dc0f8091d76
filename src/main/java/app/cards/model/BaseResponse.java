package app.cards.model;

import f.d.c.b0.b;

/**
 * Minimal reply holding only a success flag and a message.
 */
public class BaseResponse {

    @b("success")
    public boolean success;

    @b("message")
    public String message;
}
