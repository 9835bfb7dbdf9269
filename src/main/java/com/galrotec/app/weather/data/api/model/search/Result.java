/*
 * Gson model of one place from the place search. It holds the place's id, coordinates,
 * administrative ids, population, country, time zone, and names in translated and default forms.
 * Every field except fullName is bound to a JSON key by @SerializedName. The getters and setters
 * only read and write the fields, with no checks or conversions.
 */
package com.galrotec.app.weather.data.api.model.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The boxed Double and Integer fields stay null when their key is missing. Unboxing getLon,
     * getLat, getPopulation or getPreference into a primitive then throws NullPointerException.
     */
    @SerializedName("lon")
    @Expose
    private Double lon;
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("adm1_id")
    @Expose
    private String adm1Id;
    @SerializedName("adm2_id")
    @Expose
    private String adm2Id;
    /**
     * Typed Object, so Gson keeps whatever JSON value arrives. A string stays a String, a number
     * becomes a Double, a nested object becomes a map, and null stays null.
     */
    @SerializedName("adm3_id")
    @Expose
    private Object adm3Id;
    @SerializedName("population")
    @Expose
    private Integer population;
    @SerializedName("countryId")
    @Expose
    private String countryId;
    @SerializedName("timezone")
    @Expose
    private String timezone;
    @SerializedName("preference")
    @Expose
    private Integer preference;
    /**
     * Filled from a nested JSON object, and null if the key is absent.
     */
    @SerializedName("warningSources")
    @Expose
    private WarningSources warningSources;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("countryName")
    @Expose
    private String countryName;
    /**
     * defaultName and defaultCountryName come from their own keys and are not filled from name or
     * countryName when missing.
     */
    @SerializedName("defaultName")
    @Expose
    private String defaultName;
    @SerializedName("defaultCountryName")
    @Expose
    private String defaultCountryName;
    @SerializedName("admName")
    @Expose
    private String admName;
    /**
     * Like adm3Id, this is an Object whose runtime type follows the JSON value, so callers must
     * check it before casting.
     */
    @SerializedName("adm1Name")
    @Expose
    private Object adm1Name;
    private String fullName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdm1Id() {
        return adm1Id;
    }

    public void setAdm1Id(String adm1Id) {
        this.adm1Id = adm1Id;
    }

    public String getAdm2Id() {
        return adm2Id;
    }

    public void setAdm2Id(String adm2Id) {
        this.adm2Id = adm2Id;
    }

    public Object getAdm3Id() {
        return adm3Id;
    }

    public void setAdm3Id(Object adm3Id) {
        this.adm3Id = adm3Id;
    }

    public Integer getPopulation() {
        return population;
    }

    public void setPopulation(Integer population) {
        this.population = population;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public Integer getPreference() {
        return preference;
    }

    public void setPreference(Integer preference) {
        this.preference = preference;
    }

    public WarningSources getWarningSources() {
        return warningSources;
    }

    public void setWarningSources(WarningSources warningSources) {
        this.warningSources = warningSources;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public String getDefaultCountryName() {
        return defaultCountryName;
    }

    public void setDefaultCountryName(String defaultCountryName) {
        this.defaultCountryName = defaultCountryName;
    }

    public String getAdmName() {
        return admName;
    }

    public void setAdmName(String admName) {
        this.admName = admName;
    }

    public Object getAdm1Name() {
        return adm1Name;
    }

    public void setAdm1Name(Object adm1Name) {
        this.adm1Name = adm1Name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
