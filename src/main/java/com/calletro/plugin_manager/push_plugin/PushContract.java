/*
 * Defines the calls every push provider plugin answers. PushManager casts each initiated PUSH
 * plugin to this type, hands it its configuration through setPluginParams, then forwards init,
 * registration, tag and enable calls to it.
 */
package com.calletro.plugin_manager.push_plugin;

import android.content.Context;

import com.calletro.plugin_manager.push_plugin.helper.PushPluginsType;
import com.calletro.plugin_manager.push_plugin.listeners.PushTagLoadedI;
import com.calletro.plugin_manager.push_plugin.listeners.PushTagRegistrationI;

import java.util.List;
import java.util.Map;

public interface PushContract {
    void initPushProvider(Context context);
    void registerPushProvider(Context context, String registrationId);
    PushPluginsType getPluginType();
    void addTagToProvider(Context context, List<String> tagList, PushTagRegistrationI pushTagRegistrationI);
    void removeTagToProvider(Context context, List<String> tagList, PushTagRegistrationI pushTagRegistrationI);
    void getTagList(Context context, PushTagLoadedI pushTagLoaded);
    void setPluginParams(Map configurationMap);

    /**
     * The default does nothing, so a provider without an on/off switch need not override it.
     */
    default void setPushEnabled(Context context, boolean enabled) {
    }
}
