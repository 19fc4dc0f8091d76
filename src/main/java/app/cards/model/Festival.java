package app.cards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable Gson model of a festival entry with id, name, date and thumbnail, the date kept as
 * a string.
 */
public class Festival implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("date")
    public String date;

    @SerializedName("thumb")
    public String thumb;

}
