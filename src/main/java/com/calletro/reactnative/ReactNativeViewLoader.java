/*
 * Loads a React Native screen for an activity. load() asks BundleRepository for the stored bundle,
 * and when a path arrives it builds a ReactInstanceManager with the default and caller packages,
 * starts the module in a new ReactRootView and hands the result to the listener. The activity is
 * held weakly, and lifecycle callbacks filtered to that activity keep the instance manager's host
 * state in step with resume, pause and destroy. When lifecycleState is BEFORE_RESUME, a one-shot
 * resume callback switches it to RESUMED, so a view built after that resume starts resumed. Errors
 * and cancellation reach only the listener, and without a listener no view is built.
 */
package com.calletro.reactnative;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calletro.plugin_manager.reactnative.ReactNativeBasePlugin;
import com.calletro.plugin_manager.reactnative.ReactNativeViewController;
import com.calletro.reactnative.utils.BundleRepository;
import com.calletro.reactnative.utils.InitialProperties;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class ReactNativeViewLoader {
    /**
     * Only the activity is taken by the constructor; the other fields start as null, false or
     * RESUMED until a setter changes them.
     */
    public static class Builder {
        public Builder(Activity activity) {
            // Weak, so a builder or loader that outlives the activity does not keep it alive.
            activityRef = new WeakReference<>(activity);
        }

        // Mandatory params
        private final WeakReference<Activity> activityRef;

        // Optional params
        private String moduleName;
        private String bundleName;
        /**
         * Also the state the instance manager is built with; RESUMED makes createViewController
         * call onHostResume right after starting the app.
         */
        private LifecycleState lifecycleState = LifecycleState.RESUMED;
        private List<ReactPackage> packages;
        /**
         * Raw string that InitialProperties.getBundle turns into the root view's launch Bundle
         * when the view is created.
         */
        private String initialProperties;
        private ReactInstanceManager.ReactInstanceEventListener instanceEventListener;
        private ReactNativeBasePlugin.ReactViewLoaderListener listener;
        private boolean useDeveloperSupport = false;

        public Builder setBundleName(String name) {
            this.bundleName = name;
            return this;
        }

        public Builder setListener(ReactNativeBasePlugin.ReactViewLoaderListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setModuleName(String moduleName) {
            this.moduleName = moduleName;
            return this;
        }

        /**
         * The list reference is stored as given and read only when a view is created, so later
         * changes by the caller still show up.
         */
        public Builder setPackages(List<ReactPackage> packages) {
            this.packages = packages;
            return this;
        }

        public Builder setInitialProperties(String props) {
            this.initialProperties = props;
            return this;
        }

        public Builder setInstanceEventListener(ReactInstanceManager.ReactInstanceEventListener listener) {
            this.instanceEventListener = listener;
            return this;
        }

        public Builder setUseDeveloperSupport(boolean value) {
            this.useDeveloperSupport = value;
            return this;
        }

        public ReactNativeViewLoader build() {
            return new ReactNativeViewLoader(this);
        }

    }

    private String moduleName;
    private String bundleName;
    private final WeakReference<Activity> activityRef;
    private LifecycleState lifecycleState;
    private List<ReactPackage> packages;
    private String initialProperties;
    private ReactInstanceManager.ReactInstanceEventListener instanceEventListener;
    private ReactNativeBasePlugin.ReactViewLoaderListener listener;
    private boolean useDeveloperSupport;

    /**
     * Copies each builder field, so later setter calls on the builder do not affect this loader;
     * only the packages list is shared.
     */
    private ReactNativeViewLoader(Builder builder) {
        this.activityRef = builder.activityRef;
        this.bundleName = builder.bundleName;
        this.lifecycleState = builder.lifecycleState;
        this.moduleName = builder.moduleName;
        this.listener = builder.listener;
        this.packages = builder.packages;
        this.initialProperties = builder.initialProperties;
        this.useDeveloperSupport = builder.useDeveloperSupport;
        this.instanceEventListener = builder.instanceEventListener;
    }

    public void load() {
        // The builder always sets activityRef, but the activity may already have been collected by
        // the time load runs.
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null) {
            notifyError("Activity must be set");
            return;
        }

        // The callback registered here switches lifecycleState to RESUMED on this activity's next
        // resume, and createViewController reads that field when it builds the view.
        if (lifecycleState == LifecycleState.BEFORE_RESUME) {
            registerResumeCallback(activity);
        }

        loadExistingBundle(activity);

        // onLoadStart fires after the lookup starts; if the lookup reports back synchronously,
        // onLoadFinished or onError can reach the listener before onLoadStart.
        if (listener != null) {
            listener.onLoadStart();
        }

    }

    /**
     * Only notifies the listener; a lookup already started is not stopped and may still lead to
     * onLoadFinished afterwards.
     */
    public void cancel() {
        if (listener != null) {
            listener.onLoadCanceled();
        }
    }

    private List<ReactPackage> getReactPackages() {
        // getDefaultPackages returns a fresh list on each call, so appending the caller's packages
        // never alters the defaults; the defaults come first and the caller's packages after them.
        List<ReactPackage> defaultPackages = getDefaultPackages();

        if (packages != null) {
            defaultPackages.addAll(packages);
        }

        return defaultPackages;
    }

    /***
     * Specify the default react native packages needed.
     */
    private List<ReactPackage> getDefaultPackages() {
        List<ReactPackage> packages = new ArrayList<>(4);

        packages.add(new MainReactPackage());
        packages.add(new AppDataProviderPackage());
        packages.add(new APReactNativeBridgePackage());
        packages.add(new APReactNativeOrientationBridgePackage());

        return packages;
    }

    /**
     * Create the react native view.
     */
    private ReactNativeViewController createViewController(Activity activity, String bundleFile) {
        ReactRootView reactRootView = new ReactRootView(activity);

        // Built on each call, so each delivered bundle path gets its own instance manager and root
        // view.
        ReactInstanceManagerBuilder reactInstanceManagerBuilder = ReactInstanceManager.builder()
                .setApplication(activity.getApplication())
                .setInitialLifecycleState(this.lifecycleState);

        for (ReactPackage pkg : getReactPackages()) {
            reactInstanceManagerBuilder.addPackage(pkg);
        }

        if (useDeveloperSupport) {
            // If we are using the dev activity do not use the default local file as it should be served
            // by the packager.
            reactInstanceManagerBuilder.setUseDeveloperSupport(true)
                    .setBundleAssetName("index.android.bundle")
                    .setJSMainModulePath("index.android");
        } else {
            // Loads the JavaScript from the file path that BundleRepository reported.
            reactInstanceManagerBuilder.setJSBundleFile(bundleFile);
        }

        ReactInstanceManager reactInstanceManager = reactInstanceManagerBuilder.build();
        // Attached after build but before startReactApplication, so it is already in place when
        // starting the application creates the React context.
        if (instanceEventListener != null) {
            reactInstanceManager.addReactInstanceEventListener(instanceEventListener);
        }

        Bundle initialProps = InitialProperties.getBundle(activity, initialProperties);
        reactRootView.startReactApplication(reactInstanceManager, moduleName, initialProps);

        // Resumes the host now only when already resumed; otherwise the callbacks registered next
        // call onHostResume on this activity's next resume.
        if (lifecycleState == LifecycleState.RESUMED) {
            reactInstanceManager.onHostResume(activity, null);
        }

        // Registered after the onHostResume call above, so only later resumes, pauses and the
        // destroy of this activity pass through it; each created view gets its own filter.
        registerHostLifecycleCallbacks(activity, reactInstanceManager);

        return new ReactNativeViewControllerImpl(reactInstanceManager, reactRootView);
    }

    private void loadExistingBundle(Activity activity) {
        new BundleRepository(activity.getApplicationContext()).getExistingReactNativeBundlePathAsync(
                bundleName,
                path -> onBundleReady(activity, path),
                exception -> onBundleError(exception)
        );
    }

    /**
     * Returns null as the Unit value that Kotlin function types expect from Java code. A null path
     * is dropped silently, so the listener hears neither a finish nor an error.
     */
    private Unit onBundleReady(Activity activity, String bundlePath) {
        if (bundlePath != null) {
            notifyLoadFinished(activity, bundlePath);
        }
        return null;
    }

    private Unit onBundleError(Exception exception) {
        // The message is this prefix plus the exception's localized message, which string
        // concatenation renders as "null" when the exception has none.
        notifyError("React manager failed to complete " +
                exception.getLocalizedMessage());
        return null;
    }

    private void notifyError(String message) {
        if (listener != null) {
            listener.onError(new Exception(message));
        }
    }

    private void notifyLoadFinished(Activity activity, String bundlePath) {
        if (listener != null) {
            // The view is built only when a listener will receive it; with no listener the bundle
            // path is ignored.
            ReactNativeViewController viewController = createViewController(activity, bundlePath);
            listener.onLoadFinished(viewController);
        }
    }

    private void registerResumeCallback(Activity activity) {
        // Weak, so the application-wide registration does not keep the loader alive.
        WeakReference<ReactNativeViewLoader> loaderRef = new WeakReference<>(this);
        // The filter that is registered below, which is what the callback removes.
        final ActivityCallbacksFilter[] registered = new ActivityCallbacksFilter[1];
        Application.ActivityLifecycleCallbacks delegateCallback = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                ReactNativeViewLoader loader = loaderRef.get();
                if (loader != null) {
                    // Affects only views created after this point; a view already built keeps the
                    // state it was built with.
                    loader.lifecycleState = LifecycleState.RESUMED;
                }
                // Removes the filter, not delegateCallback, because only the filter was
                // registered; removing it on the first resume of this activity makes the callback
                // one-shot.
                activity.getApplication().unregisterActivityLifecycleCallbacks(registered[0]);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        // Filtered so that resumes of other activities in the app never reach delegateCallback.
        ActivityCallbacksFilter callbacks = new ActivityCallbacksFilter(activity, delegateCallback);
        registered[0] = callbacks;
        activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    private void registerHostLifecycleCallbacks(Activity activity, ReactInstanceManager instanceManager) {
        // Weak, so this registration alone does not keep the instance manager alive.
        final WeakReference<ReactInstanceManager> instanceManagerRef = new WeakReference<>(instanceManager);
        // The filter that is registered below, which is what the callback removes.
        final ActivityCallbacksFilter[] registered = new ActivityCallbacksFilter[1];
        Application.ActivityLifecycleCallbacks delegateCallback = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ReactInstanceManager instanceManager = instanceManagerRef.get();
                if (instanceManager != null) {
                    // Passes null as the default back-button handler, as createViewController does
                    // on its own first resume.
                    instanceManager.onHostResume(activity, null);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                ReactInstanceManager instanceManager = instanceManagerRef.get();
                if (instanceManager != null) {
                    instanceManager.onHostPause(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ReactInstanceManager instanceManager = instanceManagerRef.get();
                if (instanceManager != null) {
                    instanceManager.onHostDestroy(activity);
                }
                // Unregistering after onHostDestroy ends this registration together with the
                // activity.
                activity.getApplication().unregisterActivityLifecycleCallbacks(registered[0]);
            }
        };

        ActivityCallbacksFilter callbacks = new ActivityCallbacksFilter(activity, delegateCallback);
        registered[0] = callbacks;
        activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
    }
}
