// Stand-in for the Google Cast framework's ImagePicker (com.google.android.gms.cast.framework.media):
// chooses the image of the media metadata to show for a hint.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

public abstract class ImagePicker {
    public abstract WebImage onPickImage(MediaMetadata mediaMetadata, ImageHints imageHints);
}
