/*
 * Supplies the Cast framework's options: a media notification whose buttons are skip, play/pause
 * and stop, and the expanded-controls activity for both the notification and the expanded
 * controller. It also attaches an image picker for artwork. The receiver application id comes from
 * ChromeCastPlugin when that plugin exists and reports one; otherwise a built-in default is used.
 */
package com.calletro.chromecast;

import android.content.Context;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.images.WebImage;

import java.util.Arrays;
import java.util.List;

/**
 * Sets Chromecast settings (e.g. application id, image for the background etc.).
 */
public class GoogleCastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {

        // The int array lists positions in the action list to show in the compact notification.
        // Positions 1 and 2 give play/pause and stop, and leave out skip.
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setActions(Arrays.asList(
                        "com.google.android.gms.cast.framework.action.SKIP_NEXT",
                        "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
                        "com.google.android.gms.cast.framework.action.STOP_CASTING"), new int[]{1, 2})
                .setTargetActivityClassName(GoogleCastExpandedControlsActivity.class.getName()).build();

        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setImagePicker(new MetadataImagePicker())
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(GoogleCastExpandedControlsActivity.class.getName()).build();
        ChromeCastPlugin chromeCastPlugin = ChromeCastPlugin.getInstance();
        String googleCastApplicationId = "CC1AD845";
        // Both checks are needed, because the plugin instance or its receiver id may be null. In
        // either case the default id is kept.
        if (chromeCastPlugin != null && chromeCastPlugin.getReceiverApplicationId() != null) {
            googleCastApplicationId = chromeCastPlugin.getReceiverApplicationId();
        }
        return new CastOptions.Builder()
                .setReceiverApplicationId(googleCastApplicationId)
                .setCastMediaOptions(mediaOptions)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // No extra session providers are supplied.
        return null;
    }

    /**
     * Picks the first image for hint type 0 (or when only one exists), otherwise the second.
     */
    private static class MetadataImagePicker extends ImagePicker {
        @Override
        public WebImage onPickImage(MediaMetadata metadata, ImageHints hints) {

            if (metadata != null && metadata.hasImages()) {
                List<WebImage> images = metadata.getImages();
                if (images.size() == 1) {
                    return images.get(0);
                } else {
                    // Hints are read only when there are two or more images. For example, with
                    // three images, type 0 picks index 0 and any other type picks index 1.
                    if (hints.getType() == 0) {
                        return images.get(0);
                    } else {
                        return images.get(1);
                    }
                }
            }
            // Null means no image is picked, either because metadata is null or because it has no
            // images.
            return null;
        }
    }
}
