// Stand-in for the Google Cast framework's ImageHints (com.google.android.gms.cast.framework.media):
// what an image is wanted for (its type) and the size wanted.
package com.google.android.gms.cast.framework.media;

public class ImageHints {

    private final int type;
    private final int widthInPixels;
    private final int heightInPixels;

    public ImageHints(int type, int widthInPixels, int heightInPixels) {
        this.type = type;
        this.widthInPixels = widthInPixels;
        this.heightInPixels = heightInPixels;
    }

    /**
     * The hint type.
     */
    public int getType() {
        return type;
    }
}
