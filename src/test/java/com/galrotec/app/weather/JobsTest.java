/*
 * Drives MainActivity through its views under Robolectric, with one test for each job: city
 * search, the forecast screen, locating the device, cache and refresh, day details, units, ads,
 * the review prompt and the remote config. Weather values are not written into the tests; each
 * test asks StandInServer for the forecast the app fetches and derives the expected text with
 * shown() and the same formats. DeviceGeocoder, installed by @Config, names any located place.
 * Saved preferences set the starting state before start(), and waits run the main looper so that
 * loads finish before assertions.
 */
package com.galrotec.app.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrotec.app.weather.data.api.model.weather.ListWeather;
import com.galrotec.app.weather.ui.main.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import standin.StandInServer;

/** One test for each of the app's jobs, through the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class JobsTest extends AppHarness {
    /**
     * Both location permissions; each int array passed to onRequestPermissionsResult below lines
     * up with it, index 0 for fine and index 1 for coarse.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Test
    public void citySearchSuggestsAndLoadsTheChosenCity() throws Exception {
        MainActivity activity = start().get();
        // With no place saved, typing two letters must bring suggestions written as name, comma,
        // region.
        AutoCompleteTextView search = type(activity, "lo");
        assertEquals(Arrays.asList("London, England", "Los Angeles, California", "Loja, Loja"),
                Arrays.asList(search.getAdapter().getItem(0), search.getAdapter().getItem(1), search.getAdapter().getItem(2)));

        // Position 1 is the second suggestion, so the place loaded must be Los Angeles and not the
        // first listed.
        choose(search, 1);
        waitForForecast(activity);
        assertEquals("Los Angeles", text(activity, R.id.name_city));
        // The expected temperature comes from the server's own metric forecast for the chosen
        // place's coordinates, entry 0 being the current one.
        ListWeather now = forecast("34.0522", "-118.2437", "metric").get(0);
        assertEquals(shown(now), text(activity, R.id.main_temperature));
        // INVISIBLE exactly is expected, so GONE would fail this check.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.searchItem).getVisibility());
        assertEquals("34.0522", prefs().getString("latitude", null));

        // A fresh activity with nothing else set must show the same city, so the choice has to be
        // saved, not only displayed.
        assertEquals("Los Angeles", text(start().get(), R.id.name_city));
    }

    @Test
    public void forecastScreenShowsNowTheHoursAndTheDays() throws Exception {
        // A saved place skips the location step, so the forecast for these coordinates loads at
        // once.
        savePlace("London", "51.5074", "-0.1278");
        MainActivity activity = start().get();
        waitForForecast(activity);
        List<ListWeather> forecast = forecast("51.5074", "-0.1278", "metric");
        ListWeather now = forecast.get(0);
        String description = now.getWeather().get(0).getDescription();
        // Only the first letter is upper-cased: "light rain" must read "Light rain".
        assertEquals(description.substring(0, 1).toUpperCase() + description.substring(1), text(activity, R.id.description));
        assertEquals(shown(now), text(activity, R.id.main_temperature));
        // Unlike the main temperature, feels-like is only rounded, with no extra degree: 7.6 shows
        // as "8°".
        assertEquals("Feels like " + Math.round(now.getMain().getFeelsLike()) + "°", text(activity, R.id.feels));
        // Wind on the main screen is rounded to whole m/s.
        assertEquals(Math.round(now.getWind().getSpeed()) + " m/s", text(activity, R.id.text_wind));
        assertEquals(now.getMain().getHumidity() + " %", text(activity, R.id.text_humidity));

        View hours = activity.findViewById(R.id.recyclerViewHorizontal);
        // The hour strip holds 24 entries, and its first row must show the text_now label.
        assertEquals(24, ((RecyclerView) hours).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(hours, 0).findViewById(R.id.text_now).getVisibility());
        SimpleDateFormat twelveHours = new SimpleDateFormat("h:mm a", Locale.US);
        twelveHours.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Row 1 shows entry 1's time on a 12-hour clock in lower case; GMT matches the UTC default
        // the harness sets. An entry at 15:00 must read "3:00 pm".
        assertEquals(twelveHours.format(new Date(forecast.get(1).getDt() * 1000)).toLowerCase(), text(row(hours, 1), R.id.text_week));

        View days = activity.findViewById(R.id.recyclerView);
        // Characters 11 to 13 of "yyyy-MM-dd HH:mm:ss" are the hour.
        int hour = Integer.parseInt(now.getDtTxt().substring(11, 13));
        // The day list starts at today only when the first entry is before 15:00; from 15:00 on,
        // it starts at tomorrow.
        assertEquals(hour < 15 ? "Today" : "Tomorrow", text(row(days, 0), R.id.text_week));
        SimpleDateFormat weekday = new SimpleDateFormat("EEEE", Locale.US);
        weekday.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Row 2 is two days after the first entry when the list starts today and three days after
        // when it starts tomorrow. A first entry at 18:00 gives the weekday 72 hours later.
        assertEquals(weekday.format(new Date((now.getDt() + (hour < 15 ? 2 : 3) * 86400L) * 1000)), text(row(days, 2), R.id.text_week));
        // The night gradient_2 is used for a first hour of 21 or later or 6 or earlier, and
        // gradient otherwise.
        assertEquals(hour >= 21 || hour <= 6 ? R.drawable.gradient_2 : R.drawable.gradient,
                shadowOf(activity.findViewById(R.id.layout).getBackground()).getCreatedFromResId());
    }

    @Test
    public void firstStartAsksForTheLocationAndNamesThePlaceOfTheIpLookup() throws Exception {
        // Every place the app looks up through the Geocoder is named Greenwich, GB.
        DeviceGeocoder.names("Greenwich", "GB");
        MainActivity activity = start().get();
        // With no saved place, the first start must request both location permissions.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).containsAll(Arrays.asList(LOCATION)));

        // Approximate location alone is enough to read it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Fine denied, coarse granted, in LOCATION's order.
        activity.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        waitForForecast(activity);
        // With coarse granted, no toast may appear, so the refusal message is not shown.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("Greenwich", text(activity, R.id.name_city));
        assertEquals("Greenwich", prefs().getString("city", null));
        // The forecast expected is for the coordinates the test name attributes to the IP lookup,
        // while the city name comes from the Geocoder.
        assertEquals(shown(forecast("51.5074", "-0.1278", "metric").get(0)),
                text(activity, R.id.main_temperature));
    }

    @Test
    public void locationButtonRefusedTellsSoAndLoadsThePlaceOfTheIpLookup() throws Exception {
        savePlace("Tokyo", "35.6762", "139.6503");
        DeviceGeocoder.names("Westminster", "GB");
        MainActivity activity = start().get();
        waitForForecast(activity);
        // A saved place means no permission request at start.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        activity.findViewById(R.id.button_location).performClick();
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        // With both refused, the app must toast and then fall back to the IP lookup's place.
        activity.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Your location is not available", ShadowToast.getTextOfLatestToast());
        // The saved latitude changing from Tokyo's shows that the fallback place was loaded and
        // stored.
        waitFor(() -> "51.5074".equals(prefs().getString("latitude", null)));
        assertEquals("Westminster", text(activity, R.id.name_city));
    }

    @Test
    public void returningShowsTheCacheRefreshesAndKeepsItWithoutNetwork() throws Exception {
        savePlace("London", "51.5074", "-0.1278");
        // The cache is a JSON array holding one forecast for coordinates other than the saved
        // place, so the screen can tell cached data from a fresh load.
        prefs().edit().putString("weather", "[" + forecastJson("1.3521", "103.8198", "metric") + "]").commit();
        // create() alone, without start or resume, so the next assertion sees only what onCreate
        // shows, which must be the cache.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        assertEquals(shown(forecast("1.3521", "103.8198", "metric").get(0)),
                text(activity, R.id.main_temperature));
        // Once visible, the activity must replace the cache with the saved place's forecast.
        controller.start().resume().visible();
        String temperature = shown(forecast("51.5074", "-0.1278", "metric").get(0));
        waitFor(() -> temperature.equals(text(activity, R.id.main_temperature)));

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_container);
        // Removing the cache first lets the wait below see the pull write it again.
        prefs().edit().remove("weather").commit();
        pull(swipe);
        waitFor(() -> prefs().getString("weather", null) != null && !swipe.isRefreshing());

        // With the server gone, a pull must toast the failure and leave the last forecast on
        // screen.
        server.stop();
        pull(swipe);
        waitFor(() -> "No connection to the weather service".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(temperature, text(activity, R.id.main_temperature));

        // A service that answers with an error status is told the same way.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            // Status 401 with length -1, which in HttpServer means no body.
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
        });
        refusing.start();
        // This is the same property that startServer sets; the next refresh is expected to reach
        // the refusing server.
        System.setProperty("weather.api.url", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
        // Clears the earlier, identical toast; without this the wait below would pass before this
        // pull fails.
        ShadowToast.reset();
        pull(swipe);
        waitFor(() -> "No connection to the weather service".equals(ShadowToast.getTextOfLatestToast()));
        // The progress bar must be hidden again after the failure.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(temperature, text(activity, R.id.main_temperature));
        // Stops with no delay for open exchanges.
        refusing.stop(0);
    }

    @Test
    public void tappingADayOpensItsDetails() throws Exception {
        savePlace("London", "51.5074", "-0.1278");
        MainActivity activity = start().get();
        waitForForecast(activity);
        RecyclerView days = activity.findViewById(R.id.recyclerView);
        // Label and date are read from the row itself, so the sheet is compared with what the day
        // list shows.
        String label = text(row(days, 1), R.id.text_week);
        String date = text(row(days, 1), R.id.text_moon);

        row(days, 1).performClick();
        // Runs the pending fragment transaction so that the sheet exists before it is looked up by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        View view = sheet.getView();
        assertEquals(label, text(view, R.id.title));
        // The sheet shows the row's date with only its first letter upper-case.
        assertEquals(date.substring(0, 1).toUpperCase() + date.substring(1).toLowerCase(), text(view, R.id.data));
        // A whole day's details are those of its 12:00 entry.
        String day = String.format("%02d", Integer.parseInt(date.split(" ")[0]));
        // The date text begins with the day of month, zero-padded here to match dt_txt: a date
        // starting with 6 finds the entry ending in "06 12:00:00". Within five days a day of month
        // cannot repeat.
        ListWeather entry = forecast("51.5074", "-0.1278", "metric").stream()
                .filter(e -> e.getDtTxt().substring(8).equals(day + " 12:00:00")).findFirst().get();
        // Unlike the main screen, the sheet shows wind unrounded, as Java prints a double: 3.6
        // gives "3.6 m/s".
        assertEquals(entry.getWind().getSpeed() + " m/s", text(view, R.id.text_wind));
        assertEquals(entry.getMain().getHumidity() + " %", text(view, R.id.text_humidity));
        assertEquals(entry.getClouds().getAll() + " %", text(view, R.id.text_cloudiness));
        assertEquals(entry.getMain().getPressure() + " hPa", text(view, R.id.text_pressure));
        // The sheet lists the day's 8 three-hour entries.
        assertEquals(8, ((RecyclerView) view.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void aUsPlaceAsksForUnitsOnceAndReloadsInThem() throws Exception {
        // A US country code is what the units choice depends on here.
        DeviceGeocoder.names("New York", "US");
        MainActivity activity = start().get();
        // Both refused, so the place comes from the IP lookup and the Geocoder names it New York.
        activity.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitForForecast(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Choosing Fahrenheit must close the dialog, store "imperial" and reload.
        dialog.findViewById(R.id.action_f).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("imperial", prefs().getString("units", null));
        String fahrenheit = shown(forecast("51.5074", "-0.1278", "imperial").get(0));
        // Waits for the imperial forecast's temperature in particular, not just any temperature.
        waitFor(() -> fahrenheit.equals(text(activity, R.id.main_temperature)));

        activity.findViewById(R.id.button_location).performClick();
        activity.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitForForecast(activity);
        // A later load of a US place must open no new dialog: the latest one is still the first.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void adsShowTheBannerAndAnInterstitialEvery25thTouch() throws Exception {
        savePlace("London", "51.5074", "-0.1278");
        MainActivity activity = start().get();
        // Advances the main looper one second before the banner is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        View scroll = activity.findViewById(R.id.scrollView);
        for (int touch = 1; touch <= 50; touch++) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
            long shown = ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.equals("interstitial shown")).count();
            // Interstitials shown must equal touch / 25 in integer division: 0 up to touch 24, 1
            // from 25 to 49, and 2 at 50.
            assertEquals("after touch " + touch, touch / 25, shown);
        }
    }

    @Test
    public void theEighthStartRequestsTheReviewFlow() throws Exception {
        // Six starts are already counted, so the first start below is the seventh.
        prefs().edit().putInt("review_show", 6).commit();
        start();
        assertFalse(reviewRequested());
        start();
        assertTrue(reviewRequested());
        // ShadowLog keeps earlier entries, so it is cleared before checking that the ninth start
        // requests nothing.
        ShadowLog.clear();
        start();
        assertFalse(reviewRequested());
    }

    private static boolean reviewRequested() {
        // Detects the request through a log line under this tag that mentions requestInAppReview.
        return ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(log -> log.msg.contains("requestInAppReview"));
    }

    @Test
    public void aRemoteConfigWithStatusTrueOpensItsUrl() throws Exception {
        // The default server is replaced by one built from a config file whose status is true.
        server.stop();
        Path config = Files.createTempFile("config", ".json");
        Files.write(config, "{\"status\": true, \"url\": \"https://www.example.com/news\"}".getBytes());
        server = new StandInServer(config);
        // The new server listens at a new URL, so the property is set again before start.
        System.setProperty("weather.api.url", server.url());
        MainActivity activity = start().get();
        // Waits, because the URL is opened only after the app has read the config.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.example.com/news", intent.getDataString());
    }
}
