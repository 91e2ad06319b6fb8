/*
 * Builds, once per instance, an RxJava Observable that downloads the localization map for the app
 * described by the given metadata. The request is not sent until something subscribes to the
 * Observable from getLocalization.
 */
package com.calletro.zapp.loader;

import com.calletro.di.component.AppComponentHolder;
import com.calletro.util.AppData;
import com.calletro.zapp.model.APAppMetaData;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocalizationLoader {

    /**
     * Package-private so the injector in this package can assign it.
     */
    LocalizationAPI api;

    private APAppMetaData metaData;

    private Observable<Map<String,String>> localization;

    public LocalizationLoader(APAppMetaData metaData){
        this.metaData = metaData;
        injectDependencies();
        // Must come after injection, because api is null until then.
        fetchLocalization();
    }

    private void fetchLocalization() {
        // The request runs on the io scheduler, and its results are delivered on the Android main
        // thread.
        localization = api.loadLocalization(
                AppData.getCrossDomainAccountId(),
                metaData.getBundle_identifier(),
                metaData.getStore().toString(),
                metaData.getVersion(),
                metaData.getLanguage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    private void injectDependencies() {
        AppComponentHolder.getInstance().getApplicationComponent().inject(this);
    }

    /**
     * Set by the constructor; if fetchLocalization fails, the constructor throws instead.
     */
    public Observable<Map<String, String>> getLocalization() {
        return localization;
    }
}
