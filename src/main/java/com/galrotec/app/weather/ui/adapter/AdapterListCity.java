/*
 * RecyclerView adapter that shows the city name of each Body in a list, one item_city row per
 * element. onCreateViewHolder inflates the row and caches its TextView in a holder.
 * onBindViewHolder then writes getCity() of the element at that position into it.
 */
package com.galrotec.app.weather.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galrotec.app.weather.R;
import com.galrotec.app.weather.data.api.model.city.Body;

import java.util.ArrayList;

public class AdapterListCity extends RecyclerView.Adapter<AdapterListCity.AdapterListCityHolder> {

    /**
     * Held by reference and read on every bind and count, so a caller that changes the list must
     * notify the adapter before the rows reflect it.
     */
    private ArrayList<Body> mExampleList;

    public static class AdapterListCityHolder extends RecyclerView.ViewHolder{
        public TextView mTextView1;
        public AdapterListCityHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder, so recycled rows skip repeated findViewById calls.
            mTextView1 = itemView.findViewById(R.id.city);
        }
    }

    public AdapterListCity(ArrayList<Body> exampleList) {
        mExampleList = exampleList;
    }
    @NonNull
    @Override
    public AdapterListCity.AdapterListCityHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent only
        // supplies layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
        AdapterListCity.AdapterListCityHolder profileHolder = new AdapterListCity.AdapterListCityHolder(v);
        return profileHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull AdapterListCityHolder holder, int position) {
        Body currentItem = mExampleList.get(position);
        holder.mTextView1.setText(currentItem.getCity());
    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }
}
