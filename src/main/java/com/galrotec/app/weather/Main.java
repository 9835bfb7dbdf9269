/*
 * Shows a weather screen. A city name, typed or picked from a suggestion list, is resolved through
 * the GeoNames search API, and the first matching place name is then sent to the OpenWeatherMap
 * forecast API. city() does the lookup and hands off to forecast(), which parses the list of
 * 3-hour forecast entries into the current readings, an hourly strip and per-day rows for two
 * RecyclerViews. The resolved name is kept in cache so that onResume and pull-to-refresh can
 * repeat only the forecast call. The typed city is persisted in activity preferences and reloaded
 * on start. Tap and search counters, also persisted, decide when a banner ad and interstitial ads
 * are shown.
 */
package com.galrotec.app.weather;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.galrotec.app.weather.ui.adapter.WeatherVerticalAdapter;
import com.galrotec.app.weather.ui.adapter.WeatherHorizontalAdapter;
import com.galrotec.app.weather.data.api.ApiRequest;
import com.galrotec.app.weather.data.api.RetrofitClient;
import com.galrotec.app.weather.model.WeatherVerticalModel;
import com.galrotec.app.weather.model.WeatherHorizontalModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single activity that holds every view reference and all request state. The Retrofit callbacks
 * write straight into these fields, so forecast() relies on onCreate having bound all the views
 * first.
 */
public class Main extends AppCompatActivity {

    /**
     * Shared by onCreate, onStop and onRestart, so the same endless back-and-forth drift on the
     * background image can be stopped and started again.
     */
    private TranslateAnimation animation;

    /**
     * Two Retrofit services built in onCreate from different base URLs: api serves forecasts and
     * apiCity serves place-name search.
     */
    private ApiRequest api, apiCity;
    /**
     * CITY holds the text saved under the "city" preference at startup. cache holds the place name
     * last returned by the search, and it is what refresh and resume request again. Both start
     * empty, and the length()>1 checks treat an empty value as no city.
     */
    private  String CITY = "", cache = "";
    private RecyclerView mRecyclerView, mRecyclerViewHorizontal;
    private AutoCompleteTextView editText;
    private ImageButton search, menu;
    private RecyclerView.Adapter mAdapter, mAdapterHorizontal;
    private RecyclerView.LayoutManager mLayoutManager, mLayoutManagerHorizontal;
    private TextView textNameCity, viter, vlagnost, textTemperature, spead, volog, textFeels,
            textDescription;
    /**
     * ad counts searches since the last interstitial. ad_touch counts taps on the daily list and
     * is persisted, so it carries over between launches.
     */
    private int ad =0, ad_touch =0;
    /**
     * Becomes true once 15 list taps have been counted, and is persisted. Nothing here sets it
     * back to false, so the banner and the search-triggered interstitials stay enabled from then
     * on.
     */
    private    boolean ad_baner = false;
    private ScrollView scrollView;
    private ImageView fon;
    private FrameLayout layout;
    private SwipeRefreshLayout swipeContainer;
    private ProgressBar progressBar;
    /**
     * Replaced in onCreate by the device language, which is passed to both APIs.
     */
    private String language = "ru";
    private AdView mAdView;
    /**
     * Stays null until the delayed task in onCreate runs, about a second after launch. The tap
     * handler checks for null before using it.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Reused across forecast responses and changed by both passes over the forecast list.
     */
    private Calendar calendar = new GregorianCalendar();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        // On KitKat and later the status bar is made translucent, so the layout can draw beneath
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        textTemperature = findViewById(R.id.main_temperature);
        viter = findViewById(R.id.text_wind);
        textFeels = findViewById(R.id.feels);
        search = findViewById(R.id.button_search);
        menu = findViewById(R.id.button_menu);
        spead = findViewById(R.id.spead);
        volog = findViewById(R.id.volog);
        vlagnost = findViewById(R.id.text_humidity);
        textNameCity = findViewById(R.id.name_city);
        textDescription = findViewById(R.id.description);
        fon = findViewById(R.id.fon);
        progressBar = findViewById(R.id.progressBar);

        mRecyclerView = findViewById(R.id.recyclerView);
        editText = findViewById(R.id.search_city);
        layout = findViewById(R.id.layout);
        scrollView = findViewById(R.id.scrollView);

        swipeContainer = findViewById(R.id.swipe_container);

        mRecyclerViewHorizontal = findViewById(R.id.recyclerViewHorizontal);
        // Nested scrolling is turned off so the vertical list moves with the enclosing ScrollView
        // instead of scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);

        api = new RetrofitClient().getAPIService("http://api.openweathermap.org/");
        apiCity = new RetrofitClient().getAPIService("http://api.geonames.org/");

        // The saved city, tap count and banner flag are restored from this activity's private
        // preferences. On first launch the defaults apply: empty, 0 and false.
        CITY = getPreferences(MODE_PRIVATE).getString("city","");
        ad_touch = getPreferences(MODE_PRIVATE).getInt("ad_touch", 0);
        ad_baner = getPreferences(MODE_PRIVATE).getBoolean("ad_baner", false);
        // Ad setup is posted to run one second later on the main thread. The listener requests a
        // fresh interstitial each time one is closed, so the next show has a new ad requested.
        new Handler().postDelayed(
                () -> {

                    MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
                    // Set an AdListener.

                    mInterstitialAd = new InterstitialAd(getApplicationContext());
                    mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());

                    mInterstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());

                        }
                    });
                }, 1000);

        // Shows the banner at once if the restored flag is already set.
        showAdBaner();

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scroll = scrollView.getScrollY();
                // Parallax: the background moves up at 1/1.2 of the scroll distance, so scrolling
                // 120 px sets its Y to -100.
                fon.setY((float) (scroll / -1.2));
            }
        });

        // The image drifts 200 px sideways over 40 s, repeating forever in reverse, so it swings
        // back and forth.
        animation = new TranslateAnimation(0.0f, 200, 0.0f, 0.0f);
        animation.setDuration(40000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);

        // Declares that content changes don't alter the list's own size, so the list need not
        // re-measure itself when its items change.
        mRecyclerView.setHasFixedSize(true);

        // The vertical manager is attached in forecast(), together with its adapter. The
        // horizontal one is attached here straight away.
        mLayoutManager = new LinearLayoutManager(this);

        mLayoutManagerHorizontal = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewHorizontal.setLayoutManager(mLayoutManagerHorizontal);
        // The language code of the device locale, such as "en", is sent to both APIs.
        language =  Locale.getDefault().getLanguage();

        // With no saved city, a default is looked up with save = false, so it is not written to
        // preferences.
        if ("".equals(CITY)) city("Киев", language, false);
        else city(CITY, language, true);

        // Shows the saved city without the part up to and including ", ". For "Region, Town",
        // indexOf gives 6 and the start is 8, so "Town" is shown. With no comma the whole text is
        // shown. An empty CITY shows nothing until the lookup answers.
        textNameCity.
                setText(""+CITY.substring(CITY.indexOf(", ")!=-1? CITY.indexOf(", ")+2:0, CITY.length()));

        // The hint shows the full saved text, because the field itself is emptied after each
        // successful lookup.
        editText.setHint(CITY);

        // The keyboard's search action runs the same logic as the search button below, and both
        // share the ad counter.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    city(editText.getText().toString(), language, true);

                    // ad is checked before it is incremented. The fourth search finds ad at 3 and
                    // may show an ad, which resets ad to 0 and then 1, so later ads come on every
                    // third search. If no ad is loaded, ad keeps rising and the next search tries
                    // again. An empty field or a false ad_baner skips the check, but the search
                    // still counts.
                    if (ad>2 && editText.getText().toString().length()>0 && ad_baner) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            ad = 0;
                        }
                    }
                    ad++;

                    // Returning true marks the search action as handled. Any other action returns
                    // false and keeps the default handling.
                    return true;
                }
                return false;
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            city(editText.getText().toString(), language,true);

                if (ad>2 && editText.getText().toString().length()>0 && ad_baner) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        ad = 0;
                    }
                }
                ad++;
            }
        });

        // Any touch on the scroll area hides the keyboard and takes focus from the search field.
        // Returning false lets the ScrollView still scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(Activity.INPUT_METHOD_SERVICE);

                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                editText.clearFocus();

                return false;
            }
        });
        // Only ACTION_DOWN is counted, so a tap or the start of a drag counts once. Returning
        // false leaves scrolling and item handling untouched.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ad_touch++;

                    // Every 30 taps an interstitial is shown if one is loaded (it is set up 1 s after
                    // launch). The counter resets either way.
                    if (ad_touch >= 30) {
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) mInterstitialAd.show();
                        ad_touch = 0;
                    }

                    // This is checked after the reset at 30, so from tap 15 on the banner flag is
                    // set. showAdBaner loads the banner only the first time.
                    if (ad_touch >= 15) { ad_baner = true; showAdBaner(); }

                    // Both values are written on every counted tap with commit(), which writes
                    // synchronously, so the counts survive a restart.
                    getPreferences(MODE_PRIVATE)
                            .edit()
                            .putInt("ad_touch", ad_touch)
                            .putBoolean("ad_baner", ad_baner)
                            .commit();
                }
                return false;
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               // Refresh works only once a city has been resolved into cache. Otherwise the
               // refresh indicator is stopped at once.
               if (cache.length()>1) {
                   // The swipe indicator already shows progress, so the central bar is hidden.
                   // forecast() stops the indicator on success, on an unsuccessful response and on
                   // a network failure.
                   progressBar.setVisibility(View.INVISIBLE);
                   forecast(cache, null);
               } else {
                   swipeContainer.setRefreshing(false);
               }
            }
        });

        // The first theme comes from the device clock. Hours 7 to 20 get the day gradient with the
        // image at 0.3 alpha, and other hours get the night gradient at 0.2. forecast() later
        // applies the theme again from the first forecast entry's hour.
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);

        if (hour<21 && hour>6) {
            fon.setAlpha(0.3f);
            layout.setBackgroundResource(R.drawable.gradient);
        } else {
            fon.setAlpha(0.2f);
            layout.setBackgroundResource(R.drawable.gradient_2);
        }

        // Suggestions come from the city string array, and the drop-down is capped at 430 px tall.
        List<String> items = Arrays.asList(getResources().getStringArray(R.array.city));
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.simple_dropdown, items);

        editText.setAdapter(arrayAdapter);
        editText.setDropDownHeight(430);
        editText.setDropDownBackgroundDrawable(getResources().getDrawable(R.drawable.dropdown_list_bg));

        // Started last, once the view and the animation are both set up.
        fon.startAnimation(animation);
}
    @Override
    protected void onStop() {
        super.onStop();
        // Stops the drift while the screen is hidden. onRestart starts it again, rather than
        // onStart, because onCreate already starts it for the first start.
        fon.clearAnimation();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        fon.startAnimation(animation);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requests only the forecast again for the last resolved place and skips the search. On
        // the first resume after onCreate the search has normally not answered yet, so cache is
        // still empty and nothing is sent.
        if (cache.length()>1) {
            progressBar.setVisibility(View.VISIBLE);
            forecast(cache, null);
        }
    }

    /**
     * Requests the forecast for city in metric units and the device language. It then fills the
     * current readings, the hourly strip and the daily list from the response's "list" array of
     * 3-hour entries, with entry 0 as the current reading. error is a fallback name: if the first
     * request is unsuccessful, it is retried once with error and null, so at most two requests are
     * made. Callbacks run on the main thread, where the views are updated directly.
     */
    public void forecast(String city, String error) {

        api.forecast(city, "YOUR_OPENWEATHERMAP_API_KEY", "metric", language) // Calling data
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                // The body is read once as a string. A read failure lands in the
                                // IOException branch.
                                JSONObject obj = new JSONObject(response.body().string());

                                ArrayList<WeatherVerticalModel> items = new ArrayList<WeatherVerticalModel>();
                                ArrayList<WeatherHorizontalModel> itemsHorizontal = new ArrayList<WeatherHorizontalModel>();

                                // Temperatures are rounded to whole degrees, so 17.5 becomes 18.
                                textTemperature.setText(""
                                        + Math.round(obj.getJSONArray("list")
                                        .getJSONObject(0).getJSONObject("main").getDouble("temp"))
                                        + "°");

                                viter.setText(""
                                        + obj.getJSONArray("list").getJSONObject(0).getJSONObject("wind").getString("speed")
                                        + " м/с");

                                vlagnost.setText(
                                        "" + obj.getJSONArray("list").getJSONObject(0).getJSONObject("main").get("humidity") + " %");

                                textFeels.setText(
                                        getString(R.string.text_feels) + " "
                                                + Math.round(obj.getJSONArray("list").getJSONObject(0).getJSONObject("main").getDouble("feels_like"))
                                                + "°");

                                String description = "" +
                                        obj.getJSONArray("list").getJSONObject(0).getJSONArray("weather")
                                                .getJSONObject(0).getString("description");
                                // Only the first character is capitalized, so "light rain" becomes
                                // "Light rain".
                                textDescription.setText("" + description.substring(0, 1).toUpperCase() + description.substring(1));

                                // dt_txt begins with the date in yyyy-MM-dd form, so characters 0
                                // to 9 are the date and characters 11 and 12 are the hour.
                                String days = obj.getJSONArray("list").getJSONObject(0).getString("dt_txt")
                                        .substring(0, 10);
                                // These start values lie outside any expected temperature, so the
                                // first entry of a day replaces both.
                                Double min_tem_s = 100.0, max_tem_s = -100.0;
                                int daycan =0;
                                // daycan first holds the hour of entry 0, for the day/night theme.
                                // The loop below reuses it as the day of the month.
                                daycan = Integer.parseInt(
                                        ""+obj.getJSONArray("list").getJSONObject(0).getString("dt_txt")
                                                .substring(11, 13));
                                // Applies the theme again from entry 0's hour instead of the
                                // device clock. For example, hour "21" is not below 21, so the
                                // night gradient is used.
                                if (daycan<21 && daycan>6) {
                                    fon.setAlpha(0.3f);
                                    layout.setBackgroundResource(R.drawable.gradient);
                                } else {
                                    fon.setAlpha(0.2f);
                                    layout.setBackgroundResource(R.drawable.gradient_2);
                                }

                                // ids holds the icon code for the day being built. Once a day has
                                // any icon starting with "10", it stays "10" for that day.
                                // Otherwise the icon of the day's last entry is used.
                                String ids = "00", times = "", times1 = "";
                                String days1 = "";
                                int  first = 1;
                                // Daily min/max and icon from the 3-hour entries, plus the hourly strip
                                for (int i = 0; i < obj.getJSONArray("list").length(); i++) {

                                    // Each pass of this loop also adds one hourly-strip item
                                    // below, so the strip has one item per entry across all days.
                                    String gen_time = obj.getJSONArray("list").getJSONObject(i).getString("dt_txt")
                                            .substring(0, 10);

                                    // Entry 0 always matches days, so the else branch first runs
                                    // at i ≥ 1 and its getJSONObject(i - 1) stays in range.
                                    if (days.equals(gen_time)) {

                                        // The calendar takes the date of the current day's
                                        // entries. When the day changes, the row added in the else
                                        // branch still carries the previous day's number, month
                                        // and weekday names.
                                        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(gen_time.substring(8, 10)));
                                        calendar.set(Calendar.MONTH, Integer.parseInt(gen_time.substring(5, 7)) - 1);
                                        calendar.set(Calendar.YEAR, Integer.parseInt(gen_time.substring(0, 4)));

                                        // The >= and <= comparisons keep the running minimum of
                                        // temp_min and the running maximum of temp_max over the
                                        // day's entries.
                                        if (min_tem_s >= obj.getJSONArray("list").getJSONObject(i)
                                                .getJSONObject("main").getDouble("temp_min"))
                                            min_tem_s = obj.getJSONArray("list").getJSONObject(i)
                                                    .getJSONObject("main").getDouble("temp_min");

                                        if (max_tem_s <= obj.getJSONArray("list").getJSONObject(i)
                                                .getJSONObject("main").getDouble("temp_max"))
                                            max_tem_s = obj.getJSONArray("list").getJSONObject(i)
                                                    .getJSONObject("main").getDouble("temp_max");

                                        if (("10".equals(obj.getJSONArray("list").getJSONObject(i).getJSONArray("weather")
                                                .getJSONObject(0).getString("icon").substring(0, 2)))) {
                                            ids = "10";
                                        }
                                        // The labels are read again on each same-day entry. They
                                        // all share one date, so the last read gives the same
                                        // result as the first.
                                        daycan = calendar.get(Calendar.DAY_OF_MONTH);
                                        times = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
                                        times1 = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());

                                        // The last entry closes the final day, because no later
                                        // date change will add its row.
                                        if (obj.getJSONArray("list").length() - 1 == i) {
                                            if (!"10".equals(ids)) ids = obj.getJSONArray("list").getJSONObject(i)
                                                    .getJSONArray("weather").getJSONObject(0).getString("icon");
                                            items.add(new WeatherVerticalModel(image(
                                                    ids), "" + daycan + " " + times,
                                                    times1,
                                                    (int) Math.round(max_tem_s),
                                                    (int) Math.round(min_tem_s), true, null));
                                        }
                                    } else {

                                        // A date change adds the finished day's row. It takes the
                                        // icon of the day's last entry unless an icon starting
                                        // with "10" was seen. For example, "04d", "10d", "03d"
                                        // give "10", while "01d", "02d" give "02d".
                                        if (!"10".equals(ids)) ids = obj.getJSONArray("list").getJSONObject(i - 1)
                                                .getJSONArray("weather").getJSONObject(0).getString("icon");
                                        items.add(new WeatherVerticalModel(image(
                                                ids), "" + daycan + " " + times,
                                                times1,
                                                (int) Math.round(max_tem_s),
                                                (int) Math.round(min_tem_s), true, null));

                                        // The entry that starts the new day counts toward it.
                                        min_tem_s = obj.getJSONArray("list").getJSONObject(i).getJSONObject("main").getDouble("temp_min");
                                        max_tem_s = obj.getJSONArray("list").getJSONObject(i).getJSONObject("main").getDouble("temp_max");
                                        // ids becomes "10" or "0". "0" only marks the day; it is
                                        // always replaced by a full icon code before image() sees
                                        // it, since image() reads two characters.
                                        ids = obj.getJSONArray("list").getJSONObject(i).getJSONArray("weather")
                                                .getJSONObject(0).getString("icon").startsWith("10") ? "10" : "0";
                                        days = gen_time;
                                    }

                                    // Only the first entry is labelled with R.string.text_now. Later
                                    // entries show their hour from dt_txt, for example "15:00".
                                    if (first ==1) {
                                        itemsHorizontal.add(new WeatherHorizontalModel(image(
                                                obj.getJSONArray("list").getJSONObject(i).getJSONArray("weather")
                                                        .getJSONObject(0).getString("icon")),
                                                getString(R.string.text_now),
                                                "" + Math.round(obj.getJSONArray("list").getJSONObject(i)
                                                        .getJSONObject("main").getDouble("temp")) + "°", 0, 0, 0, 0));
                                        first = 0;
                                    } else
                                        itemsHorizontal.add(new WeatherHorizontalModel(image(
                                                obj.getJSONArray("list").getJSONObject(i).getJSONArray("weather")
                                                        .getJSONObject(0).getString("icon")),
                                                obj.getJSONArray("list").getJSONObject(i).getString("dt_txt")
                                                        .substring(11, 13) + ":00",
                                                "" + Math.round(obj.getJSONArray("list").getJSONObject(i)
                                                        .getJSONObject("main").getDouble("temp")) + "°", 0, 0, 0, 0));
                                }

                                // A second pass over the same entries appends further rows after
                                // the first pass's days. Its row labels come from the calendar,
                                // not from dt_txt. The calendar starts one day after the last date
                                // the first pass set and moves forward one day at each date
                                // change.
                                days1 = obj.getJSONArray("list").getJSONObject(0).getString("dt_txt")
                                        .substring(0, 10);
                                min_tem_s = 100.0; max_tem_s = -100.0;

                                calendar.add(Calendar.DATE, 1);

                                ids = "0";
                                for (int i = 0; i < obj.getJSONArray("list").length(); i++) {

                                    String gen_time1 = obj.getJSONArray("list").getJSONObject(i).getString("dt_txt")
                                            .substring(0, 10);

                                    // Both strings are 10-character dates, so contains works as an
                                    // equality test here.
                                    if (days1.contains(gen_time1)) {

                                        if (min_tem_s >= obj.getJSONArray("list").getJSONObject(i)
                                                .getJSONObject("main").getDouble("temp_min"))
                                            min_tem_s = obj.getJSONArray("list").getJSONObject(i)
                                                    .getJSONObject("main").getDouble("temp_min");

                                        if (max_tem_s <= obj.getJSONArray("list").getJSONObject(i)
                                                .getJSONObject("main").getDouble("temp_max"))
                                            max_tem_s = obj.getJSONArray("list").getJSONObject(i)
                                                    .getJSONObject("main").getDouble("temp_max");

                                        daycan = calendar.get(Calendar.DAY_OF_MONTH);

                                        if (("10".equals(obj.getJSONArray("list").getJSONObject(i).getJSONArray("weather")
                                                .getJSONObject(0).getString("icon").substring(0, 2))))
                                            ids = "10";

                                        times = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
                                        times1 = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());

                                    if (obj.getJSONArray("list").length() - 1 == i) {
                                            if (!"10".equals(ids)) ids = obj.getJSONArray("list").getJSONObject(i)
                                                    .getJSONArray("weather").getJSONObject(0).getString("icon");


                                            // Rows from this pass widen the range by one degree
                                            // each way. A max of 18.4 rounds to 18 and shows 19; a
                                            // min of 9.6 rounds to 10 and shows 9.
                                            items.add(new WeatherVerticalModel(image(
                                                    ids), "" + daycan + " " + times,
                                                    times1,
                                                    (int) (Math.round(max_tem_s)+1),
                                                    (int) (Math.round(min_tem_s)-1), true, null));

                                            min_tem_s = 100.0;
                                            max_tem_s = -100.0;
                                            ids = "0";
                                        }
                                    } else {

                                        if (!"10".equals(ids)) ids = obj.getJSONArray("list").getJSONObject(i - 1)
                                                .getJSONArray("weather").getJSONObject(0).getString("icon");
                                        items.add(new WeatherVerticalModel(image(
                                                ids), "" + daycan + " " + times,
                                                times1,
                                                (int) (Math.round(max_tem_s)+1),
                                                (int) (Math.round(min_tem_s)-1), true, null));

                                        // The entry that starts the new day counts toward it.
                                        min_tem_s = obj.getJSONArray("list").getJSONObject(i).getJSONObject("main").getDouble("temp_min");
                                        max_tem_s = obj.getJSONArray("list").getJSONObject(i).getJSONObject("main").getDouble("temp_max");

                                        ids = obj.getJSONArray("list").getJSONObject(i).getJSONArray("weather")
                                                .getJSONObject(0).getString("icon").startsWith("10") ? "10" : "0";

                                        // Moves the label date on to the day that starts at this
                                        // entry.
                                        calendar.add(Calendar.DATE, 1);
                                    }

                                    days1 = gen_time1;
                                }

                                // New adapters replace the old ones on each response, so the lists
                                // are rebuilt rather than updated.
                                mAdapter = new WeatherVerticalAdapter(items, getApplicationContext(), null);
                                mAdapterHorizontal = new WeatherHorizontalAdapter(itemsHorizontal, false);
                                mRecyclerView.setLayoutManager(mLayoutManager);
                                mRecyclerView.setAdapter(mAdapter);
                                mRecyclerViewHorizontal.setAdapter(mAdapterHorizontal);

                                // Both indicators are cleared only after parsing has reached the
                                // end.
                                swipeContainer.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // The retry passes a null fallback, so a second failure shows the
                            // error and clears the saved city instead of retrying again.
                            if (error!=null) {
                                forecast(error, null);
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.text_error_search), Toast.LENGTH_LONG).show();
                                progressBar.setVisibility(View.GONE);
                                swipeContainer.setRefreshing(false);

                                // With "city" cleared, the next launch falls back to the default
                                // lookup.
                                getPreferences(MODE_PRIVATE)
                                        .edit()
                                        .putString("city", "")
                                        .commit();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        swipeContainer.setRefreshing(false);
                    }
                });
    }

    /**
     * Resolves s_city through the place search. It then starts forecast() with the first match's
     * toponymName, passing as fallback the text after ", " in s_city. Input shorter than two
     * characters is ignored without feedback. save decides whether a successful lookup is stored
     * as the "city" preference. An empty result list clears that preference instead.
     */
    public void city(String s_city, String lang, boolean save) {

        if (s_city.length()>1) {

            hideKeyboard(Main.this);

            progressBar.setVisibility(View.VISIBLE);

            apiCity.searchJSON(s_city, lang) // Calling data
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                try {

                                    JSONObject obj = new JSONObject(response.body().string());

                                    Log.d("DEBUQ", ""+obj);

                                    if (obj.getJSONArray("geonames").length() > 0) {
                                        // cache takes the first match, so refresh and resume can
                                        // skip the search.
                                        cache = "" + obj.getJSONArray("geonames").getJSONObject(0)
                                                .getString("toponymName");

                                        forecast("" + obj.getJSONArray("geonames").getJSONObject(0)
                                                .getString("toponymName"), s_city.substring(s_city.indexOf(", ")!=-1? s_city.indexOf(", ")+2:0, s_city.length()));

                                        // Hidden as soon as the forecast request is queued, not
                                        // when it answers. forecast() hides it again itself.
                                        progressBar.setVisibility(View.GONE);

                                        // The hint keeps the full search text, and hideSearchCity
                                        // empties the field.
                                        editText.setHint(s_city);

                                        hideSearchCity();

                                        textNameCity.setText("" + s_city.substring(s_city.indexOf(", ")!=-1? s_city.indexOf(", ")+2:0, s_city.length()));

                                        // Only searches made with save set are saved. The default
                                        // city loaded at first start is shown but not stored.
                                        if (save)
                                            getPreferences(MODE_PRIVATE)
                                                    .edit()
                                                    .putString("city", s_city)
                                                    .commit();

                                    } else {
                                        Toast.makeText(getApplicationContext(), getString(R.string.text_error_search), Toast.LENGTH_LONG).show();

                                        getPreferences(MODE_PRIVATE)
                                                .edit()
                                                .putString("city", "")
                                                .commit();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Runs for every outcome, including unsuccessful responses, which
                            // otherwise show nothing.
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.d("DEBUQ", "NO"+call+t);
                            // Unlike in forecast(), a network failure here shows
                            // R.string.text_error.
                            Toast.makeText(getApplicationContext(), getString(R.string.text_error), Toast.LENGTH_LONG).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Loads the banner at most once per activity. mAdView is set on the first call, so later calls
     * with ad_baner true do nothing. Nothing happens while ad_baner is false.
     */
    public void showAdBaner() {
        if (ad_baner && mAdView==null) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

            // The banner shown is the adView from the layout, made visible after its request is
            // sent.
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the keyboard for whichever view has focus. With no focused view, a new View is used so
     * that view is never null.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard, empties the search field so its hint (set to the last search) shows, and
     * takes focus away.
     */
    private void hideSearchCity() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Activity.INPUT_METHOD_SERVICE);

        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.setText("");
        editText.clearFocus();
    }

    /**
     * Maps an icon code to a drawable by its first two characters; for example "10n" gives
     * ic_showers. Unknown prefixes keep the ic_cloudy default. Codes shorter than two characters
     * are outside its range.
     */
    public int image(String s) {

        int imageResource = R.drawable.ic_cloudy;

        switch (s.substring(0,2)) {
            case "01": imageResource = R.drawable.ic_sunny;
                break;
            case "02":
            case "03":
                imageResource = R.drawable.ic_cloudy;
                break;
            case "04": imageResource = R.drawable.ic_overcast;
                break;
            case "09": imageResource = R.drawable.ic_rain;
                break;
            case "10": imageResource = R.drawable.ic_showers;
                break;
            case "11": imageResource = R.drawable.ic_thunderstorm;
                break;
            case "13": imageResource = R.drawable.ic_flurries;
                break;
            case "50": imageResource = R.drawable.ic_sandstorm;
                break;
        }

        return imageResource;
    }
}
