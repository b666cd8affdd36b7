/*
 * Builds the static sizes table once, with its length taken from StringFormatter.createArray(3)
 * and only its first slot set to 1.
 */
package app.healthconnect2;

import app.format.StringFormatter;

public abstract class IntArrayHolder {

    public static final int[] sizes;

    static {
        int[] values = new int[StringFormatter.createArray(3).length];
        try {
            values[0] = 1;
        } catch (NoSuchFieldError e) {}
        sizes = values;
    }
}
