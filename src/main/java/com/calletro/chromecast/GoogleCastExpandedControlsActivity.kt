package com.calletro.chromecast

import android.view.Menu
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import com.reactnative.googlecast.R

class GoogleCastExpandedControlsActivity : ExpandedControllerActivity() {

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu and configure the media router action provider.
        super.onCreateOptionsMenu(menu)
        // Adds the cast menu on top of whatever super inflated.
        menuInflater.inflate(R.menu.cast_expanded_controller_menu, menu)

        // Binds the media route button to the menu item inflated just above, so this must follow
        // the inflate.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        return true
    }

    override fun onStart() {
        super.onStart()
        // Without a trigger extra the screen is assumed to be opened from the notification
        val extraTrigger = intent.extras?.getString(EXTRA_TRIGGER) ?: "Notification"
        ChromeCastPlugin.getInstance()?.getCastUiListener()?.onExpandedControlsStarted(extraTrigger)
    }

    override fun onStop() {
        super.onStop()
        // Paired with onExpandedControlsStarted in onStart.
        ChromeCastPlugin.getInstance()?.getCastUiListener()?.onExpandedControlsStopped()
    }

    companion object {

        /**
         * Exposed as a plain static field so Java callers can read it without going through
         * Companion.
         */
        @JvmField
        val EXTRA_TRIGGER = "EXTRA_TRIGGER"
    }
}
