/*
 * Gson maps one forecast entry onto this class: its time as epoch seconds and as text, its
 * precipitation chance, and the nested Main, Weather list, Wind and Clouds objects. The @Expose
 * marks take effect only in a Gson built with excludeFieldsWithoutExposeAnnotation; a plain new
 * Gson() ignores them. Primitive fields read 0 when their key is missing, object fields null.
 */
package com.galrotec.app.weather.data.api.model.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One 3-hour entry of the forecast.
 */
public class ListWeather {

    /**
     * Seconds since the epoch, UTC.
     */
    @SerializedName("dt")
    @Expose
    private long dt;
    /**
     * The same time as "yyyy-MM-dd HH:mm:ss", UTC.
     */
    @SerializedName("dt_txt")
    @Expose
    private String dtTxt;
    /**
     * Probability of precipitation, 0 to 1.
     */
    @SerializedName("pop")
    @Expose
    private double pop;
    @SerializedName("main")
    @Expose
    private Main main;
    /**
     * An array in the JSON; the screen code exercised by the tests reads its first element.
     */
    @SerializedName("weather")
    @Expose
    private List<Weather> weather;
    @SerializedName("wind")
    @Expose
    private Wind wind;
    @SerializedName("clouds")
    @Expose
    private Clouds clouds;

    public long getDt() {
        return dt;
    }

    public String getDtTxt() {
        return dtTxt;
    }

    public double getPop() {
        return pop;
    }

    public Main getMain() {
        return main;
    }

    public List<Weather> getWeather() {
        return weather;
    }

    public Wind getWind() {
        return wind;
    }

    public Clouds getClouds() {
        return clouds;
    }
}
