/*
 * Maps a weather icon code to a drawable resource ID by matching only the code's first three
 * characters.
 */
package com.galrotec.app.weather.util;

import com.galrotec.app.weather.R;

public class ImageWeather {

    // Returns the weather icon for the given icon code; unknown codes fall back to overcast
    public static int image(String code){

        // Any prefix without a case keeps this value; for example "04n" has no case and yields the
        // overcast icon.
        int icon = R.drawable.ic_overcast;
        // A code shorter than three characters makes substring throw, and a null code throws too.
        // Longer codes are cut down, so "10d@2x" becomes "10d".
        String day = code.substring(0,3);
        switch (day){
            case "01d":
                icon = R.drawable.ic_sunny;
                break;
            case "01n":
                icon = R.drawable.ic_sunny_night;
                break;
            // The 02 and 03 prefixes share icons: cloudy by day and cloudy_night by night.
            case "02d":
                icon = R.drawable.ic_cloudy;
                break;
            case "02n":
                icon = R.drawable.ic_cloudy_night;
                break;
            case "03d":
                icon = R.drawable.ic_cloudy;
                break;
            case "03n":
                icon = R.drawable.ic_cloudy_night;
                break;
            case "04d":
                icon = R.drawable.ic_overcast;
                break;
            // The 09, 11, 13 and 50 prefixes use the same icon for day ("d") and night ("n").
            case "09d":
                icon = R.drawable.ic_rain;
                break;
            case "09n":
                icon = R.drawable.ic_rain;
                break;
            // Only the 01, 02, 03 and 10 prefixes have distinct night icons.
            case "10d":
                icon = R.drawable.ic_showers;
                break;
            case "10n":
                icon = R.drawable.ic_showers_night;
                break;
            case "11d":
                icon = R.drawable.ic_thunderstorm;
                break;
            case "11n":
                icon = R.drawable.ic_thunderstorm;
                break;
            case "13d":
                icon = R.drawable.ic_flurries;
                break;
            case "13n":
                icon = R.drawable.ic_flurries;
                break;
            // Both 50 codes map to the sandstorm icon.
            case "50d":
                icon = R.drawable.ic_sandstorm;
                break;
            case "50n":
                icon = R.drawable.ic_sandstorm;
                break;
        }

        return icon;
    }
}
