/*
 * Fetches the app's plugin configuration JSON and hands the raw response, or the failure, to an
 * AsyncTaskListener. getQueryUrl builds the address from the app's package name and installed
 * version name, the store and a configured account id. handleResponse and handleError forward to
 * the listener given at construction.
 */
package com.calletro.loader.json;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.calletro.loader.APJsonLoader;
import com.calletro.loader.LoadersConstants;
import com.calletro.util.APLogger;
import com.calletro.util.AppData;
import com.calletro.util.asynctask.AsyncTaskListener;
import com.calletro.zapp.model.APAppMetaData;

public class APPluginsLoader extends APJsonLoader {
    private Context context;
    AsyncTaskListener listener;

    public APPluginsLoader(Context context, AsyncTaskListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected String getQueryUrl() {
        // Stays null if the package lookup fails, so the method returns null instead of throwing.
        String url = null;
        try {
            Uri.Builder uriBuilder = new Uri.Builder();
            String packageName = this.context.getApplicationContext().getPackageName();
            String versionName = this.context.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0).versionName;
            uriBuilder.scheme("https").authority(APAppMetaData.getBaseHost()).appendPath(LoadersConstants.ZAPP_PATH).appendPath(LoadersConstants.ACCOUNTS_PATH).appendPath(AppData.getProperty("crossDomainAccountsId")).appendPath(LoadersConstants.APPS_PATH).appendPath(packageName).appendPath(AppData.getApplicationStore().getZappStore().toString()).appendPath(versionName).appendPath(LoadersConstants.PLUGIN_CONFIGURATIONS).appendPath("plugin_configurations.json");
            url = uriBuilder.build().toString();
            APLogger.debug(this.TAG, "Url " + url);
        } catch (PackageManager.NameNotFoundException e) {
            APLogger.error(this.TAG, "can't get build url to get plugin_configurations", e);
        }
        return url;
    }

    @Override
    protected void handleResponse(String response) {
        APLogger.debug(this.TAG, "response=" + response);
        // The body is passed on as an unparsed string.
        this.listener.onTaskComplete(response);
    }

    @Override
    protected void handleError(Exception ex) {
        APLogger.error(this.TAG, "fail to get plugin_configurations", ex);
        this.listener.handleException(ex);
    }
}
