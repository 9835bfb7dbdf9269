/*
 * Serializable record of one day row: an image resource id, weekday and date strings, max and min
 * temperatures, a startsToday flag, and that day's list of WeatherHorizontalModel slots. Fields
 * are public and also exposed through getters. WeatherVerticalAdapter reads the getters and
 * forwards the whole model on a row click.
 */
package com.galrotec.app.weather.model;

import java.io.Serializable;
import java.util.ArrayList;

public class WeatherVerticalModel implements Serializable {
    public int imageResource;
    public String textWeek;
    public String textDate;
    public int textMaxTemp;
    public int textMinTemp;
    /**
     * Tells WeatherVerticalAdapter whether the first row is today or tomorrow.
     */
    public boolean startsToday;
    /**
     * The constructor replaces this empty list, so the field holds whatever the caller passed,
     * including null.
     */
    public ArrayList<WeatherHorizontalModel> weatherDetailList = new ArrayList<>();

    public WeatherVerticalModel(int imageResource, String textDate, String textWeek, int textMaxTemp, int textMinTemp,
                                boolean startsToday, ArrayList<WeatherHorizontalModel> weatherHorizontalModels) {
        this.imageResource = imageResource;
        this.textDate = textDate;
        this.textWeek = textWeek;
        this.textMaxTemp = textMaxTemp;
        this.textMinTemp = textMinTemp;
        this.startsToday = startsToday;
        // Stores the caller's list reference, so later changes to that list show through
        // getWeatherDetailList.
        this.weatherDetailList = weatherHorizontalModels;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getDate() {
        return textDate;
    }

    public String getWeek() {
        return textWeek;
    }

    public int getMaxTemp() {
        return textMaxTemp;
    }

    public int getMinTemp() {
        return textMinTemp;
    }

    public boolean getStartsToday() { return this.startsToday;}

    public ArrayList<WeatherHorizontalModel> getWeatherDetailList() {
        return weatherDetailList;
    }
}
