package com.galrotec.app.weather.data.api.model.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The condition of one entry; icon is a code such as "10d" (rain by day).
 */
public class Weather {

    /**
     * Shown with its first letter upper-cased.
     */
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Ends in "d" or "n", and the screen's icon depends on it.
     */
    @SerializedName("icon")
    @Expose
    private String icon;

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }
}
