// Stand-in for the Google Play services WebImage (com.google.android.gms.common.images): an image
// at a URL.
package com.google.android.gms.common.images;

import android.net.Uri;

public class WebImage {

    /**
     * The URL is dropped here; Play services keeps it for getUrl.
     */
    public WebImage(Uri url) {
    }
}
