/*
 * RecyclerView adapter for the per-day forecast list. Each bind fills a weather_item_vertical row
 * from a WeatherVerticalModel with an icon, weekday label, date, and max and min temperatures
 * followed by a degree sign. A row click calls the WeatherAdapterInterface callback with the
 * position and model, but only when that day has more than four detail slots. The Context passed
 * in supplies the today and tomorrow strings.
 */
package com.galrotec.app.weather.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galrotec.app.weather.R;
import com.galrotec.app.weather.model.WeatherVerticalModel;

import java.util.ArrayList;

public class WeatherVerticalAdapter extends RecyclerView.Adapter<WeatherVerticalAdapter.WeatherVerticalViewHolder> {
    private ArrayList<WeatherVerticalModel> weatherList;
    /**
     * Used to resolve the today and tomorrow string resources for the first rows.
     */
    public Context ctx;
    private WeatherAdapterInterface adapterInterface;

    /**
     * Row-click callback, passed in at construction and invoked from the listener set in
     * onBindViewHolder.
     */
    public interface WeatherAdapterInterface {
        void onClick(int position, WeatherVerticalModel model);
    }

    public static class WeatherVerticalViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textWeek;
        public TextView textDate;
        public TextView textMaxTemp;
        public TextView textMinTemp;

        public WeatherVerticalViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.status_image);
            textWeek = itemView.findViewById(R.id.text_week);
            textDate = itemView.findViewById(R.id.text_moon);
            textMaxTemp = itemView.findViewById(R.id.text_max);
            textMinTemp = itemView.findViewById(R.id.text_min);
        }
    }

    public WeatherVerticalAdapter(ArrayList<WeatherVerticalModel> weatherList, Context ctx, WeatherAdapterInterface adapterInterface){
        this.weatherList=weatherList;
        this.ctx = ctx;
        this.adapterInterface = adapterInterface;
    }

    @NonNull
    @Override
    public WeatherVerticalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.weather_item_vertical,parent,false);
        return new WeatherVerticalViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull WeatherVerticalViewHolder holder, int position) {
        WeatherVerticalModel currentItem = weatherList.get(position);

        holder.imageView.setImageResource(currentItem.getImageResource());
        // With startsToday true, rows 0 and 1 read "today" and "tomorrow"; with it false, row 0
        // reads "tomorrow"; every other row shows the formatted weekday.
        if (currentItem.getStartsToday() && position == 0) {
            holder.textWeek.setText(ctx.getString(R.string.text_today));
        } else if (currentItem.getStartsToday() && position == 1) {
            holder.textWeek.setText(ctx.getString(R.string.text_tomorrow));
        } else if (!currentItem.getStartsToday() && position == 0) {
            holder.textWeek.setText(ctx.getString(R.string.text_tomorrow));
        } else {
            // For example, a week string of "MONDAY" or "monday" becomes "Monday" through
            // formatWeek.
            holder.textWeek.setText(formatWeek(currentItem.getWeek()));
        }

        holder.textDate.setText(currentItem.getDate());
        // Temperatures are ints, so labels show whole degrees; a max of 21 becomes "21°".
        holder.textMaxTemp.setText(currentItem.getMaxTemp() + "°");
        holder.textMinTemp.setText(currentItem.getMinTemp() + "°");
        // Each bind sets a new listener, replacing the one from the holder's previous position;
        // the lambda captures this bind's position and item.
        holder.itemView.setOnClickListener(view -> {
            // For example, a day with 5 slots opens on click, while one with 4 or fewer slots, or
            // with a null list, ignores the click.
            if (currentItem.getWeatherDetailList() != null && currentItem.getWeatherDetailList().size() > 4) {
                adapterInterface.onClick(position, currentItem);
            }
        });

    }

    @Override
    public int getItemCount() {
        return weatherList.size();
    }

    /**
     * Upper-cases the first character and lower-cases the rest; the input needs at least one
     * character, since substring(0, 1) throws on an empty string.
     */
    private String formatWeek(String week) {
        String firstLetter = week.substring(0, 1).toUpperCase();
        String last_letters = week.substring(1).toLowerCase();
        return firstLetter + last_letters;
    }
}
