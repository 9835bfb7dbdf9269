/*
 * Declares a per-user settings store for units, coordinates, city name and two integer counters,
 * each with a setter and getter; SharedPrefsUserRepository implements it.
 */
package com.galrotec.app.weather.data.stronge;

import com.galrotec.app.weather.model.LocationModel;

public interface CurrentUserRepository {
    void setUnits(String units);

    String getUnits();

    void setLocation(String latitude, String longitude);

    LocationModel getLocation();

    String getLatitude();

    String getLongitude();

    String getCityName();

    void setCityName(String cityName);

    void setCoutAd(int cout);

    int getCoutAd();

    void setReviewShow(int cout);

    int getReviewShow();
}
