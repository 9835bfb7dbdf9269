/*
 * Declares the app's Retrofit HTTP calls. Each Call goes to the base URL of the RetrofitClient
 * method that built this interface. Gson turns the reply into the named model, or the body comes
 * back raw as ResponseBody.
 */
package com.galrotec.app.weather.data.api;

import com.galrotec.app.weather.data.api.model.api.Config;
import com.galrotec.app.weather.data.api.model.search.SearchCity;
import com.galrotec.app.weather.data.api.model.weather.Coord;
import com.galrotec.app.weather.data.api.model.weather.WeatherModel;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiRequest {
    @GET("weather/config.json")
    Call<Config> config();

    /**
     * A leading slash resolves the path from the host root and drops any path in the base URL.
     * Paths without it, such as config.json, are appended to the base URL.
     */
    @GET("/json/{ip}")
    Call<Coord> getIpAdress(@Path("ip") String ip);

    /**
     * With encoded = true the city is inserted as written, so the caller must percent-encode
     * spaces and reserved characters.
     */
    @GET("/locations/search/{city}.json?limit=30")
    Call<SearchCity> city(@Path(value = "city", encoded = true) String city, @Query("lang") String lang);

    @GET("data/2.5/forecast/daily?")
    Call<WeatherModel> daily(@Query("lat") String lat, @Query("lon") String lon, @Query("appid") String appid, @Query("units") String units, @Query("lang") String lang);

    @GET("data/2.5/forecast?")
    Call<WeatherModel> forecast(@Query("lat") String lat, @Query("lon") String lon, @Query("appid") String query, @Query("units") String metric, @Query("lang") String lang);

    /**
     * The older screen's (Main's) two calls, read as raw JSON: the forecast by city name, and the
     * place search of its second base URL.
     */
    @GET("data/2.5/forecast?")
    Call<ResponseBody> forecast(@Query("q") String city, @Query("appid") String appid, @Query("units") String units, @Query("lang") String lang);

    @GET("searchJSON?maxRows=1")
    Call<ResponseBody> searchJSON(@Query("q") String city, @Query("lang") String lang);
}
