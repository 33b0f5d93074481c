/*
 * Holds one recommendation's title and a state number, both public and mutable.
 */
package com.quavevio.strings;

/** One recommended entry. LoadTask sets state to 2 on each entry that a page delivers. */
public class Item {
    public String title;
    public int state;

    public Item(String title) {
        this.title = title;
    }
}
