// Stand-in for AMap 3D map's AMap (the map engine is native, see MapView): only the members the app calls. It keeps
// the camera position and the markers added; it opens on AMap's default camera (Beijing, zoom 10).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    private CameraPosition camera = new CameraPosition(new LatLng(39.92421106207774, 116.39786327434547), 10, 0, 0);
    private final List<MarkerOptions> markers = new ArrayList<>();

    AMap() {
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
    }

    /** The marker is kept as its options; the returned Marker has no engine behind it. */
    public final Marker addMarker(MarkerOptions options) {
        markers.add(options);
        return new Marker(null);
    }
}
