/*
 * Gson model of the settings reply, holding a status flag and a URL. An absent status reads as
 * false and an absent url as null.
 */
package com.galrotec.app.weather.data.api.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Config {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("url")
    @Expose
    private String url;

    public boolean getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
