/*
 * Holds the city search answer's "results" array as Result objects; Gson leaves the list null when
 * the key is absent.
 */
package com.galrotec.app.weather.data.api.model.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The city search's answer.
 */
public class SearchCity {

    @SerializedName("results")
    @Expose
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }
}
