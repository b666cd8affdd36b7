/*
 * Gson-mapped city and country pair, serialized under matching keys and nested in a company's
 * geolocation.
 */
package im.crisp.client.data;

import com.google.gson.annotations.SerializedName;

public final class Geolocation {
    @SerializedName("city")
    public String city;
    @SerializedName("country")
    public String country;

    public Geolocation(String city, String country) {
        this.city = city;
        this.country = country;
    }
}
