// Stand-in for the Google Cast framework's CastButtonFactory (com.google.android.gms.cast.framework).
// There is no media router here: setting up the media route button finds the menu item and records
// it as bound, so a run can see which items were made cast buttons.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class CastButtonFactory {

    private static final List<MenuItem> boundMenuItems = new ArrayList<>();

    private CastButtonFactory() {
    }

    /**
     * Binds the menu item with the id as the media route button and returns it. Throws
     * IllegalArgumentException when the menu has no such item.
     */
    public static synchronized MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null) {
            throw new IllegalArgumentException("menu doesn't contain a menu item whose ID is " + menuResourceId + ".");
        }
        boundMenuItems.add(item);
        return item;
    }

    // region Control of the stand-in (for runs and tests)

    /**
     * The menu items bound so far, oldest first.
     */
    public static synchronized List<MenuItem> getBoundMenuItems() {
        return new ArrayList<>(boundMenuItems);
    }

    public static synchronized void reset() {
        boundMenuItems.clear();
    }

    // endregion
}
