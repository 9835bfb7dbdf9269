/*
 * RecyclerView adapter for a row of forecast slots, each showing an icon, a lower-cased time and a
 * temperature string. The viewNow flag, set at construction, decides whether position 0 shows the
 * now label in place of its time. The item count is capped at 24, so models past index 23 are
 * never bound.
 */
package com.galrotec.app.weather.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galrotec.app.weather.R;
import com.galrotec.app.weather.model.WeatherHorizontalModel;

import java.util.ArrayList;

public class WeatherHorizontalAdapter extends RecyclerView.Adapter<WeatherHorizontalAdapter.WeatherHorizontalViewHolder>{
    private ArrayList<WeatherHorizontalModel> weatherHorizontalModel;
    /**
     * When true, the first cell swaps its time label for the now label.
     */
    private boolean viewNow;

    public static class WeatherHorizontalViewHolder extends RecyclerView.ViewHolder{
        public ImageView statusImage;
        public TextView textTime;
        public TextView textTemp;
        public TextView textNow;

        public WeatherHorizontalViewHolder(@NonNull View itemView) {
            super(itemView);
            statusImage= itemView.findViewById(R.id.status_image);
            textTime = itemView.findViewById(R.id.text_week);
            textTemp = itemView.findViewById(R.id.text_temp);
            textNow= itemView.findViewById(R.id.text_now);
        }
    }

    public WeatherHorizontalAdapter(ArrayList<WeatherHorizontalModel> weatherHorizontalModel, boolean viewNow){
        this.weatherHorizontalModel=weatherHorizontalModel;
        this.viewNow = viewNow;
    }

    @NonNull
    @Override
    public WeatherHorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.weather_item_horizontal,parent,false);
        return new WeatherHorizontalViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull WeatherHorizontalViewHolder holder, int position) {
        // The local variable shadows the list field; this.weatherHorizontalModel still refers to
        // the list.
        WeatherHorizontalModel weatherHorizontalModel = this.weatherHorizontalModel.get(position);

        holder.statusImage.setImageResource(weatherHorizontalModel.getStatusImage());
        // getTime must not be null here, or toLowerCase throws.
        holder.textTime.setText(weatherHorizontalModel.getTime().toLowerCase());
        holder.textTemp.setText(weatherHorizontalModel.getTemp());

        // Both branches set both visibilities because holders are recycled: a view first bound at
        // position 0 can later show another position and must get its time label back.
        if (position==0 && viewNow) {
            holder.textNow.setVisibility(View.VISIBLE);
            holder.textTime.setVisibility(View.GONE);
        } else{
            holder.textTime.setVisibility(View.VISIBLE);
            holder.textNow.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // For example, a 40-element list shows 24 cells, a 10-element list shows all 10, and an
        // empty list shows none.
        if (weatherHorizontalModel.size()>24){
            return 24;
        }else {
            return weatherHorizontalModel.size();
        }
    }
}
