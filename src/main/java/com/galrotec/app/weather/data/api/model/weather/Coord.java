/*
 * Gson fills latitude and longitude from "lat" and "lon". Being boxed Doubles, each getter returns
 * null, not 0, when its key is absent.
 */
package com.galrotec.app.weather.data.api.model.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The coordinates that the IP lookup gives.
 */
public class Coord {

    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lon")
    @Expose
    private Double lon;

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }
}
