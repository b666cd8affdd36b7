/*
 * Stateless singleton marker entry; ShareListLambda matches it by type and calls A2_2.c with the
 * value 4.
 */
package app.daymenu;

public final class SpacerItem extends ShareItem {
    public static final SpacerItem INSTANCE = new SpacerItem();
}
