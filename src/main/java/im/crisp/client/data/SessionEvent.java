package im.crisp.client.data;

import json.JsonName;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class SessionEvent {
    @JsonName("data")
    private final JsonObject data = new JsonObject();

    @JsonName("text")
    private final String text;

    @JsonName("color")
    private final Color color;

    public SessionEvent(String text, Color color) {
        this.text = text;
        this.color = color;
    }

    public final void setBool(String key, boolean value) {
        data.add(key, new JsonPrimitive(value));
    }

    public final void setInt(String key, int value) {
        data.add(key, new JsonPrimitive(value));
    }

    /**
     * A null value is stored as a JSON null, not skipped.
     */
    public final void setString(String key, String value) {
        data.addProperty(key, value);
    }

    /**
     * Each color is serialized as the lowercase name in its JsonName.
     */
    public enum Color {
        @JsonName("black")
        BLACK,
        @JsonName("blue")
        BLUE,
        @JsonName("brown")
        BROWN,
        @JsonName("green")
        GREEN,
        @JsonName("grey")
        GREY,
        @JsonName("orange")
        ORANGE,
        @JsonName("pink")
        PINK,
        @JsonName("purple")
        PURPLE,
        @JsonName("red")
        RED,
        @JsonName("yellow")
        YELLOW;
    }
}
