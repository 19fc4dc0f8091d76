package app.cards.model;

import java.io.Serializable;

/**
 * Serializable pair of two plain strings, key and value, with no JSON annotations.
 */
public class KeyValue implements Serializable {

    public String key, value;

}
