/*
 * Bottom sheet that shows one forecast day in detail: a title, the date, wind, humidity,
 * cloudiness and pressure from one slot of the day's detail list, and a horizontal list of all its
 * slots. newInstance packs the model, its list position and a night flag into the fragment
 * arguments. onCreateView reads them back and chooses the title and the slot from startsToday and
 * position. It also picks a night or day background.
 */
package com.galrotec.app.weather.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galrotec.app.weather.R;
import com.galrotec.app.weather.model.WeatherVerticalModel;
import com.galrotec.app.weather.ui.adapter.WeatherHorizontalAdapter;

public class ViewDialogDetail extends BottomSheetDialogFragment {

    private WeatherVerticalModel weatherItem;
    private int position;
    private boolean isNight = false;


    /**
     * Values travel in the argument Bundle, so they come back when the system recreates the
     * fragment. putSerializable needs the model to be Serializable.
     */
    public static ViewDialogDetail newInstance(WeatherVerticalModel model, int position, boolean isNight) {
        ViewDialogDetail fragment = new ViewDialogDetail();
        Bundle args = new Bundle();
        args.putSerializable("WEATHER_MODEL", model);
        args.putInt("POSITION", position);
        args.putBoolean("NIGHT", isNight);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is called in onCreate because it has to run before the dialog is built.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_detail, container, false);


        // Without arguments the fields keep their defaults: weatherItem stays null, which
        // dismisses the sheet below, and isNight stays false.
        if (getArguments() != null) {
            weatherItem = (WeatherVerticalModel) getArguments().getSerializable("WEATHER_MODEL");
            position = getArguments().getInt("POSITION");
            isNight = getArguments().getBoolean("NIGHT");
        }

        TextView textTitle = v.findViewById(R.id.title);
        TextView textDate = v.findViewById(R.id.data);
        TextView textWind = v.findViewById(R.id.text_wind);
        TextView textHumidity = v.findViewById(R.id.text_humidity);
        TextView textCloudiness = v.findViewById(R.id.text_cloudiness);
        TextView textPressure = v.findViewById(R.id.text_pressure);
        RecyclerView listDetail = v.findViewById(R.id.list);
        LinearLayout layoutBackground = v.findViewById(R.id.background);

        if (weatherItem == null) {
            // dismiss() does not end this method; the background is still set and the inflated
            // view is still returned.
            dismiss();
        } else {


            // getStartsToday() true means the list starts with today: positions 0 and 1 are today
            // and tomorrow. When false, position 0 is already tomorrow. Other cards use the weekday
            // name.
            if (weatherItem.getStartsToday() && position == 0) {
                textTitle.setText(getString(R.string.text_today));
            } else if (weatherItem.getStartsToday() && position == 1) {
                textTitle.setText(getString(R.string.text_tomorrow));
            } else if (!weatherItem.getStartsToday() && position == 0) {
                textTitle.setText(getString(R.string.text_tomorrow));
            } else {
                // Any other card, such as position 2 or position 1 when startsToday is false, is
                // titled with its weekday from getWeek().
                textTitle.setText(formatWeek(weatherItem.getWeek()));
            }

            // Details come from the first slot for today's card, otherwise from slot 4
            if (weatherItem.getStartsToday() && position == 0) {
                // Example: startsToday true with position 0 reads slot 0, while startsToday false
                // with position 0, or any card at position 2, reads slot 4. Those cards therefore
                // need at least five entries in the detail list, or get(4) throws.
                position = 0;
            } else {
                position = 4;
            }
            // The date also goes through formatWeek, so only its first character stays upper case.
            textDate.setText(formatWeek(weatherItem.getDate()));
            textWind.setText(weatherItem.getWeatherDetailList().get(position).getSpeed() + " " + getString(R.string.text_spead_measure));
            textHumidity.setText(weatherItem.getWeatherDetailList().get(position).getHumidity() + " %");
            textCloudiness.setText(weatherItem.getWeatherDetailList().get(position).getClouds() + " %");
            textPressure.setText(weatherItem.getWeatherDetailList().get(position).getPressure() + " hPa");
            listDetail.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            // position was overwritten above, so this is true only for today's card, the one case
            // that reads slot 0.
            boolean viewNow = weatherItem.getStartsToday() && position == 0;
            // The adapter gets the whole detail list; the chosen slot only feeds the four text
            // fields.
            listDetail.setAdapter(new WeatherHorizontalAdapter(weatherItem.getWeatherDetailList(), viewNow));
        }

        // The night flag comes from the caller, not from the model.
        if (isNight) {
            layoutBackground.setBackgroundResource(R.drawable.dialog_detail_night);
        } else {
            layoutBackground.setBackgroundResource(R.drawable.dialog_detail);
        }

        return v;
    }

    /**
     * Capitalises the first character and lowercases the rest in the default locale, e.g. "MONDAY"
     * or "monday" becomes "Monday". An empty string throws StringIndexOutOfBoundsException from
     * substring(0, 1).
     */
    private String formatWeek(String text) {
        return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }
}
