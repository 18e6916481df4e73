/*
 * Finds the device's country and coordinates through a chain of fallbacks, and keeps them both in
 * memory and in preferences. start loads the saved values, then asks the network provider from a
 * computation thread. If no valid fix arrives within 10 s, the GPS provider is tried, and if that
 * also times out, a server position lookup runs. Each fix goes through applyLocation, which
 * reverse-geocodes off the main thread and records the country; a server result is applied only
 * while locationObtained is false. The listeners, the timeout tasks and the background callbacks
 * all share country, countryFrom, the coordinates and locationObtained, and some of their writes
 * lock on the instance.
 */
package sg.weltatra.vds.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.schabi.newpipe.App;

import sg.weltatra.vds.bean.LocationInfo;
import sg.weltatra.vds.datacollection.DataCollectionConstant;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.net.VdsApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;

public class LocationUtil {

    /**
     * Eager singleton, so all of the state below lives as long as the process.
     */
    private static final LocationUtil instance = new LocationUtil();
    /**
     * Last non-zero coordinates applied, with 0 meaning none known; applyLocation can still store
     * a pair where only one component is zero.
     */
    public double latitude = 0;
    public double longitude = 0;
    private LocationManager locationManager;
    /**
     * Set once the geocoder yields a country; while it is true, server lookups do not overwrite
     * country, and requestLocationInfo may return early.
     */
    private boolean locationObtained;
    /**
     * Context given to start and reused by the listeners, the timeout tasks and the geocoder, so
     * start must run before any of them.
     */
    private Context context;
    private String country = "";
    /**
     * Records which path set country: either applyLocation's geocoder path or the server lookup in
     * requestLocationInfo.
     */
    private String countryFrom = "";

    /**
     * Main-Looper handler on which both 10 s timeout tasks run.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            // On the first valid GPS fix, applies it, stops GPS updates and cancels
            // gpsTimeoutTask, so the server-lookup fallback does not run.
            if (isValidLocation(location)) {
                applyLocation(location, context);
                try {
                    locationManager.removeUpdates(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    handler.removeCallbacks(gpsTimeoutTask);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(@NonNull String s) {

        }

        @Override
        public void onProviderDisabled(@NonNull String s) {

        }
    };
    private final LocationListener networkListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            // On the first valid network fix, applies it, stops network updates and cancels
            // networkTimeoutTask, which ends the chain: GPS is then never tried.
            if (isValidLocation(location)) {
                applyLocation(location, context);
                try {
                    locationManager.removeUpdates(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    handler.removeCallbacks(networkTimeoutTask);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(@NonNull String s) {

        }

        @Override
        public void onProviderDisabled(@NonNull String s) {

        }
    };
    /**
     * Runs 10 s after requestGpsLocation unless a valid GPS fix cancelled it; any exception,
     * including one from requestIpLocation, is swallowed and ends the chain silently.
     */
    private final Runnable gpsTimeoutTask = new Runnable() {
        @Override
        public void run() {
            try {
                locationManager.removeUpdates(gpsListener);
                requestIpLocation(context);
            } catch (Exception ignore) {

            }
        }
    };
    /**
     * Runs 10 s after requestNetworkLocation unless cancelled; because it runs through handler,
     * requestGpsLocation is called on the main thread.
     */
    private final Runnable networkTimeoutTask = new Runnable() {
        @Override
        public void run() {
            try {
                locationManager.removeUpdates(networkListener);
                requestGpsLocation();
            } catch (Exception ignore) {

            }
        }
    };


    /**
     * True unless country is set and came from applyLocation's geocoder path, so a country set by
     * the server or loaded from prefs with another source still triggers a lookup.
     */
    public boolean needsIpLocation() {
        return TextUtils.isEmpty(country) || !"客户端定位".equals(countryFrom);
    }

    /**
     * Passes the stored coordinates, so the server request includes them whenever either one is
     * non-zero.
     */
    public void locateIfCountryUnknown(Context context) {
        if (TextUtils.isEmpty(country)) {
            requestLocationInfo(context, latitude, longitude);
        }
    }


    private void requestLocationInfo(Context context, double latitude, double longitude) {
        if (needsIpLocation()) {
            YLog.debug("LocationUtil  requestLocationInfo:latitude:" + latitude + "  longitude:" + longitude + "   bGetLocation:" + locationObtained);
            // Returns without a request when FastClickUtil.isFastClickWithin(1000L) is true while
            // a geocoder country is already held.
            if (FastClickUtil.isFastClickWithin(1000L) && locationObtained) return;
            Map<String, String> map = new HashMap<>();
            // Coordinates are sent only when they are not both zero; requestIpLocation passes 0,
            // 0, so its request carries an empty map.
            if (latitude != 0 || longitude != 0) {
                map.put("latitude", String.valueOf(latitude));
                map.put("longitude", String.valueOf(longitude));
            }
            VdsApiClient.getInstance().getApiService().getPositionInfo(map)
                    .compose(RxHelper.ioToMainTransformer())
                    .subscribe(new BaseObserver<BaseResponseData<LocationInfo>>() {

                        @Override
                        public void onFailure(Throwable e, int code, String msg) {
                            // A failure is only logged, and country stays as it was.
                            YLog.error("LocationUtil  getPositionInfo:" + code + "  msg:" + msg);
                        }

                        @Override
                        public void onSuccess(BaseResponseData<LocationInfo> locationInfoBaseResponseData) {
                            if (locationInfoBaseResponseData != null && locationInfoBaseResponseData.data != null && !TextUtils.isEmpty(locationInfoBaseResponseData.data.country)) {
                                YLog.debug("LocationUtil  getPositionInfo:" + locationInfoBaseResponseData.data.country + "  ip:" + locationInfoBaseResponseData.data.ip + "  bGetLocation:" + locationObtained);
                                synchronized (LocationUtil.this) {
                                    // Checked under the same lock as applyLocation's first write,
                                    // so a geocoder country that arrived first is not replaced.
                                    if (!locationObtained) {
                                        country = locationInfoBaseResponseData.data.country;
                                        countryFrom = "IP定位";
                                        saveLocationToPrefs(context);
                                    }
                                }
                            }

                        }
                    });
        } else {
            YLog.debug("LocationUtil  不需要ip定位了:");
        }
    }

    /**
     * Coordinates are always written, even as 0. country and countryFrom are written only when
     * non-empty, so an empty value never clears a saved one. Each putString2 commits on its own.
     */
    private void saveLocationToPrefs(Context context) {
        SPUtils.getDefault(context).putString2("m_latitude", String.valueOf(latitude));
        SPUtils.getDefault(context).putString2("m_longitude", String.valueOf(longitude));

        if (!TextUtils.isEmpty(country))
            SPUtils.getDefault(context).putString2("m_country", country);
        if (!TextUtils.isEmpty(countryFrom))
            SPUtils.getDefault(context).putString2("m_country_from", countryFrom);

        // Reports DataCollectionConstant.pingMs with each save: -2 reports nothing, -1 reports an
        // empty string, and any other value, e.g. 42, reports "42ms".
        int ping = DataCollectionConstant.pingMs;
        switch (ping) {
            case -2:
                break;
            case -1:
                DataCollectionTool.reportPing("");
                break;
            default:
                DataCollectionTool.reportPing(ping + "ms");
                break;
        }
    }


    private void applyLocation(Location location, Context context) {
        if (location == null) return;
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // The fields are replaced when either component is non-zero, but geocoding below needs
        // both. For example, (0, 103.8) is stored but not geocoded, while (1.35, 103.8) is
        // geocoded.
        if (latitude != 0 || longitude != 0) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
        YLog.debug("LocationUtil  setLocaiton:" + latitude + " " + longitude);
        if (this.latitude != 0 && this.longitude != 0) {
            Rx2Util.runOnIo(new SingleCall<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    // Asks for names in the Chinese locale first, and uses at most one address.
                    Geocoder geocoder = new Geocoder(context, Locale.CHINA);
                    List<Address> addressList = geocoder.getFromLocation(LocationUtil.this.latitude, LocationUtil.this.longitude, 1);
                    if (addressList != null && addressList.size() > 0) {
                        Address address = addressList.get(0);
                        if (address != null) {
                            String adminArea = address.getCountryName();
                            if (!TextUtils.isEmpty(adminArea)) {
                                // From here on, server results are ignored.
                                synchronized (LocationUtil.this) {
                                    country = address.getCountryName();
                                    countryFrom = "客户端定位";
                                    locationObtained = true;
                                }
                                // When the Chinese-locale name contains no Chinese characters, a
                                // second query in the English locale may replace country;
                                // countryFrom keeps the value set above.
                                if (!StringUtils.containsChinese(country)) {
                                    geocoder = new Geocoder(context, Locale.ENGLISH);
                                    // Exceptions from getFromLocation go to the empty onError. If
                                    // this retry throws, country and countryFrom already hold the
                                    // Chinese result and locationObtained is already true, but
                                    // nothing is saved.
                                    addressList = geocoder.getFromLocation(LocationUtil.this.latitude, LocationUtil.this.longitude, 1);
                                    if (addressList != null && addressList.size() > 0) {
                                        address = addressList.get(0);
                                        if (address != null && !TextUtils.isEmpty(address.getCountryName())) {
                                            country = address.getCountryName();
                                        }
                                    }
                                }

                                YLog.debug("LocationUtil  setLocation:" + country + "  " + countryFrom);
                                saveLocationToPrefs(context);
                                // Set again after saving, from the final country.
                                locationObtained = !TextUtils.isEmpty(country);
                            }
                        }
                    }
                    // The returned flag goes to onSuccess, which ignores it.
                    return locationObtained;
                }

                @Override
                public void onSuccess(Boolean isSuccess) {

                }

                @Override
                public void onError(Throwable t) {

                }
            });


        }
    }

    /**
     * Rejects null and the exact pair (0, 0); a fix with only one zero component counts as valid.
     */
    private boolean isValidLocation(Location location) {
        if (location == null) {
            return false;
        }
        return location.getLatitude() != 0.0 || location.getLongitude() != 0.0;
    }

    public static LocationUtil getInstance() {
        return instance;
    }

    @SuppressLint("MissingPermission")
    private void requestGpsLocation() {
        // Applies the last-known GPS fix at once. The timeout below is posted even when there is
        // no GPS provider, so the server lookup still follows 10 s later.
        Location lastBestLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        applyLocation(lastBestLocation, context);
        if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            // Registered without a Looper; this method is reached only from networkTimeoutTask on
            // the main Looper, so callbacks arrive on the main thread.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
        }
        // 超时后改用ip定位
        handler.postDelayed(gpsTimeoutTask, 10000L);
    }

    @SuppressLint("MissingPermission")
    private void requestNetworkLocation() {
        // Runs on a computation thread started by start; applying the last-known fix may start
        // geocoding before any fresh fix arrives.
        Location lastBestLocation2 = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        applyLocation(lastBestLocation2, context);
        if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            // Callbacks are delivered on the main Looper, since the calling thread has none that
            // loops.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener, Looper.getMainLooper());
        }
        // 超时后改用gps定位
        handler.postDelayed(networkTimeoutTask, 10000L);
    }

    /**
     * Requests a server position without coordinates; requestLocationInfo skips it when a geocoder
     * country is already held.
     */
    public void requestIpLocation(Context context) {
        requestLocationInfo(context, 0.0, 0.0);
    }

    /**
     * Falls back to the saved value and caches it in the field, so while the field is non-empty,
     * preferences are not read again.
     */
    public String getCountryFrom() {
        if (TextUtils.isEmpty(countryFrom))
            countryFrom = SPUtils.getDefault(App.getApp()).getStringWithDefault("m_country_from", "");

        return countryFrom;
    }

    /**
     * Loads lazily from preferences and returns "" instead of null when no country is known.
     */
    public String getCountry() {
        if (TextUtils.isEmpty(country))
            country = SPUtils.getDefault(App.getApp()).getString("m_country");
        return TextUtils.isEmpty(country) ? "" : country;
    }

    /**
     * Coordinates always overwrite the fields, with 0 when nothing was saved. country and
     * countryFrom are taken from prefs only when the in-memory country is empty. A malformed saved
     * number skips every step after it.
     */
    public void loadFromPrefs(Context context) {
        try {
            String latitudeStr = SPUtils.getDefault(context).getStringWithDefault("m_latitude", "0");
            latitude = Double.parseDouble(latitudeStr);
            String longitudeStr = SPUtils.getDefault(context).getStringWithDefault("m_longitude", "0");
            longitude = Double.parseDouble(longitudeStr);
            String countryCode = SPUtils.getDefault(context).getString("m_country");
            if (TextUtils.isEmpty(country) && !TextUtils.isEmpty(countryCode)) {
                country = countryCode;
                countryFrom = SPUtils.getDefault(App.getApp()).getString("m_country_from");
                YLog.debug("LocationUtil  getFromSp:-->country:" + country + "   from=" + countryFrom);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets locationObtained, so server results count again until a new geocoder result arrives.
     * Prefs are read synchronously before the network lookup is handed to Rx2Util.runOnComputation.
     */
    public void start(Context context) {
        this.context = context;
        locationObtained = false;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //  1 首先读取的是保存在缓存里面的经纬度，
        loadFromPrefs(context);
        // start returns as soon as the network request is handed off to the computation scheduler.
        Rx2Util.runOnComputation(new SingleCall<Object>() {
            @Override
            public Object call() throws Exception {
                requestNetworkLocation();
                return null;
            }
        });
    }
}
