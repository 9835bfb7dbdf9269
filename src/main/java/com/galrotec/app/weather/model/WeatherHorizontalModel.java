/*
 * Serializable record of one forecast slot: display time and temperature strings, an image
 * resource id, wind speed, humidity, pressure and cloud cover. Every field is private and set once
 * in the constructor, with getters only. Being Serializable lets it travel inside
 * WeatherVerticalModel, which is Serializable too.
 */
package com.galrotec.app.weather.model;

import java.io.Serializable;

public class WeatherHorizontalModel implements Serializable {
    private String time;
    private String temp;
    /**
     * Drawable resource id that WeatherHorizontalAdapter passes to setImageResource.
     */
    private int image;
    private double speed;
    private int humidity;
    private int pressure;
    private int clouds;

    /**
     * The constructor takes image first, then time and temp, in a different order from the field
     * declarations.
     */
    public WeatherHorizontalModel(int image, String time, String temp, double speed, int humidity, int pressure, int clouds) {
        this.image = image;
        this.time = time;
        this.temp = temp;
        this.speed = speed;
        this.humidity = humidity;
        this.pressure = pressure;
        this.clouds = clouds;
    }

    public int getStatusImage() {
        return image;
    }
    public double getSpeed() { return speed; }
    public int getHumidity() { return humidity; }
    public int getPressure() { return pressure; }
    public int getClouds() { return clouds; }
    public String getTime() {
        return time;
    }
    public String getTemp() {
        return temp;
    }
}
