/*
 * Starts the app's main screen through the harness's start(), and when the system property city is
 * set it types that text into the search box, picks the first suggestion and waits for the
 * forecast. It then prints the city, current weather, hourly row and daily rows from the views,
 * and draws the whole window into a PNG file. Every read uses the activity that start() returned,
 * so the search, the lists and the screenshot all come from one screen.
 */
package com.galrotec.app.weather;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrotec.app.weather.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start: launches the app as a phone does, against the stand-in server; with
 * -Dcity=TEXT it types the text into the search box and chooses the first suggestion. It prints
 * what the screen shows and writes a screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class StartApp extends AppHarness {

    @Test
    public void startsTheApp() throws Exception {
        MainActivity activity = start().get();
        String city = System.getProperty("city", "");
        if (!city.isEmpty()) {
            AutoCompleteTextView search = type(activity, city);
            // An empty adapter means the typed prefix matched nothing, so there is no item 0 to
            // choose; the test returns here without printing weather or writing a screenshot.
            if (search.getAdapter().getCount() == 0) {
                System.out.println("No city of the stand-in's list starts with " + city);
                return;
            }
            choose(search, 0);
            waitForForecast(activity);
        }
        // Runs the tasks posted to the main looper during one second of simulated time, so the
        // views hold their bound text before being read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("City:        " + text(activity, R.id.name_city));
        System.out.println("Now:         " + text(activity, R.id.description) + ", " + text(activity, R.id.main_temperature)
                + ", " + text(activity, R.id.feels));
        System.out.println("Wind:        " + text(activity, R.id.text_wind) + ", humidity " + text(activity, R.id.text_humidity));
        RecyclerView hours = activity.findViewById(R.id.recyclerViewHorizontal);
        StringBuilder line = new StringBuilder("Hours:      ");
        // The null check sits in the loop condition, so a list with no adapter yet prints a bare
        // "Hours:" line instead of failing.
        for (int i = 0; hours.getAdapter() != null && i < hours.getAdapter().getItemCount(); i++) {
            View row = row(hours, i);
            // Only the first hourly row is read from text_now; each later row uses text_week, and
            // each row adds its text_temp.
            line.append(' ').append(i == 0 ? text(row, R.id.text_now) : text(row, R.id.text_week)).append(' ').append(text(row, R.id.text_temp));
        }
        System.out.println(line);
        RecyclerView days = activity.findViewById(R.id.recyclerView);
        for (int i = 0; days.getAdapter() != null && i < days.getAdapter().getItemCount(); i++) {
            View row = row(days, i);
            System.out.println("Day:         " + text(row, R.id.text_week) + ", " + text(row, R.id.text_moon) + ": "
                    + text(row, R.id.text_max) + " / " + text(row, R.id.text_min));
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap rejects a width or height
        // of zero, so the window must have been measured by this point.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot:  target/screenshot.png");
    }
}
