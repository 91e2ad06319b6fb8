/*
 * Keeps one static list of push providers, built from the plugin manager's initiated PUSH plugins,
 * and forwards init, registration, tag and enable calls to them, filtering by PushPluginsType
 * where a type is given. The list is filled on the first call to getPushProviders and never
 * rebuilt, so plugins initiated later are not seen. The enabled flag is kept in LocalStorage as
 * "true" or "false", and initPushProviders reapplies the stored value to every provider once they
 * are initialized.
 */
package com.calletro.plugin_manager.push_plugin;

import android.content.Context;

import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;
import com.calletro.plugin_manager.push_plugin.helper.PushPluginsType;
import com.calletro.plugin_manager.push_plugin.listeners.PushTagLoadedI;
import com.calletro.plugin_manager.push_plugin.listeners.PushTagRegistrationI;
import com.calletro.storage.LocalStorage;
import com.calletro.util.APLogger;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    public static final String TAG = "PushManager";
    public static final String PUSH_NOTIFICATIONS_ENABLED_KEY = "push_notifications_enabled";

    /**
     * Null until the first getPushProviders call; the other methods read it only through that
     * method.
     */
    private static List<PushContract> pushProviders;

    public static void initPushProviders(Context context) {
        APLogger.debug(TAG, "init push provider");
        for(PushContract pushProvider : getPushProviders() )
            pushProvider.initPushProvider(context);

        // Runs after each provider's init, so providers receive the stored flag (true when nothing
        // is stored); it also writes that flag back to storage.
        setPushEnabled(context, getPushNotificationEnabledFlag());
    }

    public static void registerPushProviders(Context context, String registerId) {
        APLogger.debug(TAG, "register push providers with registration id = " + registerId);
        for(PushContract pushProvider : getPushProviders() )
            pushProvider.registerPushProvider(context, registerId);
    }

    /**
     * If the PUSH plugin list cannot be read, the list stays empty but non-null, so it is not read
     * again.
     */
    private static List<PushContract> getPushProviders() {
        if(pushProviders == null) {
            pushProviders = new ArrayList<>();
            try {
                List<PluginManager.InitiatedPlugin> pushPluginsList = PluginManager.getInstance().getInitiatedPlugins(Plugin.Type.PUSH);

                for(PluginManager.InitiatedPlugin pushPlugin : pushPluginsList) {
                    try {
                        // A plugin whose instance is not a PushContract, or whose setPluginParams
                        // throws, is logged and skipped here; the remaining plugins are still
                        // added.
                        PushContract pushContract = (PushContract) pushPlugin.instance;
                        pushContract.setPluginParams(pushPlugin.configuration);
                        pushProviders.add(pushContract);
                    } catch (Exception e) {
                        APLogger.error(TAG, "fail to add push  provider", e);
                    }
                }
            } catch (Exception e) {
                APLogger.error(TAG, "fail to read PUSH plugins list", e);
            }
        }

        return pushProviders;
    }

    /**
     * Matches providerType against the name of each provider's PushPluginsType. The last
     * matching provider wins on duplicates.
     */
    public static PushContract getProvider(String providerType) {
        PushContract currentContract = null;
        for(PushContract contract : getPushProviders()){
            // Compares the enum constant's exact name, so the match is case-sensitive and a
            // lowercase form of a name finds nothing; null is returned when no provider matches.
            if(contract.getPluginType().name().equals(providerType))
                currentContract = contract;
        }
        return currentContract;
    }

    public static void addTagToPlugins(Context context, PushPluginsType type, List<String> tagsToRegister, PushTagRegistrationI pushTagRegistration) {
        List<PushPluginsType> typeList = new ArrayList<>();
        typeList.add(type);
        addTagToPlugins(context, typeList, tagsToRegister, pushTagRegistration);
    }

    public static void addTagToPlugins(Context context, List<PushPluginsType> typeList, List<String> tagsToRegister, PushTagRegistrationI pushTagRegistration) {
        for(PushContract pushProvider : getPushProviders() ) {
            // Only providers whose type is in typeList get the tags, and an empty typeList reaches
            // none; the same callback object is handed to each matching provider.
            if(typeList.contains(pushProvider.getPluginType()))
                pushProvider.addTagToProvider(context, tagsToRegister, pushTagRegistration);
        }
    }

    public static void removeTagToPlugins(Context context, PushPluginsType type, List<String> tagsToRegister, PushTagRegistrationI pushTagRegistration) {
        List<PushPluginsType> typeList = new ArrayList<>();
        typeList.add(type);
        removeTagToPlugins(context, typeList, tagsToRegister, pushTagRegistration);
    }

    public static void removeTagToPlugins(Context context, List<PushPluginsType> typeList, List<String> tagsToRegister, PushTagRegistrationI pushTagRegistration) {
        // Same type filtering as addTagToPlugins; each matching provider receives the same
        // callback.
        for(PushContract pushProvider : getPushProviders() ) {
            if(typeList.contains(pushProvider.getPluginType()))
                pushProvider.removeTagToProvider(context, tagsToRegister, pushTagRegistration);
        }
    }

    public static void getPluginTagList(Context context, PushPluginsType type, PushTagLoadedI pushTagLoaded) {
        for(PushContract pushProvider : getPushProviders() ) {
            // Compares by enum identity; if several providers share the type, each is asked and
            // all report to the same pushTagLoaded.
            if(type == pushProvider.getPluginType())
                pushProvider.getTagList(context, pushTagLoaded);
        }
    }

    /**
     * Enabling or disabling the push.
     * @param enabled True if all the push need to be enabled.
     */
    public static void setPushEnabled(Context context, boolean enabled) {
        // The flag is stored before any provider is told, so getPushEnabled already returns the
        // new value even if a provider throws.
        setPushNotificationsEnabledFlag(enabled);
        for(PushContract pushProvider : getPushProviders() ) {
            pushProvider.setPushEnabled(context, enabled);
        }
    }

    /**
     * Returns the stored push notifications enabled flag.
     * @return The current state of push manager.
     */
    public static boolean getPushEnabled() {
        return getPushNotificationEnabledFlag();
    }


    // Push notifications enabled flag API.
    private static boolean getPushNotificationEnabledFlag() {
        String fromStorage = LocalStorage.INSTANCE.get(PUSH_NOTIFICATIONS_ENABLED_KEY);
        // A missing value counts as enabled; any stored string other than exactly "true" counts as
        // disabled, e.g. "TRUE" reads as false.
        if(fromStorage == null) {
            return true; //DEFAULT
        } else {
            return fromStorage.equals("true");
        }

    }

    private static void setPushNotificationsEnabledFlag(boolean enabled) {
        LocalStorage.INSTANCE.set(PUSH_NOTIFICATIONS_ENABLED_KEY, enabled ? "true" : "false");
    }

}
