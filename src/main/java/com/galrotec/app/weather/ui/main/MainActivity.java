/*
 * Main weather screen. It builds the views, hands itself to MainViewModel as the MainInterface
 * through which results come back, and turns user actions into view-model calls. Location goes
 * from the permission check to a low-power current-location request. A fix loads forecasts by
 * coordinates and reverse-geocodes the city name, while a null fix, a failure or a denied
 * permission falls back to the view model's IP lookup. Search text feeds the dropdown suggestions,
 * and a picked city loads its weather.
 */
package com.galrotec.app.weather.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.galrotec.app.weather.R;
import com.galrotec.app.weather.ad.MobileAd;
import com.galrotec.app.weather.model.WeatherHorizontalModel;
import com.galrotec.app.weather.model.WeatherVerticalModel;
import com.galrotec.app.weather.ui.adapter.WeatherHorizontalAdapter;
import com.galrotec.app.weather.ui.adapter.WeatherVerticalAdapter;
import com.galrotec.app.weather.ui.dialog.ViewDialog;
import com.galrotec.app.weather.ui.dialog.ViewDialogDetail;
import com.galrotec.app.weather.ui.dialog.ViewDialogInterface;
import com.galrotec.app.weather.util.BounceScrollView;
import com.galrotec.app.weather.util.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The view model reaches this activity through mainInterface, which onCreate assigns before any
 * view-model call.
 */
public class MainActivity extends AppCompatActivity implements MainInterface {
    private AutoCompleteTextView searchCity;
    private FusedLocationProviderClient fusedLocationClient;
    private ImageButton buttonSearch;
    private TextView textNameCity;
    private TextView textDescription;
    private TextView textTemperature;
    private TextView textFeels;
    private TextView textWind;
    private TextView textHumidity;
    private ImageButton buttonShowSearch;
    private ImageButton buttonShowLocation;
    private LinearLayout searchItem;
    private ImageView fon;
    private RecyclerView recyclerViewHorizontal;
    private RecyclerView recyclerView;
    /**
     * Built once in onCreate and reused by onRestart; onStop clears it from fon.
     */
    private TranslateAnimation animation;
    private ProgressBar progressBar;
    private BounceScrollView scrollView;
    private SwipeRefreshLayout swipeRefresh;
    private MainViewModel viewModel;
    private FrameLayout layout;
    /**
     * Stays null until the delayed task in initAd runs, which is why the touch handler checks it
     * before showing an interstitial.
     */
    private MobileAd mobileAds;
    private AdView adView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_LAYOUT_NO_LIMITS lets the window draw under the status bar, and from Lollipop on
        // the status bar is made transparent so the background shows through.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.main);

        // The factory receives this activity, and mainInterface is set right after, before
        // historyWather or any other view-model call below, so callbacks have a target.
        viewModel = new ViewModelProvider(this, new MainViewModelFactory(this)).get(MainViewModel.class);
        viewModel.mainInterface = this;

        searchCity = findViewById(R.id.search_city);
        buttonSearch = findViewById(R.id.button_search);
        buttonShowSearch = findViewById(R.id.button_menu);
        buttonShowLocation = findViewById(R.id.button_location);
        textNameCity = findViewById(R.id.name_city);
        textDescription = findViewById(R.id.description);
        textTemperature = findViewById(R.id.main_temperature);
        textFeels = findViewById(R.id.feels);
        textWind = findViewById(R.id.text_wind);
        textHumidity = findViewById(R.id.text_humidity);
        fon = findViewById(R.id.fon);
        progressBar = findViewById(R.id.progressBar);
        layout = findViewById(R.id.layout);
        searchItem = findViewById(R.id.searchItem);
        scrollView = findViewById(R.id.scrollView);
        swipeRefresh = findViewById(R.id.swipe_container);
        adView = findViewById(R.id.adView);

        recyclerViewHorizontal = findViewById(R.id.recyclerViewHorizontal);
        recyclerView = findViewById(R.id.recyclerView);
        // With nested scrolling off, the vertical list moves with the enclosing BounceScrollView
        // instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        //Обробка анімації фона
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The background moves up at 1/1.2 of the scroll distance, e.g. scrollY 120 puts
                // it at y -100, so it lags behind the content.
                fon.setY((float) (scrollView.getScrollY() / -1.2));
            }
        });

        // fon drifts 200 pixels to the right over 40 seconds and back again, forever, because
        // REVERSE with INFINITE plays every other pass backwards.
        animation = new TranslateAnimation(0, 200, 0, 0);
        animation.setDuration(40000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewHorizontal.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Night runs from 21:00 through 06:59, since hour 6 still passes hours <= 6; 07:00 is the
        // first day hour.
        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        updateFon(hours >= 21 || hours <= 6);
        is24HourFormat();
        fon.startAnimation(animation);
        onTouchListener();
        viewModel.historyWather();
        initAd();
        initReviewGooglePlay();

        initConfig();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The animation is cleared while the activity is hidden. onRestart starts it again, and
        // the first start comes from onCreate.
        fon.clearAnimation();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        fon.startAnimation(animation);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, including a return from the background; whenever weather()
        // returns false, the location path begins.
        if (!viewModel.weather()) {
            requestPermissions(this);
        }
    }


    public void onTouchListener() {
        searchCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion loads the city from the field's text, then closes an open
                // search bar the same way showNameCity does.
                viewModel.city(searchCity.getText().toString());
                if (searchItem.getVisibility() == View.VISIBLE) {
                    buttonShowSearch.setImageDrawable(getResources().getDrawable(R.drawable.ic_search));
                    searchItem.setVisibility(View.INVISIBLE);
                    buttonShowLocation.setVisibility(View.VISIBLE);
                    buttonShowSearch.setVisibility(View.VISIBLE);
                    hideSearchCity();
                }
            }
        });

        buttonSearch.setOnClickListener(v -> viewModel.city(searchCity.getText().toString()));

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is handled, and returning false leaves the event to the scroll
                // view, so scrolling still works. A touch hides the keyboard while search is open.
                // When getCoutAd() is true it also shows an interstitial, but only after initAd
                // has created mobileAds.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (searchItem.getVisibility() == View.VISIBLE) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                                searchCity.getWindowToken(), 0);
                        searchCity.clearFocus();
                    }
                    if (viewModel.getCoutAd()) {
                        if (mobileAds != null) {
                            mobileAds.showInterstitial(MainActivity.this);
                        }
                    }
                }
                return false;
            }
        });

        buttonShowLocation.setOnClickListener(v -> {
            // The application context serves only the permission check; the request dialog itself
            // still uses this activity inside requestPermissions.
            requestPermissions(getApplicationContext());
            buttonShowSearch.setImageDrawable(getResources().getDrawable(R.drawable.ic_search));
            searchItem.setVisibility(View.INVISIBLE);
            hideSearchCity();
        });

        buttonShowSearch.setOnClickListener(v -> {
            // Toggles the search bar. Opening swaps the icon to close, hides the location button
            // and raises the keyboard; closing reverses that and empties the field.
            if (searchItem.getVisibility() == View.VISIBLE) {
                buttonShowSearch.setImageDrawable(getResources().getDrawable(R.drawable.ic_search));
                searchItem.setVisibility(View.INVISIBLE);
                buttonShowLocation.setVisibility(View.VISIBLE);
                hideSearchCity();
            } else {
                buttonShowSearch.setImageDrawable(getResources().getDrawable(R.drawable.ic_close));
                searchItem.setVisibility(View.VISIBLE);
                buttonShowLocation.setVisibility(View.GONE);
                showSearchCity();
            }
        });

        //Блокування скрола одного списка і скролла загального інтерфейса
        recyclerViewHorizontal.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While the horizontal list is dragged, the scroll view may not intercept the
                // touch and pull-to-refresh is off, so a sideways drag is not taken for a vertical
                // scroll or a refresh. Both come back only at IDLE, so they stay blocked during
                // SETTLING.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    swipeRefresh.setEnabled(false);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                    swipeRefresh.setEnabled(true);
                }
            }
        });

        searchCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit asks for suggestions with the whole field text, not just the changed
                // part.
                String query = searchCity.getText().toString();
                viewModel.dropDowns(query);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When locationModel.isNull() is true, the view model reloads through city().
                // Otherwise the spinner stops at once. In the first case only a later progressBar
                // call stops the spinner, whatever its argument.
                if (viewModel.locationModel.isNull()) {
                    viewModel.city();
                } else {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    public void initAd() {
        // The task runs one second later on the thread that ran onCreate. The interstitial helper
        // is always created, but the banner is shown and loaded only if locationModel.isNull() is
        // true at that moment.
        new Handler().postDelayed(() -> {
            mobileAds = new MobileAd(this);
            if (viewModel.locationModel.isNull()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.setVisibility(View.VISIBLE);
                adView.loadAd(adRequest);
            }
        }, 1000);
    }


    private void showSearchCity() {
        searchCity.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
                searchCity, InputMethodManager.SHOW_FORCED);
        searchCity.findFocus();
    }

    private void hideSearchCity() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                searchCity.getWindowToken(), 0);
        // Emptying the field also fires the TextWatcher, so dropDowns receives an empty query.
        searchCity.setText("");
        searchCity.clearFocus();
    }

    @Override
    public void showView(String description, String temp, String feels, String wind, String humidity) {
        textDescription.setText(description);
        textTemperature.setText(temp);
        // Values arrive as ready strings; only the feels prefix and the wind unit come from
        // resources here.
        textFeels.setText(getString(R.string.text_feels) + " " + feels);
        textWind.setText(wind + " " + getString(R.string.text_spead_measure));
        textHumidity.setText(humidity);
    }

    @Override
    public void showNameCity(String name) {
        textNameCity.setText(name);
        // A new city name closes an open search bar, so a finished search returns the screen to
        // its normal state.
        if (searchItem.getVisibility() == View.VISIBLE) {
            buttonShowSearch.setImageDrawable(getResources().getDrawable(R.drawable.ic_search));
            searchItem.setVisibility(View.INVISIBLE);
            buttonShowLocation.setVisibility(View.VISIBLE);
            buttonShowSearch.setVisibility(View.VISIBLE);
            hideSearchCity();
        }
    }

    @Override
    public void showMessage(int message) {
        Toast.makeText(this, getString(message), Toast.LENGTH_LONG).show();
    }


    //Створюємо і добавляємо вертикальний і горизонтальний списки прогнозів
    @Override
    public void updateList(ArrayList<WeatherHorizontalModel> modelWeather, ArrayList<WeatherVerticalModel> weatherModels) {
        // Both adapters are rebuilt on every update. A tap on a day opens the detail sheet with
        // the item, its position and the isNight value stored by the last updateFon.
        recyclerView.setAdapter(new WeatherVerticalAdapter(weatherModels, getApplicationContext(), new WeatherVerticalAdapter.WeatherAdapterInterface() {
            @Override
            public void onClick(int position, WeatherVerticalModel item) {
                ViewDialogDetail.newInstance(item, position, viewModel.isNight).show(getSupportFragmentManager(), "dialog");
            }
        }));
        // The top list always passes true, while the detail sheet passes true only for today's
        // card.
        recyclerViewHorizontal.setAdapter(new WeatherHorizontalAdapter(modelWeather, true));
    }

    @Override
    public void updateListCity(List<String> listCity) {
        // A new adapter is set for each suggestion list, and the dropdown is fixed at 430 pixels
        // high however many cities it holds.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.simple_dropdown, listCity);
        searchCity.setAdapter(adapter);
        searchCity.setDropDownHeight(430);
        searchCity.setDropDownBackgroundDrawable(getResources().getDrawable(R.drawable.dropdown_list_bg));
    }

    @Override
    public void updateFon(Boolean isNight) {
        // Stored in the view model so a detail sheet opened later uses the same day or night
        // background.
        viewModel.isNight = isNight;
        if (isNight) {
            layout.setBackgroundResource(R.drawable.gradient_2);
        } else {
            layout.setBackgroundResource(R.drawable.gradient);
        }
    }

    @Override
    public void progressBar(Boolean action) {
        // Both states also stop the pull-to-refresh spinner, so any progress report ends a
        // refresh.
        progressBar.setVisibility(action ? View.VISIBLE : View.GONE);
        swipeRefresh.setRefreshing(false);
    }


    /*Если хотя бы одно разрешение получено, можно получить текущие координаты
    Если разрешения не получены, открываем диалоговое окно для получения разрешений*/

    public void requestPermissions(Context context) {
        // Request code 1 is never checked later; onRequestPermissionsResult reads the permission
        // state again instead.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            getLastLocation();
        }
    }

    /*Получаем текущие координаты
    В случае успеха загружаем прогноз по этим координатам и определяем город, иначе ищем по IP
     */
    @SuppressLint("MissingPermission")
    public void getLastLocation() {
        // The token is never cancelled, so the request always runs until done.
        fusedLocationClient.getCurrentLocation(Priority.PRIORITY_LOW_POWER, new CancellationToken() {
                    @Override
                    public boolean isCancellationRequested() {
                        return false;
                    }

                    @NonNull
                    @Override
                    public CancellationToken onCanceledRequested(@NonNull OnTokenCanceledListener listener) {
                        return null;
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // progressBar(true) and progressBar(false) both run inside this callback,
                        // so the spinner covers only the work done before it returns, including
                        // the geocoder lookup.
                        progressBar(true);
                        if (location != null) {
                            double lat = location.getLatitude();
                            double lng = location.getLongitude();
                            // Coordinates become strings by concatenation, e.g. 50.45 becomes
                            // "50.45". Values below 0.001 in magnitude come out in exponent form
                            // such as "1.0E-4".
                            viewModel.forecasts(lat + "", lng + "");
                            geocoder(lat, lng);
                        } else {
                            showMessage(R.string.text_location);
                            viewModel.getIpAddress();
                        }
                        progressBar(false);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A failure falls back to the IP lookup without a message and without touching the
                // spinner.
                viewModel.getIpAddress();
            }
        });
    }


    @Override
    public void geocoder(double lat, double lng) {
        try {
            Geocoder gcd = new Geocoder(getApplicationContext(), Locale.getDefault());
            // getFromLocation blocks until it answers and asks for at most one address.
            List<Address> addresses = gcd.getFromLocation(lat, lng, 1);

            // With no result nothing changes. Any exception, including one thrown by
            // showUnitsMetrical, is swallowed, so the shown city name stays as it was.
            if (addresses != null && addresses.size() > 0) {
                String city = addresses.get(0).getLocality();
                textNameCity.setText(city);
                viewModel.saveCityName(city);
                showUnitsMetrical(addresses.get(0).getCountryCode());
            }
        } catch (Exception ignore) {
        }
    }


    /**
     * Any permission result, whatever its request code, leads to this fresh check.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // As in requestPermissions, fine or coarse location is enough; with neither it falls back
        // to the IP lookup.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getLastLocation();
        } else {
            showMessage(R.string.text_location);
            viewModel.getIpAddress();
        }
    }


    //Запуск оцінку додатку через Google Play
    public void initReviewGooglePlay() {
        // The review flow starts only from Lollipop on and when getCoutReview() allows; the result
        // of the flow is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && viewModel.getCoutReview()) {
            ReviewManager manager = ReviewManagerFactory.create(this);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            // requestReviewFlow answers asynchronously; launchReviewFlow runs only when it
            // succeeds, and a failed request shows nothing.
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(MainActivity.this, reviewInfo);
                    flow.addOnCompleteListener(task1 -> {
                    });
                }
            });
        }
    }

    //Показ діалогового вікна якщо користувач в США щоб обрати види вимірювання
    public void showUnitsMetrical(String countryCode) {
        // The dialog opens only when the code contains "US" and viewModel.units is still null. It
        // can't be cancelled, so the user must pick: F passes true and C passes false to setUnits.
        // A null code throws here, and geocoder's catch swallows it.
        if (countryCode.contains("US") && viewModel.units == null) {
            new ViewDialog().showDialog(this, new ViewDialogInterface() {
                @Override
                public void onUnits(Boolean action) {
                    viewModel.setUnits(action);
                }
            });
        }
    }

    public void initConfig(){
        // A new Config is created and opened with this activity each time onCreate runs.
        Config config = new Config();
        config.open(this);
    }

    public void is24HourFormat() {
        // The system 12/24-hour preference is read each time onCreate calls this and handed to the
        // view model.
        viewModel.setHourFormat(DateFormat.is24HourFormat(this));
    }

}
