/*
 * Stateless singleton marker entry; ShareListLambda matches it by type and makes one A2_2.c call
 * for it.
 */
package app.daymenu;

public final class DividerItem extends ShareItem {
    public static final DividerItem INSTANCE = new DividerItem();
}
