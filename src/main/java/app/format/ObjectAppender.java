package app.format;

/**
 * Finishes a toString() built with a StringBuilder: appends the value (String.valueOf, so null
 * gives "null") and the closing text and returns the whole string. Written from its caller
 * (OrderToUpdate).
 */
public final class ObjectAppender {

    private ObjectAppender() {
    }

    public static String appendObject(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
