/*
 * Gson-mapped company profile whose public fields serialize under the annotated keys, all set by
 * the constructor. url is a java.net.URL, while employment and geolocation serialize as nested
 * objects.
 */
package im.crisp.client.data;

import com.google.gson.annotations.SerializedName;

import java.net.URL;

public final class Company {
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public URL url;
    @SerializedName("companyDescription")
    public String companyDescription;
    @SerializedName("employment")
    public Employment employment;
    @SerializedName("geolocation")
    public Geolocation geolocation;

    public Company(String name, URL url, String companyDescription, Employment employment, Geolocation geolocation) {
        this.name = name;
        this.url = url;
        this.companyDescription = companyDescription;
        this.employment = employment;
        this.geolocation = geolocation;
    }
}
