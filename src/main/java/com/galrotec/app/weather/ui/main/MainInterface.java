/*
 * Callbacks through which MainViewModel, given a screen in its mainInterface field, sends results
 * back: current weather and city text, toast messages by string resource id, forecast and
 * suggestion lists, day or night state, progress, and coordinates for reverse geocoding.
 */
package com.galrotec.app.weather.ui.main;

import com.galrotec.app.weather.model.WeatherHorizontalModel;
import com.galrotec.app.weather.model.WeatherVerticalModel;

import java.util.ArrayList;
import java.util.List;

public interface MainInterface {
    void showView(String description, String temp, String feels, String wind, String humidity);

    void showNameCity(String name);

    void showMessage(int message);

    void updateList(ArrayList<WeatherHorizontalModel> modelWeatherHorizontal,
                    ArrayList<WeatherVerticalModel> weatherModels);

    void updateListCity(List<String> listCity);

    void updateFon(Boolean isNight);

    void progressBar(Boolean action);

    void geocoder(double lat, double lng);
}
