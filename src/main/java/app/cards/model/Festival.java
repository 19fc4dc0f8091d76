package app.cards.model;

import f.d.c.b0.b;

import java.io.Serializable;

/**
 * Serializable. Every field, including date, is kept as a string.
 */
public class Festival implements Serializable {

    @b("id")
    public String id;

    @b("name")
    public String name;

    @b("date")
    public String date;

    @b("thumb")
    public String thumb;

}
