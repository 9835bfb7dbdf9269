package com.galrotec.app.weather.data.api.model.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The 5-day/3-hour forecast; "list" holds its entries in time order.
 */
public class WeatherModel {

    /**
     * Null when the answer has no "list"; the app's cache keeps these answers inside a JSON array.
     */
    @SerializedName("list")
    @Expose
    private List<ListWeather> listWeather;

    public List<ListWeather> getListWeather() {
        return listWeather;
    }
}
