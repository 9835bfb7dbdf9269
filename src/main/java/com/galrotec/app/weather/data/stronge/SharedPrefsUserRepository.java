/*
 * Persists user settings and a cached weather list in one private SharedPreferences file, with one
 * key per value. Every setter writes through apply(), so the change is visible in memory at once
 * and reaches disk in the background. Getters fall back to fixed defaults: an empty string for the
 * city, 0 for the counters, and null for the coordinates, units and weather list. The weather list
 * is stored as a Gson JSON string and rebuilt with a TypeToken, so the element type survives
 * generic erasure.
 */
package com.galrotec.app.weather.data.stronge;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrotec.app.weather.data.api.model.weather.WeatherModel;
import com.galrotec.app.weather.model.LocationModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SharedPrefsUserRepository implements CurrentUserRepository {
    private String APP_PREFERENCES = "APP_PREFERENCES";
    private SharedPreferences sharedPreferences;

    public SharedPrefsUserRepository(Context context) {
        this.sharedPreferences = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public String getCityName() {
        return sharedPreferences.getString("city", "");
    }

    @Override
    public void setCityName(String cityName) {
        sharedPreferences.edit().putString("city", cityName).apply();
    }

    @Override
    public void setCoutAd(int cout) {
        sharedPreferences.edit().putInt("cout", cout).apply();
    }

    @Override
    public int getCoutAd() {
        // Returns 0 until setCoutAd has stored a value; the same default applies to getReviewShow.
        return sharedPreferences.getInt("cout", 0);
    }

    @Override
    public void setReviewShow(int cout) {
        sharedPreferences.edit().putInt("review_show", cout).apply();
    }

    @Override
    public int getReviewShow() {
        return sharedPreferences.getInt("review_show", 0);
    }

    @Override
    public void setLocation(String lat, String lng) {
        // Both coordinates go through one editor, so a single apply() commits them together and
        // readers never see a new latitude paired with an old longitude.
        sharedPreferences.edit()
                .putString("latitude", lat)
                .putString("longitude", lng)
                .apply();
    }

    @Override
    public String getLatitude() {
        return sharedPreferences.getString("latitude", null);
    }

    @Override
    public String getLongitude() {
        return sharedPreferences.getString("longitude", null);
    }

    @Override
    public String getUnits() {
        return sharedPreferences.getString("units", null);
    }

    @Override
    public void setUnits(String units) {
        sharedPreferences.edit().putString("units", units).apply();
    }

    @Override
    public LocationModel getLocation() {
        // Builds a new LocationModel on each call; both fields are null if setLocation has never
        // run.
        return new LocationModel(getLatitude(), getLongitude());
    }

    public List<WeatherModel> getWeatherModel(){
        // With no saved list, weatherJson is null and Gson.fromJson returns null, so callers get
        // null rather than an empty list.
        String weatherJson = sharedPreferences.getString("weather", null);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass captures ArrayList<WeatherModel>, so Gson builds
        // WeatherModel elements instead of generic maps.
        Type type = new TypeToken<ArrayList<WeatherModel>>() {}.getType();

        return gson.fromJson(weatherJson, type);
    }

    public void saveWeatherModel(List<WeatherModel> weatherModels){
        Gson gson = new Gson();
        String json = gson.toJson(weatherModels);
        // Overwrites any earlier list stored under the same key.
        sharedPreferences.edit().putString("weather", json).apply();
    }
}
