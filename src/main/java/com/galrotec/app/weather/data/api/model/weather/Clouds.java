/*
 * Gson-filled cloud cover of one forecast entry, from "all"; 0 when the key is missing.
 */
package com.galrotec.app.weather.data.api.model.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Clouds {

    /**
     * Cloudiness in %.
     */
    @SerializedName("all")
    @Expose
    private int all;

    public int getAll() {
        return all;
    }
}
