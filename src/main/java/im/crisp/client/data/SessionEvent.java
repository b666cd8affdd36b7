/*
 * Describes an event with display text, a color, and a JSON data object that callers fill key by
 * key. Gson writes these under data, text and color.
 */
package im.crisp.client.data;

import com.google.gson.annotations.SerializedName;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class SessionEvent {
    @SerializedName("data")
    private final JsonObject data = new JsonObject();

    @SerializedName("text")
    private final String text;

    @SerializedName("color")
    private final Color color;

    public SessionEvent(String text, Color color) {
        this.text = text;
        this.color = color;
    }

    public final void setBool(String key, boolean value) {
        // JsonObject.add replaces any existing member with the same key, so the last setter call
        // for a key wins.
        data.add(key, new JsonPrimitive(value));
    }

    public final void setInt(String key, int value) {
        data.add(key, new JsonPrimitive(value));
    }

    public final void setString(String key, String value) {
        // addProperty stores JsonNull when value is null, so the key is kept rather than dropped.
        data.addProperty(key, value);
    }

    /**
     * Each constant serializes as its annotated lowercase name, for example RED becomes "red".
     */
    public enum Color {
        @SerializedName("black")
        BLACK,
        @SerializedName("blue")
        BLUE,
        @SerializedName("brown")
        BROWN,
        @SerializedName("green")
        GREEN,
        @SerializedName("grey")
        GREY,
        @SerializedName("orange")
        ORANGE,
        @SerializedName("pink")
        PINK,
        @SerializedName("purple")
        PURPLE,
        @SerializedName("red")
        RED,
        @SerializedName("yellow")
        YELLOW;
    }
}
