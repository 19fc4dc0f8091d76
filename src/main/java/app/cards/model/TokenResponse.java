package app.cards.model;

import f.d.c.b0.b;

/**
 * Reply carrying only a success flag, a message and a token.
 */
public class TokenResponse {

    @b("success")
    public boolean success;

    @b("message")
    public String message;

    @b("token")
    public String token;

}
