package im.crisp.client.data;

import json.JsonName;

/**
 * Job title and role, serialized under the JsonName keys.
 */
public final class Employment {
    @JsonName("title")
    public String title;
    @JsonName("role")
    public String role;


    public Employment(String title, String role) {
        this.title = title;
        this.role = role;
    }

}
