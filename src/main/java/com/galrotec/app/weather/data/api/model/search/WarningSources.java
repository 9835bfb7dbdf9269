/*
 * Gson model of a place's warning sources, holding only the hurricanes value as an Object whose
 * type follows the JSON.
 */
package com.galrotec.app.weather.data.api.model.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WarningSources {

    @SerializedName("hurricanes")
    @Expose
    private Object hurricanes;

    public Object getHurricanes() {
        return hurricanes;
    }

    public void setHurricanes(Object hurricanes) {
        this.hurricanes = hurricanes;
    }

}
