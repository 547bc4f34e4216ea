package com.velnofen.chengyue.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.velnofen.chengyue.base.AppManager;

/**
 * 高德定位：单次定位，成功后回调并记下最近一次结果
 */
public class LocationHelper {

    public interface LocationCallback {
        void onLocated(AMapLocation location);
    }

    private static AMapLocation lastLocation;

    /**
     * 定位成功（errorCode 为 0）才回调
     */
    public static void requestLocation(final LocationCallback callback) {
        final AMapLocationClient client = new AMapLocationClient(AppManager.getInstance());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                client.onDestroy();
                if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    lastLocation = location;
                    if (callback != null) {
                        callback.onLocated(location);
                    }
                }
            }
        });
        client.startLocation();
    }

    /**
     * 最近一次成功的定位，尚未定位过为 null
     */
    public static AMapLocation getLastLocation() {
        return lastLocation;
    }
}
