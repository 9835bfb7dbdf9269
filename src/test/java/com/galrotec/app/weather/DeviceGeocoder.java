package com.galrotec.app.weather;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's Geocoder as a test sets it: every place is named by the one address given.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    /**
     * Static because Robolectric makes its own shadow instances. Tests fill it through names(),
     * and AppHarness clears it.
     */
    static final List<Address> addresses = new ArrayList<>();

    /**
     * Replaces any earlier address, so every place gets this one name.
     */
    static void names(String locality, String countryCode) {
        Address address = new Address(Locale.US);
        address.setLocality(locality);
        address.setCountryCode(countryCode);
        addresses.clear();
        addresses.add(address);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Returns a copy and ignores maxResults; an empty list leaves the place unnamed.
        return new ArrayList<>(addresses);
    }
}
