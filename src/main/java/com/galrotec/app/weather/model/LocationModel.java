/*
 * Holds a latitude and longitude pair as strings in public fields.
 */
package com.galrotec.app.weather.model;

public class LocationModel {
    public String latitude;
    public String longitude;

    public LocationModel(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Returns true when at least one coordinate is non-null, and false only when both are null.
     */
    public Boolean isNull() {
        return latitude != null || longitude != null;
    }
}
