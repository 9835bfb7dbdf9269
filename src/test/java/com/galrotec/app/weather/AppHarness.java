package com.galrotec.app.weather;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrotec.app.weather.data.api.model.weather.ListWeather;
import com.galrotec.app.weather.data.api.model.weather.WeatherModel;
import com.galrotec.app.weather.ui.main.MainActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Starts the stand-in server for each test, points the app at it, sets the device's time zone to
 * UTC and launches MainActivity as a phone does; the tests then act on the screen and wait for the
 * app's answers on the main looper.
 */
public abstract class AppHarness {
    /**
     * Replaced per test; JobsTest also swaps it for one built with a config file.
     */
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        // Set before any start(). A value set later reaches the next request, which JobsTest
        // relies on. url() ends in a slash, since paths are appended to it.
        System.setProperty("weather.api.url", server.url());
        // Day labels, hours and the background follow the default zone. UTC makes them match the
        // GMT formats the tests use.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // The geocoder's list is static and outlives a test, so it is emptied here; empty means
        // the place gets no name.
        DeviceGeocoder.addresses.clear();
    }

    @After
    public void stopServer() {
        // JobsTest may already have stopped it mid-test to cut the network.
        server.stop();
    }

    protected static ActivityController<MainActivity> start() {
        // setup() runs create, start, resume and visible, and window focus comes after, as on a
        // device.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.windowFocusChanged(true);
        return controller;
    }

    /** Runs the main looper, the app's clock included, until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms make about 10 s of real time and 10 s of looper time. Both must
        // pass, because the server answers on its own threads while the app's timers run on the
        // looper.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked once more, so a condition that turns true in the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for the forecast on the screen. */
    protected static void waitForForecast(MainActivity activity) throws InterruptedException {
        // Relies on the temperature text staying empty until a forecast is bound.
        waitFor(() -> !text(activity, R.id.main_temperature).isEmpty());
    }

    protected static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("APP_PREFERENCES", Context.MODE_PRIVATE);
    }

    protected static void savePlace(String city, String latitude, String longitude) {
        // commit() rather than apply(), so the write has landed before the activity reads the
        // preferences; coordinates are kept as text.
        prefs().edit().putString("city", city).putString("latitude", latitude).putString("longitude", longitude).commit();
    }

    /** Opens the search, types the text and waits for the app's suggestions. */
    protected static AutoCompleteTextView type(MainActivity activity, String text) throws InterruptedException {
        // The menu button opens the search field.
        activity.findViewById(R.id.button_menu).performClick();
        AutoCompleteTextView search = activity.findViewById(R.id.search_city);
        search.setText(text);
        // The adapter is set only once suggestions arrive, so its presence marks the answer.
        waitFor(() -> search.getAdapter() != null);
        return search;
    }

    /** Taps a suggestion of the drop-down. */
    protected static void choose(AutoCompleteTextView search, int position) {
        search.showDropDown();
        // Committing a completion acts as a tap on that row; the drop-down must be showing first.
        search.onCommitCompletion(new CompletionInfo(0, position, null));
    }

    /** A row of a list as the list shows it. */
    @SuppressWarnings("unchecked")
    protected static View row(View list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = ((RecyclerView) list).getAdapter();
        // A fresh holder of view type 0, bound anew. It is not the view on screen, but clicks on
        // it reach the listener that the bind sets.
        RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * A finger pulls the layout down from its top. Its spinner then settles in an animation, whose
     * end calls the layout's listener; Robolectric draws no frames, so the test calls it then.
     */
    protected static void pull(SwipeRefreshLayout view) throws ReflectiveOperationException {
        // A drag from y 10 to 400 within 30 ms; isRefreshing below confirms the release started a
        // refresh.
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x, 400, 0));
        assertTrue(view.isRefreshing());
        // mListener is a private field of the library, so renaming it there breaks this
        // reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }

    /** The stand-in's forecast for a place, as it answers. */
    protected String forecastJson(String latitude, String longitude, String units) throws Exception {
        // The same path and query as the forecast API; units is "metric" or "imperial" in these
        // tests.
        URL url = new URL(server.url() + "data/2.5/forecast?lat=" + latitude + "&lon=" + longitude + "&units=" + units);
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The stand-in's forecast for a place, read as the app reads it. */
    protected List<ListWeather> forecast(String latitude, String longitude, String units) throws Exception {
        // Default Gson reads the same JSON the app receives.
        return new Gson().fromJson(forecastJson(latitude, longitude, units), WeatherModel.class).getListWeather();
    }

    /** The temperature that the screen shows for an entry: rounded, then raised by one degree. */
    protected static String shown(ListWeather entry) {
        // Example: 14.6 + 1 = 15.6, which gives "16°". Math.round rounds halves up, so -2.5 + 1 =
        // -1.5 gives -1.
        return Math.round(entry.getMain().getTemp() + 1) + "°";
    }
}
