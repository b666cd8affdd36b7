// Stand-in for com.tiktok.appevents.base.TTBaseEvent (TikTok Business SDK, not served to this
// build): an app event for TikTok's ads attribution, a name, an optional id and its properties,
// made through newBuilder(...).addProperty(...).build() as the purchase tracker does.
package com.tiktok.appevents.base;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class TTBaseEvent {

    private final String eventName;
    private final String eventId;
    private final Map<String, Object> properties;

    protected TTBaseEvent(String eventName, String eventId, Map<String, Object> properties) {
        this.eventName = eventName;
        this.eventId = eventId;
        this.properties = Collections.unmodifiableMap(new LinkedHashMap<>(properties));
    }

    public static Builder newBuilder(String eventName, String eventId) {
        return new Builder(eventName, eventId);
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventId() {
        return eventId;
    }

    /** The properties in the order they were added. */
    public Map<String, Object> getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "TTBaseEvent{" + eventName + (eventId == null || eventId.isEmpty() ? "" : " #" + eventId) + " " + properties + "}";
    }

    public static class Builder {
        private final String eventName;
        private final String eventId;
        private final Map<String, Object> properties = new LinkedHashMap<>();

        Builder(String eventName, String eventId) {
            this.eventName = eventName;
            this.eventId = eventId;
        }

        /** Adds (or replaces) the property [key]. */
        public Builder addProperty(String key, Object value) {
            properties.put(key, value);
            return this;
        }

        public TTBaseEvent build() {
            return new TTBaseEvent(eventName, eventId, properties);
        }
    }
}
