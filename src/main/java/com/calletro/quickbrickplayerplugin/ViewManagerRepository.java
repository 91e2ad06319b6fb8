/*
 * On the first call, builds a single player view manager chosen by OSUtil.isTv(): this package's
 * QuickBrickDefaultPlayerManager on TV, the mobile subpackage's one otherwise. Later calls return
 * that same cached list and ignore their context.
 */
package com.calletro.quickbrickplayerplugin;

import com.calletro.util.OSUtil;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ViewManagerRepository {
	List<ViewManager> viewManagers = new ArrayList<>();

	public List<ViewManager> getViewManagers(ReactApplicationContext reactContext) {
		if (viewManagers.isEmpty()) {
			if (OSUtil.isTv()) {
				viewManagers.add(new QuickBrickDefaultPlayerManager(reactContext));
			} else {
				viewManagers.add(new com.calletro.quickbrickplayerplugin.mobile.QuickBrickDefaultPlayerManager(reactContext));
			}

		}
		return viewManagers;
	}
}
