/*
 * Checks the app's display rules on forecasts built here instead of taken from the server.
 * startWith() writes them to the "weather" cache key and starts the activity, so the screen draws
 * them on start. entry() makes one API-shaped entry whose wind speed is its hour, and fiveDays()
 * makes 40 with known daily extremes. Tests of search, units, banner and remote config use the
 * server and the Geocoder shadow instead.
 */
package com.galrotec.app.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galrotec.app.weather.ui.main.MainActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/** The rules and branches that the jobs rest on, on forecasts made for each case. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class RulesTest extends AppHarness {

    /** An entry of the forecast API; the wind speed is the hour, to tell entries apart. */
    private static Map<String, Object> entry(String time, double min, double max, String icon, double pop) throws ParseException {
        // GMT, so that dt and dt_txt describe the same instant.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Map<String, Object> main = new LinkedHashMap<>();
        main.put("temp", 10);
        main.put("feels_like", 9);
        main.put("temp_min", min);
        main.put("temp_max", max);
        main.put("pressure", 1000);
        main.put("humidity", 50);
        Map<String, Object> entry = new LinkedHashMap<>();
        // Epoch milliseconds divided down to seconds, like the API's dt.
        entry.put("dt", format.parse(time).getTime() / 1000);
        entry.put("dt_txt", time);
        entry.put("main", main);
        entry.put("weather", Collections.singletonList(Map.of("description", "test", "icon", icon)));
        // The wind speed equals the hour: an entry at 09:00 gets 9, shown as "9.0 m/s" in the day
        // details.
        entry.put("wind", Map.of("speed", Integer.parseInt(time.substring(11, 13))));
        entry.put("clouds", Map.of("all", 40));
        entry.put("pop", pop);
        return entry;
    }

    /** 40 entries 3 hours apart; the day's minimum is at 12:00 and its maximum at 21:00. */
    private static List<Map<String, Object>> fiveDays(String first) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        List<Map<String, Object>> entries = new ArrayList<>();
        long start = format.parse(first).getTime();
        for (int i = 0; i < 40; i++) {
            // Entry i is i × 3 hours after the first, so the 40 entries span 117 hours.
            String time = format.format(start + i * 3 * 3600_000L);
            int hour = Integer.parseInt(time.substring(11, 13));
            // min = 2 + |hour − 12| / 3 and max = 10 + hour / 3, so a full day has its minimum 2
            // at 12:00 and its maximum 17 at 21:00, and its row reads "18° 2°", the maximum raised
            // by one.
            entries.add(entry(time, 2 + Math.abs(hour - 12) / 3.0, 10 + hour / 3.0, "03d", 0));
        }
        return entries;
    }

    /** Starts with the forecast in the cache and no place saved. */
    private static MainActivity startWith(List<Map<String, Object>> entries) {
        // Stored as a one-element JSON array wrapping {"list": entries}, the same shape JobsTest
        // puts under "weather".
        prefs().edit().putString("weather", new Gson().toJson(Collections.singletonList(Map.of("list", entries)))).commit();
        return start().get();
    }

    private static String days(MainActivity activity, int position) {
        View row = row(activity.findViewById(R.id.recyclerView), position);
        // One string per day row: label, date, maximum and minimum, separated by spaces.
        return text(row, R.id.text_week) + " " + text(row, R.id.text_moon) + " " + text(row, R.id.text_max) + " " + text(row, R.id.text_min);
    }

    @Test
    public void daysGroupByDateFromTodayBefore15AndTomorrowAfterPaddedWithWiderCopies() throws Exception {
        // The first entry is at 12:00, before 15:00, so the list starts with today.
        List<Map<String, Object>> entries = fiveDays("2026-01-05 12:00:00");
        // Index 4 is 00:00 of the second day; its -3 and 30 must become that day's minimum and
        // maximum, shown as "31° -3°".
        entries.set(4, entry("2026-01-06 00:00:00", -3, 30, "03n", 0));
        MainActivity activity = startWith(entries);
        // Ten rows: five built from the entries, then further rows.
        assertEquals(10, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Today 5 January 18° 2°", days(activity, 0));
        assertEquals("Tomorrow 6 January 31° -3°", days(activity, 1));
        assertEquals("Wednesday 7 January 18° 2°", days(activity, 2));
        // Rows 5 and 9 read 19° 1°, one degree beyond the 18°/2° of a full day, rather than what
        // the sixth date's own entries up to 09:00 would give.
        assertEquals("Saturday 10 January 19° 1°", days(activity, 5));
        assertEquals("Wednesday 14 January 19° 1°", days(activity, 9));
        assertEquals(R.drawable.gradient, shadowOf(activity.findViewById(R.id.layout).getBackground()).getCreatedFromResId());

        // A first entry at 18:00 is from 15:00 on, so the list starts tomorrow and has 8 rows.
        activity = startWith(fiveDays("2026-01-05 18:00:00"));
        assertEquals(8, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Tomorrow 6 January 18° 2°", days(activity, 0));
        assertEquals("Wednesday 7 January 18° 2°", days(activity, 1));
    }

    @Test
    public void hoursShowRainFrom30PercentChanceCloudsForClearEarlyHoursAndA24HourClock() throws Exception {
        // Sets a 24-hour clock, which the hour labels must follow.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        List<Map<String, Object>> entries = fiveDays("2026-01-05 00:00:00");
        // The first day's eight entries are replaced to cover each icon case; the rest stay as
        // fiveDays made them.
        entries.set(0, entry("2026-01-05 00:00:00", 5, 6, "10n", 0.2));
        entries.set(1, entry("2026-01-05 03:00:00", 5, 6, "01n", 0));
        entries.set(2, entry("2026-01-05 06:00:00", 5, 6, "01d", 0));
        entries.set(3, entry("2026-01-05 09:00:00", 5, 6, "01d", 0));
        entries.set(4, entry("2026-01-05 12:00:00", 5, 6, "10d", 0.3));
        entries.set(5, entry("2026-01-05 15:00:00", 5, 6, "10n", 0.8));
        entries.set(6, entry("2026-01-05 18:00:00", 5, 6, "01n", 0));
        entries.set(7, entry("2026-01-05 21:00:00", 5, 6, "03n", 0));
        MainActivity activity = startWith(entries);
        View hours = activity.findViewById(R.id.recyclerViewHorizontal);
        // A 20% rain chance at 00:00 shows overcast while exactly 30% gives showers. The entries
        // at 03:00 and 06:00 show overcast even with the codes that give sunny at 09:00 and
        // sunny_night at 18:00.
        int[] icons = {R.drawable.ic_overcast, R.drawable.ic_overcast, R.drawable.ic_overcast, R.drawable.ic_sunny,
                R.drawable.ic_showers, R.drawable.ic_showers_night, R.drawable.ic_sunny_night, R.drawable.ic_cloudy_night};
        for (int i = 0; i < icons.length; i++) {
            ImageView image = row(hours, i).findViewById(R.id.status_image);
            assertEquals("hour " + i, icons[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        // The 24-hour form has a leading zero.
        assertEquals("03:00", text(row(hours, 1), R.id.text_week));
        // The first hour, 00:00, is in the night range, so gradient_2 is used.
        assertEquals(R.drawable.gradient_2, shadowOf(activity.findViewById(R.id.layout).getBackground()).getCreatedFromResId());

        // Hours and the background follow the device's time zone: 12:00 GMT is 21:00 in Tokyo.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        activity = startWith(fiveDays("2026-01-05 12:00:00"));
        // Row 1 is 15:00 GMT, which is 00:00 in Tokyo, written in the 24-hour form set above.
        assertEquals("00:00", text(row(activity.findViewById(R.id.recyclerViewHorizontal), 1), R.id.text_week));
        assertEquals(R.drawable.gradient_2, shadowOf(activity.findViewById(R.id.layout).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theDetailsOfTodayComeFromItsFirstEntryAndADayOfFourEntriesOpensNone() throws Exception {
        List<Map<String, Object>> entries = new ArrayList<>();
        // Day one has five entries from 09:00, day two has four and day three has one.
        for (String time : new String[]{"2026-01-05 09:00:00", "2026-01-05 12:00:00", "2026-01-05 15:00:00",
                "2026-01-05 18:00:00", "2026-01-05 21:00:00", "2026-01-06 00:00:00", "2026-01-06 06:00:00",
                "2026-01-06 12:00:00", "2026-01-06 18:00:00", "2026-01-07 00:00:00"}) {
            entries.add(entry(time, 5, 6, "03d", 0));
        }
        MainActivity activity = startWith(entries);
        View days = activity.findViewById(R.id.recyclerView);
        row(days, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        assertEquals("Today", text(sheet, R.id.title));
        // 9.0 is the 09:00 entry's wind, although today also has a 12:00 entry with 12.0.
        assertEquals("9.0 m/s", text(sheet, R.id.text_wind));
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).dismiss();
        // Dismissed and idled, so the check below can find only a sheet opened by the next tap.
        shadowOf(Looper.getMainLooper()).idle();

        row(days, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second day has four entries, and tapping it must open no sheet.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void searchLoadsOnlyASuggestionsTextAndAPlaceWithoutRegionIsItsName() throws Exception {
        MainActivity activity = start().get();
        AutoCompleteTextView search = type(activity, "ber");
        // A place with no region is listed as its bare name, without a comma.
        assertEquals(1, search.getAdapter().getCount());
        assertEquals("Berlin", search.getAdapter().getItem(0));
        search.setText("Ber");
        // Text that is not a whole suggestion must load nothing, so no city is saved.
        activity.findViewById(R.id.button_search).performClick();
        assertNull(prefs().getString("city", null));

        search.setText("Berlin");
        // The exact suggestion text loads the place through the search button.
        activity.findViewById(R.id.button_search).performClick();
        waitForForecast(activity);
        assertEquals("Berlin", text(activity, R.id.name_city));
        assertEquals("52.52", prefs().getString("latitude", null));
    }

    @Test
    public void aPlaceOutsideTheUsIsNotAskedForUnitsAndNoPlaceShowsNoBanner() throws Exception {
        // The Geocoder names every place Kyiv, UA, which is outside the US.
        DeviceGeocoder.names("Kyiv", "UA");
        MainActivity activity = start().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With no place yet, the banner is still GONE after a second.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        // An empty permission list with one denied result must still lead to a forecast for the IP
        // lookup's place.
        activity.onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        waitForForecast(activity);
        assertEquals("Kyiv", text(activity, R.id.name_city));
        // No dialog at all: outside the US there is no units choice.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRemoteConfigWithStatusFalseOpensNothing() throws Exception {
        savePlace("London", "51.5074", "-0.1278");
        // Default StandInServer, whose config the test name gives as status false.
        MainActivity activity = start().get();
        waitForForecast(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the forecast and one more second, no activity has been started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
