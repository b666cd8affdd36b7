package im.crisp.client.data;

import json.JsonName;

/**
 * City and country, serialized under the JsonName keys.
 */
public final class Geolocation {
    @JsonName("city")
    public String city;
    @JsonName("country")
    public String country;

    public Geolocation(String city, String country) {
        this.city = city;
        this.country = country;
    }
}
