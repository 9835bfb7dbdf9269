package com.galrotec.app.weather.data.api;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The system property weather.api.url, where it is set, replaces all four base URLs (a test
 * server's address).
 *
 * Every method builds a new Retrofit instance and a new OkHttpClient, so nothing is shared or
 * cached between calls.
 */
public class RetrofitClient {
    /**
     * Retrofit requires a base URL with a path to end in "/". The relative endpoint paths are
     * resolved against it.
     */
    private String URL_GALROTEC = System.getProperty("weather.api.url", "http://api.weather-config.example/");
    private String URL_OPENWEATHERMAP = System.getProperty("weather.api.url", "http://api.openweathermap.org/");
    /**
     * These two bases have no trailing slash. That is accepted only because they have no path, and
     * their endpoints start with "/".
     */
    private String URL_FORECA = System.getProperty("weather.api.url", "https://api.foreca.net");
    private String URL_IP = System.getProperty("weather.api.url", "http://ip-api.com");

    /**
     * Pairs with ApiRequest.config, whose relative path is resolved under this base.
     */
    public ApiRequest setting() {
        return getAPIService(URL_GALROTEC);
    }

    public ApiRequest weather() {
        return getAPIService(URL_OPENWEATHERMAP);
    }

    /**
     * Pairs with ApiRequest.city.
     */
    public ApiRequest search() {
        return getAPIService(URL_FORECA);
    }


    /**
     * Pairs with ApiRequest.getIpAdress.
     */
    public ApiRequest ip() {
        return getAPIService(URL_IP);
    }

    /**
     * The client for a base URL; the older screen (Main) names its own.
     */
    public ApiRequest getAPIService(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().build())
                .build()
                .create(ApiRequest.class);
    }
}
