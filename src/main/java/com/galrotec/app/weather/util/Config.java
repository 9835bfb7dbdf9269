/*
 * Fetches a remote configuration through RetrofitClient without blocking. When the reply succeeds,
 * has a body, reports a true status and carries a URL, it opens that URL with an ACTION_VIEW
 * intent.
 */
package com.galrotec.app.weather.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galrotec.app.weather.data.api.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Config {

    public Config open(Context context){

        new RetrofitClient().setting().config().enqueue(new Callback<com.galrotec.app.weather.data.api.model.api.Config>() {
            @Override
            public void onResponse(Call<com.galrotec.app.weather.data.api.model.api.Config> call, Response<com.galrotec.app.weather.data.api.model.api.Config> response) {

                // The body is checked for null before getStatus and getUrl are called on it.
                if(response.isSuccessful() && response.body() != null){
                    if(response.body().getStatus() && response.body().getUrl() != null){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getUrl()));
                        context.startActivity(intent);
                    }
                }
            }

            // On a network or parsing failure nothing happens and no page is opened.
            @Override
            public void onFailure(Call<com.galrotec.app.weather.data.api.model.api.Config> call, Throwable t) {

            }
        });

        // enqueue returns at once, so this returns null before any response arrives.
        return null;
    }
}
