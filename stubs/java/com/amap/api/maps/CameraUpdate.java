// Stand-in for AMap 3D map's CameraUpdate (the map engine is native, see MapView): a move of the camera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    private final CameraPosition target;

    CameraUpdate(CameraPosition target) {
        this.target = target;
    }

    CameraPosition apply(CameraPosition from) {
        return target;
    }
}
