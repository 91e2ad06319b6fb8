/*
 * Loads a React Native view for a plugin by building a ReactNativeViewLoader from the plugin props
 * and from the React packages named in the plugin's configuration. Each load first cancels the
 * previous loader. It then wraps the caller's listener in an inner forwarder, which records the
 * controller handed to onLoadFinished before passing each event on. showDevOptions works through
 * that stored controller, so it acts only after some load has finished.
 */
package com.calletro.reactnative.plugins;

import com.calletro.plugin_manager.reactnative.ReactNativeBasePlugin;
import com.calletro.plugin_manager.reactnative.ReactNativePluginProps;
import com.calletro.plugin_manager.reactnative.ReactNativeViewController;
import com.calletro.reactnative.ReactNativeViewLoader;
import com.calletro.reactnative.utils.PackagesExtractor;
import com.facebook.react.ReactPackage;

import java.util.List;

public class APReactNativeAdapter extends ReactNativeBasePlugin {
   
   /**
    * Holds the current loader. loadReactNativeView sets it and destroyReactView clears it, so null
    * means no load is active.
    */
   private ReactNativeViewLoader loader;
   private ReactNativeViewController controller;
   
   protected final String TAG = getClass().getSimpleName();
   
   @Override
   public void loadReactNativeView(ReactNativePluginProps pluginProps) {
      // Reports any earlier load as canceled first; cancel() only tells its listener, so that
      // load's bundle fetch still runs to its end.
      destroyReactView();
      
      List<ReactPackage> packages = getPackagesFromPluginConfiguration();
      
      // The forwarder accepts a null listener from the props, since each callback checks for null
      // before passing the event on.
      LoaderListenerForwarder loaderListener = new LoaderListenerForwarder(pluginProps.getListener());
      
      // The loader is stored before load() runs, so a later destroyReactView can cancel this same
      // load.
      loader = builder(pluginProps, loaderListener, packages).build();
      
      loader.load();
   }
   
   @Override
   public void destroyReactView() {
      // The null check turns a second call, or a call made before any load, into a no-op.
      if (loader != null) {
         loader.cancel();
         loader = null;
      }
   }
   
   @Override
   public void showDevOptions() {
      // The controller stays null until a load reaches onLoadFinished, so this does nothing before
      // then.
      if (controller != null) {
         controller.showDevOptions();
      }
   }
   
   /**
    * Resolves the configured package names to ReactPackage instances. The method is protected, so
    * a subclass can supply its own list.
    */
   protected List<ReactPackage> getPackagesFromPluginConfiguration() {
      return new PackagesExtractor().getReactPackagesForNames(getPlugin().reactPackages);
   }
   
   
   private ReactNativeViewLoader.Builder builder(ReactNativePluginProps pluginProps,
                                                 LoaderListenerForwarder loaderListener,
                                                 List<ReactPackage> packages) {
      // Maps the props onto the builder: the bundle URL becomes the bundle name, and
      // shouldLoadLocalBundle switches developer support on.
      return new ReactNativeViewLoader.Builder(pluginProps.getActivity())
            .setBundleName(pluginProps.getBundleURL())
            .setListener(loaderListener)
            .setModuleName(pluginProps.getModuleName())
            .setPackages(packages)
            .setInitialProperties(pluginProps.getExtraProps())
            .setInstanceEventListener(pluginProps.getReactInstanceEventListener())
            .setUseDeveloperSupport(pluginProps.shouldLoadLocalBundle());
   }
   
   private class LoaderListenerForwarder implements ReactViewLoaderListener {
      private ReactViewLoaderListener listenerForwarded;
      
      public LoaderListenerForwarder(ReactViewLoaderListener listener) {
         this.listenerForwarded = listener;
      }
      
      @Override
      public void onLoadStart() {
         if (listenerForwarded != null) {
            listenerForwarded.onLoadStart();
         }
      }
      
      @Override
      public void onLoadFinished(ReactNativeViewController controller) {
         // Keep the controller so dev options can be shown later
         APReactNativeAdapter.this.controller = controller;
         if (listenerForwarded != null) {
            listenerForwarded.onLoadFinished(controller);
         }
      }
      
      @Override
      public void onLoadCanceled() {
         if (listenerForwarded != null) {
            listenerForwarded.onLoadCanceled();
         }
      }
      
      @Override
      public void onError(Exception exception) {
         if (listenerForwarded != null) {
            listenerForwarded.onError(exception);
         }
      }
   }
}
