// Stand-in for the Google Cast framework's CastMediaOptions (com.google.android.gms.cast.framework.media):
// the image picker, the notification options and the expanded controller activity class name,
// as given to the builder.
package com.google.android.gms.cast.framework.media;

/**
 * Keeps only these three values; the Cast SDK builder also takes a media intent receiver class
 * name, which this one lacks.
 */
public class CastMediaOptions {

    private final ImagePicker imagePicker;
    private final NotificationOptions notificationOptions;
    private final String expandedControllerActivityClassName;

    private CastMediaOptions(ImagePicker imagePicker, NotificationOptions notificationOptions,
                             String expandedControllerActivityClassName) {
        this.imagePicker = imagePicker;
        this.notificationOptions = notificationOptions;
        this.expandedControllerActivityClassName = expandedControllerActivityClassName;
    }

    public ImagePicker getImagePicker() {
        return imagePicker;
    }

    public NotificationOptions getNotificationOptions() {
        return notificationOptions;
    }

    public String getExpandedControllerActivityClassName() {
        return expandedControllerActivityClassName;
    }

    public static class Builder {
        private ImagePicker imagePicker;
        private NotificationOptions notificationOptions;
        private String expandedControllerActivityClassName;

        public Builder setImagePicker(ImagePicker imagePicker) {
            this.imagePicker = imagePicker;
            return this;
        }

        public Builder setNotificationOptions(NotificationOptions notificationOptions) {
            this.notificationOptions = notificationOptions;
            return this;
        }

        /**
         * Sets the class name of the expanded controller activity.
         */
        public Builder setExpandedControllerActivityClassName(String expandedControllerActivityClassName) {
            this.expandedControllerActivityClassName = expandedControllerActivityClassName;
            return this;
        }

        public CastMediaOptions build() {
            return new CastMediaOptions(imagePicker, notificationOptions, expandedControllerActivityClassName);
        }
    }
}
