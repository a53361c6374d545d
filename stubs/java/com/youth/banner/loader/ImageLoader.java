// Stand-in for the Banner library's ImageLoader (not served by the registry): the app supplies how a
// banner image is loaded into its ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
