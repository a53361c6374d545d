// Stand-in for AMap 3D map's MapView (the served 3dmap 7.7.0 draws through its native engine, which the JVM can't
// load: its view builds but keeps no camera or markers): only the members the app calls. A plain FrameLayout with
// one AMap that keeps the camera and the markers; the lifecycle calls only record the state.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap();
    private boolean resumed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public final void onCreate(Bundle savedInstanceState) {
    }

    public final void onResume() {
        resumed = true;
    }

    public final void onPause() {
        resumed = false;
    }

    public final void onDestroy() {
        resumed = false;
    }

    public final void onSaveInstanceState(Bundle outState) {
    }
}
