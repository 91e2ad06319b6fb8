// Stand-in for the Google Cast framework's ExpandedControllerActivity
// (com.google.android.gms.cast.framework.media.widget): the full-screen controller of the media
// being cast. Without a cast session it is a plain Activity the app subclasses.
package com.google.android.gms.cast.framework.media.widget;

import android.app.Activity;

public class ExpandedControllerActivity extends Activity {
}
