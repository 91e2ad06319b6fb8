// Stand-in for a push provider plugin (outside code that PluginManager creates by class name from
// the PUSH entries of plugin_configurations.json, e.g. a Firebase Cloud Messaging provider). It
// talks to no push service: it keeps its registration id, tags and enabled flag in LocalStorage
// under its own namespace and answers from there.
package standin.plugins;

import android.content.Context;

import com.calletro.plugin_manager.push_plugin.PushContract;
import com.calletro.plugin_manager.push_plugin.helper.PushPluginsType;
import com.calletro.plugin_manager.push_plugin.listeners.PushTagLoadedI;
import com.calletro.plugin_manager.push_plugin.listeners.PushTagRegistrationI;
import com.calletro.storage.LocalStorage;
import com.calletro.util.APLogger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalPushProvider implements PushContract {
    private static final String TAG = "LocalPushProvider";

    public static final String NAMESPACE = "standin.plugins.LocalPushProvider";
    public static final String REGISTRATION_ID_KEY = "registration_id";
    public static final String TAGS_KEY = "tags";
    public static final String ENABLED_KEY = "enabled";

    private final Gson gson = new Gson();
    private Map configuration;

    @Override
    public void initPushProvider(Context context) {
        APLogger.debug(TAG, "init, registration id " + LocalStorage.INSTANCE.get(REGISTRATION_ID_KEY, NAMESPACE)
                + ", configuration " + configuration);
    }

    @Override
    public void registerPushProvider(Context context, String registrationId) {
        LocalStorage.INSTANCE.set(REGISTRATION_ID_KEY, registrationId, NAMESPACE);
    }

    @Override
    public PushPluginsType getPluginType() {
        return PushPluginsType.FIREBASE;
    }

    @Override
    public void addTagToProvider(Context context, List<String> tagList, PushTagRegistrationI pushTagRegistrationI) {
        updateTags(tagList, true, pushTagRegistrationI);
    }

    @Override
    public void removeTagToProvider(Context context, List<String> tagList, PushTagRegistrationI pushTagRegistrationI) {
        updateTags(tagList, false, pushTagRegistrationI);
    }

    private void updateTags(List<String> tagList, boolean add, PushTagRegistrationI pushTagRegistrationI) {
        if (LocalStorage.INSTANCE.getStorageRepository() == null) {
            pushTagRegistrationI.pushRegistrationFailed(tagList, new IllegalStateException("LocalStorage is not initialized"));
            return;
        }
        Set<String> tags = new LinkedHashSet<>(readTags());
        if (add) {
            tags.addAll(tagList);
        } else {
            tags.removeAll(tagList);
        }
        pushTagRegistrationI.pushRegistrationSucceeded(writeTags(tags));
    }

    @Override
    public void getTagList(Context context, PushTagLoadedI pushTagLoaded) {
        pushTagLoaded.pushTagsLoaded(readTags());
    }

    @Override
    public void setPluginParams(Map configurationMap) {
        configuration = configurationMap;
    }

    @Override
    public void setPushEnabled(Context context, boolean enabled) {
        LocalStorage.INSTANCE.set(ENABLED_KEY, String.valueOf(enabled), NAMESPACE);
    }

    private List<String> readTags() {
        String json = LocalStorage.INSTANCE.get(TAGS_KEY, NAMESPACE);
        if (json == null) {
            return new ArrayList<>();
        }
        return gson.fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    private List<String> writeTags(Set<String> tags) {
        List<String> tagList = new ArrayList<>(tags);
        LocalStorage.INSTANCE.set(TAGS_KEY, gson.toJson(tagList), NAMESPACE);
        return tagList;
    }
}
