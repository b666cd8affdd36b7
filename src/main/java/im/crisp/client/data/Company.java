package im.crisp.client.data;

import json.JsonName;

import java.net.URL;

/**
 * Plain data holder; JsonName sets each field's serialized key. No argument is checked, so any
 * field may be null.
 */
public final class Company {
    @JsonName("name")
    public String name;
    @JsonName("url")
    public URL url;
    @JsonName("companyDescription")
    public String companyDescription;
    @JsonName("employment")
    public Employment employment;
    @JsonName("geolocation")
    public Geolocation geolocation;

    public Company(String name, URL url, String companyDescription, Employment employment, Geolocation geolocation) {
        this.name = name;
        this.url = url;
        this.companyDescription = companyDescription;
        this.employment = employment;
        this.geolocation = geolocation;
    }
}
