package app.strings;

/**
 * Finishes a toString() built with a StringBuilder: appends the int value and the closing text and
 * returns the whole string, e.g. "PositionChange(position=" + 3 + ")". Written from its callers
 * (PositionChange, NewPage).
 */
public final class StringBuilders {

    private StringBuilders() {
    }

    public static String appendInt(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
