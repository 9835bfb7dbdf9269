package com.galrotec.app.weather.ui.main;

import androidx.lifecycle.ViewModel;

import com.galrotec.app.weather.R;
import com.galrotec.app.weather.data.api.RetrofitClient;
import com.galrotec.app.weather.data.api.model.search.Result;
import com.galrotec.app.weather.data.api.model.search.SearchCity;
import com.galrotec.app.weather.data.api.model.weather.Coord;
import com.galrotec.app.weather.data.api.model.weather.ListWeather;
import com.galrotec.app.weather.data.api.model.weather.WeatherModel;
import com.galrotec.app.weather.data.stronge.SharedPrefsUserRepository;
import com.galrotec.app.weather.model.LocationModel;
import com.galrotec.app.weather.model.WeatherHorizontalModel;
import com.galrotec.app.weather.model.WeatherVerticalModel;
import com.galrotec.app.weather.util.ImageWeather;
import com.galrotec.app.weather.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the forecast state for the main screen and talks to the view through mainInterface, which
 * must be set before any forecast method is called, because every path calls it without a null
 * check.
 */
public class MainViewModel extends ViewModel{
    public MainInterface mainInterface;
    public LocationModel locationModel;
    /**
     * The starting extremes are chosen so the first reading of a day always replaces them: any
     * real minimum is below 100 and any real maximum is above -100.
     */
    private Float min = 100.0f;
    private Float max = -100.0f;
    private int adTouchCount = 0;
    private int coutReviewShow = 0;
    public String units;

    public String hourFormat = "HH:mm";
    public boolean isNight = false;

    private ArrayList<WeatherHorizontalModel> weatherHorizontalModel = new ArrayList<>();
    private ArrayList<WeatherVerticalModel> weatherVerticalModel = new ArrayList<>();
    private ArrayList<Result> searchCity = new ArrayList<>();

    private SharedPrefsUserRepository sharedPreferences;

    MainViewModel(SharedPrefsUserRepository mSharedPreferences){
        sharedPreferences = mSharedPreferences;
        locationModel = sharedPreferences.getLocation();
        adTouchCount = sharedPreferences.getCoutAd();
        coutReviewShow = sharedPreferences.getReviewShow();
        units = sharedPreferences.getUnits();
    }

    /**
     * Returns false when no coordinates are stored, so the caller can fall back to another way of
     * finding the location; true means a request was started, not that it succeeded.
     */
    public Boolean weather() {
        //если местоположение пользователя сохранено, обновляем прогноз погоды для него.
        if (locationModel.latitude != null && locationModel.longitude != null) {
            mainInterface.showNameCity(sharedPreferences.getCityName());
            // Units are reread here because setUnits writes the new value to storage and then
            // calls this method, and the cached field would still hold the old units.
            units = sharedPreferences.getUnits();
            forecasts( locationModel.latitude, locationModel.longitude);
        } else {
            return false;
        }
        return true;
    }

    public void forecasts(String lat, String lon){
        if (lat != null && lon != null) {
            mainInterface.progressBar(true);
            // A request is sent even when the coordinates came from storage. The location is saved
            // only after a successful, non-empty response, so a failed city choice leaves the old
            // location in place.
            new RetrofitClient().weather().forecast(lat,
                    lon,
                    "YOUR_WEATHER_API_KEY",
                    (units==null?"metric":units),
                    Locale.getDefault().getLanguage())
                    .enqueue(new Callback<WeatherModel>() {
                        @Override
                        public void onResponse(Call<WeatherModel> call, Response<WeatherModel> response) {
                            // An unsuccessful or empty response is handled as a failure.
                            if(response.isSuccessful() && response.body() != null){
                                // сохраняем местоположение пользователя в памяти
                                saveLocation(lat,lon);
                                //вызываем функцию обновления экрана данными с сервера.
                                forecastsModel(response.body());
                                // сохраняем данные погоды с сервера в памяти для их дальнейшего использования при отсутствии подключения к Интернет
                                List<WeatherModel> list = new ArrayList<>();
                                // The cache always holds a single-element list, which is why the
                                // readers take get(0).
                                list.add(response.body());
                                sharedPreferences.saveWeatherModel(list);
                                mainInterface.progressBar(false);
                            } else {
                                onFailure(call, new Throwable(response.message()));
                            }
                        }
                        @Override
                        public void onFailure(Call<WeatherModel> call, Throwable t) {
                            mainInterface.progressBar(false);
                            mainInterface.showMessage(R.string.text_error);
                            //возникла ошибка при получении данных с сервера, используем данные из памяти
                            sharedPreferences.getWeatherModel();
                            if (sharedPreferences.getWeatherModel() != null) {
                                // On failure the last cached forecast is shown, whatever location
                                // it belongs to.
                                forecastsModel(sharedPreferences.getWeatherModel().get(0));
                            }
                        }
                    });
        }
    }

    /**
     * Rebuilds both lists from scratch. The hourly list gets every entry; the daily list gets one
     * row per completed calendar day in the device's time zone, plus padding rows.
     */
    public void forecastsModel(WeatherModel response){
        weatherHorizontalModel.clear();
        weatherVerticalModel.clear();
        min = 100.0f;
        max = -100.0f;

        //проверка пришли ли данные с сервера в ответ с запросом.
        if (response.getListWeather() == null) {
            return;
        }

            //обновление текущих параметров погоды на главном экране
            mainInterface.showView(response.getListWeather().get(0).getWeather().get(0).getDescription().substring(0, 1).toUpperCase() +
                            response.getListWeather().get(0).getWeather().get(0).getDescription().substring(1), Math.round(response.getListWeather().get(0).getMain().getTemp() +1) + "°",
                    Math.round(response.getListWeather().get(0).getMain().getFeelsLike()) + "°", Math.round(response.getListWeather().get(0).getWind().getSpeed()) + "",
                    response.getListWeather().get(0).getMain().getHumidity() + " %");

            //объявляем переменные для обработки и фильтрации данных прогноза погоды с Сервера
            Calendar highTime = Calendar.getInstance(TimeZone.getDefault());
            // The API gives dt in seconds; multiplying by 1000L keeps the product in long so it
            // does not overflow int.
            highTime.setTimeInMillis(response.getListWeather().get(0).getDt() * 1000L);
            Calendar time = Calendar.getInstance(TimeZone.getDefault());
            ArrayList<WeatherHorizontalModel> weatherDetailList = new ArrayList<>();

            int d = highTime.get(Calendar.DATE);
            // d and h are the local date and hour of the first entry. They are fixed for the whole
            // loop and are never updated as days advance.
            int h = highTime.get(Calendar.HOUR_OF_DAY);
            // Night background means hours 21 to 6 inclusive, in local time.
            mainInterface.updateFon(h >= 21 || h <= 6);

            String image = "";


            for (ListWeather list :  response.getListWeather()) {

                //обработка данных ночного времени, на всякий случай.
                String id = list.getWeather().get(0).getIcon();
                // A rain icon is shown only when the precipitation probability is at least 0.3;
                // below that the entry is drawn as clouds.
                if (id.contains("10") && list.getPop() < 0.3) {
                    //если сервер определил, что сейчас дождь, но вероятность дождя менее 30% мы считаем, что облачно.
                    id = "04d";
                } else if (id.contains("01")) {
                    //ясное небо в 03 и 06 часов считаем облачностью.
                    if (list.getDtTxt().substring(11,13).contains("03") || list.getDtTxt().substring(11,13).contains("06")) {
                        // dt_txt has the form "yyyy-MM-dd HH:mm:ss", so characters 11 to 13 are
                        // the hour. A clear sky at 03 or 06 is drawn as clouds.
                        id = "04d";
                    }
                }

                //заполняем значения модели почасового прогноза погоды
                Date date = new Date(list.getDt() * 1000L);
                // A formatter is made for each entry so that a change to hourFormat through
                // setHourFormat applies on the next rebuild.
                SimpleDateFormat sdf = new SimpleDateFormat(hourFormat, Locale.getDefault());
                sdf.setTimeZone(TimeZone.getDefault());
                String instantaneousTime = sdf.format(date);
                // The temperature shown is rounded and then raised by one degree, matching the
                // current-temperature display above.
                weatherHorizontalModel.add(new WeatherHorizontalModel(
                        ImageWeather.image(id),
                        instantaneousTime,
                        Math.round(list.getMain().getTemp() +1) + "°",
                        list.getWind().getSpeed(),
                        list.getMain().getHumidity(),
                        list.getMain().getPressure(),
                        list.getClouds().getAll()));

                //создаем со времени дата последней записи в прогноз.
                time.setTimeInMillis(list.getDt() * 1000L);

                // An entry of a later date first closes the day before it, so that it counts
                // toward its own day.
                if (highTime.get(Calendar.DATE) != time.get(Calendar.DATE)) {
                    //прошли текущий день, записываем значения экстремумов температуры в массив полученных значений
                    if (d != highTime.get(Calendar.DATE) || d == highTime.get(Calendar.DATE) && h < 15) {
                        // A day is emitted only when the first entry of a later date arrives, so
                        // the last partial day in the response never gets a row here.
                        weatherVerticalModel.add(new WeatherVerticalModel(
                                        ImageWeather.image(image),
                                        highTime.get(Calendar.DATE) + " " + highTime.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()),
                                        highTime.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()),
                                        Math.round(max) + 1,
                                        Math.round(min),
                                        h < 15,
                                        weatherDetailList)
                        );
                        // A new list is started so that the row just added keeps its own hourly
                        // details.
                        weatherDetailList = new ArrayList<>();
                    }

                    // Moves highTime to the first entry of the new day and starts its extremes afresh;
                    // the entry itself is counted below.
                    highTime.setTime(time.getTime());
                    //записываем значения экстремумов температуры для нового дня в переменные.
                    min = 100.0f;
                    max = -100.0f;
                    image = "";
                }

                //если текущий день, исключаем часы после 15.00.
                if (d != highTime.get(Calendar.DATE) || d == highTime.get(Calendar.DATE) && h < 15) {

                    //задаем значения модели прогноза погоды на сутки для пролистывания по времени в текущих сутках.
                    weatherDetailList.add(new WeatherHorizontalModel(
                            ImageWeather.image(id),
                            sdf.format(date),
                            Math.round(list.getMain().getTemp() +1) + "°",
                            list.getWind().getSpeed(),
                            list.getMain().getHumidity(),
                            list.getMain().getPressure(),
                            list.getClouds().getAll())
                    );
                }

                // фильтруем значения минимальной и максимальной температуры из каждых трех часов прогноза сервера, что бы выбрать экстремумы за одни сутки.
                //записываем значения экстремумов температуры в переменные, пока день не закончится.
                min = min >= list.getMain().getTempMin() ? list.getMain().getTempMin() : min;
                // Extremes build up over the entries of highTime's date.
                // For example, entries of 14° and 18° give min 14 and max 18.
                max = max <= list.getMain().getTempMax() ? list.getMain().getTempMax() : max;

                //выбираем иконку погоды на сутки.
                if (image.isEmpty() || image.contains("04") || image.contains("03") || image.contains("02")) {
                    // The daily icon can only move from cloud-like codes (02, 03, 04) to
                    // stronger ones. Once it is clear, rain, storm or snow it stays fixed for
                    // the rest of that day, and 03 does not replace an earlier 02.
                    switch (list.getWeather().get(0).getIcon().substring(0,2)) {
                        case "01":
                            image = "01d";
                            break;

                        case "02":
                            image = "02d";
                            break;

                        case "03":
                            image = (image.contains("02") ? "02d": "03d");
                            break;

                        case "09":
                            image = "09d";
                            break;

                        case "10":
                            image = "10d";
                            break;

                        case "11":
                            image = "11d";
                            break;

                        case "13":
                            image = "13d";
                            break;

                        default:
                            image = image.contains("02") ? "02d":"04d";
                            break;
                    }
                }
            }

            // записываем прогноз на оставшиеся дни, которые отсутствуют в прогнозе сервера.
            int listVerticalSize = weatherVerticalModel.size();
            // Copies the collected days onto later dates, shifting them one degree wider, with
            // dates continuing from the last highTime.
            for(int i = 0; i < listVerticalSize; i++) {
                weatherVerticalModel.add(new WeatherVerticalModel(
                        weatherVerticalModel.get(i).getImageResource(),
                        highTime.get(Calendar.DATE) + " " + highTime.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()),
                        highTime.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()),
                        weatherVerticalModel.get(i).getMaxTemp()+1,
                        weatherVerticalModel.get(i).getMinTemp()-1,
                        true,
                        weatherVerticalModel.get(i).getWeatherDetailList())
                );
                //Добавляем дату
                highTime.add(Calendar.DATE, 1);
            }

            //добавление прогноза на ближайшие сутки (в почасовом прогнозе)
            mainInterface.updateList(weatherHorizontalModel, weatherVerticalModel);
    }

    public void city(String selection){
        // Matches on the display name built in dropDowns, so two results with the same name and
        // region resolve to the first one.
        for (int i = 0; i <= searchCity.size() - 1; i ++) {
            if (searchCity.get(i).getFullName().equals(selection)) {
                mainInterface.showNameCity(searchCity.get(i).getName());
                String city = searchCity.get(i).getName();
                saveCityName(city);
                forecasts(searchCity.get(i).getLat().toString(), searchCity.get(i).getLon().toString());
                break;
            }
        }
    }

    public void city(){
        forecasts(locationModel.latitude, locationModel.longitude);
    }

    public void saveCityName(String cityName){
        sharedPreferences.setCityName(cityName);
    }

    public void saveLocation(String latitude, String longitude){
        sharedPreferences.setLocation(latitude, longitude);
        locationModel = new LocationModel(latitude,longitude);
    }

    public void setUnits(Boolean isChecked){
        sharedPreferences.setUnits((isChecked ? "imperial": "metric"));
        weather();
    }

    public void setHourFormat(Boolean hourFormat) {
        if (hourFormat) {
            this.hourFormat = "HH:mm";
        } else {
            this.hourFormat = "h:mm a";
        }
    }

    public void dropDowns(String query){
        if (query.length() <= 0) {
            return;
        }
        //поиск по введенному тексту и вывод списка с подобранными совпадениями.
        new RetrofitClient().search().city(query, Locale.getDefault().getLanguage()).enqueue(new Callback<SearchCity>() {
            @Override
            public void onResponse(Call<SearchCity> call, Response<SearchCity> response) {
                // The body is dereferenced without a null check, unlike the forecast callback.
                if(response.isSuccessful() && response.body().getResults() != null){
                    List<String> list = new ArrayList<>();
                    searchCity.clear();
                    for (Result result : response.body().getResults()){
                        // The region is added after a comma only when it is present, for example
                        // "Name, Region".
                        String admName = result.getAdmName() == null ? "":", " + result.getAdmName();
                        result.setFullName(result.getName() + admName);
                        list.add(result.getName()+admName);
                        searchCity.add(result);
                    }
                    mainInterface.updateListCity(list);
                }
            }
            @Override
            public void onFailure(Call<SearchCity> call, Throwable t) {
                //не чего не будет происходить, список будет не обновляться.
            }
        });
    }

    public void getCoutryCode(){
    }
    // получаем координаты местоположения по IP
    public void getIpAddress() {
        try {
            // Any exception from resolving the public IP, including one thrown synchronously, is
            // swallowed below, and nothing is shown.
            String ipAddress = new NetworkUtils().getPublicIpAddress();
        new RetrofitClient().ip().getIpAdress(ipAddress).enqueue(new Callback<Coord>() {
            @Override
            public void onResponse(Call<Coord> call, Response<Coord> response) {
                if(response.isSuccessful() && response.body() != null && response.body().getLat() != null && response.body().getLon() != null){
                    mainInterface.geocoder(response.body().getLat(), response.body().getLon());
                    forecasts(response.body().getLat().toString(),response.body().getLon().toString());
                }
            }

            @Override
            public void onFailure(Call<Coord> call, Throwable t) {
                //не чего не будет происходить.
            }
        });
        } catch (Exception ignored) {}
    }

    public void historyWather() {
        if (sharedPreferences.getWeatherModel() != null) {
            forecastsModel(sharedPreferences.getWeatherModel().get(0));
        }
    }

    public boolean getCoutAd() {
        // Counts 1 to 25 and then starts again at 1. It returns true only on the call that
        // reaches 25, so an ad is shown once every 25 calls.
        adTouchCount = (adTouchCount >= 25 ? 1 : ++adTouchCount);
        sharedPreferences.setCoutAd(adTouchCount);
        return adTouchCount >= 25;
    }

    public boolean getCoutReview() {
        // The counter stops at 9, and true is returned only on the call that raises it to 8, so
        // the review prompt is shown once.
        if (coutReviewShow < 9) {
            coutReviewShow++;
            sharedPreferences.setReviewShow(coutReviewShow);
        }
        return coutReviewShow == 8;
    }
}
