/*
 * Builds MainViewModel instances for ViewModelProvider, each constructed with the
 * SharedPrefsUserRepository made from the given Context.
 */
package com.galrotec.app.weather.ui.main;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.galrotec.app.weather.data.stronge.SharedPrefsUserRepository;

public class MainViewModelFactory implements ViewModelProvider.Factory{
    public SharedPrefsUserRepository sharedPrefsUserRepository;

    public MainViewModelFactory(Context context){
        // Built once per factory, so every view model this factory creates shares one repository.
        sharedPrefsUserRepository = new SharedPrefsUserRepository(context);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass){
        return (T) new MainViewModel(sharedPrefsUserRepository);
    }
}
