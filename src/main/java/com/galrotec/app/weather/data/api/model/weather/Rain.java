/*
 * Holds a nullable rain amount that Gson reads from and writes to the JSON key "3h", exposed
 * through a getter and setter.
 */
package com.galrotec.app.weather.data.api.model.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Rain {

    @SerializedName("3h")
    @Expose
    private Double _3h;

    public Double get3h() {
        return _3h;
    }

    public void set3h(Double _3h) {
        this._3h = _3h;
    }

}
