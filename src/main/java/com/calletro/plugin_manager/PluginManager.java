/*
 * Process-wide registry of the configured plugins. On first use it parses the bundled raw
 * configuration. When a remote configuration is stored, it keeps only the plugins listed in both,
 * using the remote entries. The result is grouped by type in pluginsMap, and each plugin's
 * configuration is copied into SessionStorage. Lookups create plugin objects lazily and cache them
 * by identifier in initializedPlugins. The handlePluginScheme overloads route a scheme request to
 * one plugin by id or to every plugin of a type.
 */
package com.calletro.plugin_manager;

import android.content.Context;
import android.util.Log;

import com.calletro.plugin_manager.hook.ApplicationLoaderHookUpI;
import com.calletro.session.SessionStorage;
import com.calletro.util.APLogger;
import com.calletro.util.AppContext;
import com.calletro.util.AppData;
import com.calletro.util.CollectionsUtil;
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PluginManager {

    public static final String PLUGIN_IDENTIFIER_KEY = "identifier";
    public static final String HAS_CHECKBOX = "1";
    public static final String REMOTE_PLUGIN_CONFIGURATIONS_KEY = "remote_plugin_configurations";
    public static final String TAG = PluginManager.class.getSimpleName();

    private static volatile PluginManager instance;

    /**
     * Plugins grouped by type, each list in configuration order. It is rebuilt in place by
     * setPlugins.
     */
    private Map<Plugin.Type, List<Plugin>> pluginsMap;
    /**
     * Cached plugin objects keyed by identifier. Reloading the configuration does not clear it, so
     * an identifier created before a reload keeps its old object and model.
     */
    private Map<String, InitiatedPlugin> initializedPlugins = new ConcurrentHashMap<>();

    private PluginManager() {
        // The field is always null at this point, so construction always loads the configuration.
        if (pluginsMap == null) {
            initPluginsMap();
        }
    }

    /**
     * Double-checked lazy singleton; the field is volatile, so no thread sees a half-built one.
     */
    public static PluginManager getInstance() {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    private void addSessionStorageConfiguration(List<Plugin> plugins) {
        for (Plugin plugin : plugins) {
            if (plugin.configuration != null) {
                Set<String> keys = plugin.configuration.keySet();
                for (String key : keys) {
                    // Each configuration entry is stored under the plugin's identifier, so
                    // identical keys from different plugins do not collide.
                    SessionStorage.INSTANCE.set(key, plugin.configuration.get(key), plugin.identifier);
                }
            }
        }
    }

    /**
     * Runs in order: parse static, optionally intersect with remote, regroup, then push
     * configuration to SessionStorage. Session values are only added, never removed, so keys from
     * a previous load remain.
     */
    private void initPluginsMap() {
        List<Plugin> res = parsePlugins(getStaticConfigurationsJson());
        if (isRemoteConfigurationDefined()) {
            res = intersectLists(res, parsePlugins(getRemoteConfigurationsJson()));
        }
        setPlugins(res);
        addSessionStorageConfiguration(res);
    }

    /**
     * The result contains the remote versions of plugins present in both lists, in remote order.
     */
    private List<Plugin> intersectLists(List<Plugin> staticPlugins, List<Plugin> remoteConfig) {
        // Identifiers match case-sensitively here. For example, static {a, b} with remote {b, c}
        // gives [remote b]. A duplicate in the remote list is kept twice.
        List<Plugin> intersectPlugins = new ArrayList<>();
        Set<String> staticIds = new HashSet<>();
        for (Plugin plugin : staticPlugins) {
            staticIds.add(plugin.identifier);
        }
        for (Plugin plugin : remoteConfig) {
            if (staticIds.contains(plugin.identifier)) {
                intersectPlugins.add(plugin);
            }
        }
        return intersectPlugins;
    }

    private List<Plugin> parsePlugins(String pluginsJson) {
        return new Parser().parsePlugins(pluginsJson);
    }

    private boolean isRemoteConfigurationDefined() {
        String remoteConfig = AppData.getProperty(REMOTE_PLUGIN_CONFIGURATIONS_KEY, null);
        return StringUtil.isNotEmpty(remoteConfig);
    }

    private String getRemoteConfigurationsJson() {
        return AppData.getProperty(REMOTE_PLUGIN_CONFIGURATIONS_KEY, null);
    }

    private String getStaticConfigurationsJson() {
        // Reads the raw resource named "plugin_configurations" through the application context.
        final int resId = OSUtil.getResourceIdentifier("plugin_configurations", "raw");
        return OSUtil.readRawTextFile(AppContext.get(), resId);
    }

    public void setRemotePluginConfiguration(String remotePluginConfigurationsJson) {
        boolean avoidRemotePluginsConfigurationsFetching = AppData.getBooleanProperty("avoidRemotePluginConfigurationsFetching");
        // When the avoid flag is set, the JSON is neither stored nor applied.
        if (!avoidRemotePluginsConfigurationsFetching) {
            AppData.setProperty(REMOTE_PLUGIN_CONFIGURATIONS_KEY, remotePluginConfigurationsJson);
            // Rebuilds from the bundled resource each time and then intersects with the new remote
            // JSON.
            initPluginsMap();
        }
    }

    public void setPlugins(List<Plugin> plugins) {
        if (pluginsMap == null) {
            pluginsMap = new HashMap<>(Plugin.Type.values().length);
        } else {
            // Clearing in place means any map obtained earlier from getPluginsMap sees the new
            // contents.
            pluginsMap.clear();
        }

        for (Plugin plugin : plugins) {
            List<Plugin> typePlugins = pluginsMap.get(plugin.type);
            if (typePlugins == null) {
                typePlugins = new ArrayList<>();
                pluginsMap.put(plugin.type, typePlugins);
            }
            typePlugins.add(plugin);
        }
    }

    @SuppressWarnings("unused")
    public void clearPlugins() {
        pluginsMap.clear();
    }

    public Plugin getPlugin(Plugin.Type type, String identifier) {
        List<Plugin> typePlugins = pluginsMap.get(type);
        if (typePlugins != null) {
            for (Plugin p : typePlugins) {
                // Case-insensitive. A stored plugin with a null identifier throws
                // NullPointerException here.
                if (p.identifier.equalsIgnoreCase(identifier)) {
                    return p;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("WeakerAccess")
    public Plugin getPlugin(String identifier) {
        // HashMap order is unspecified, so if an identifier appears under two types, which one is
        // returned is not fixed.
        for (Plugin.Type pluginType : pluginsMap.keySet()) {
            Plugin plugin = getPlugin(pluginType, identifier);
            if (plugin != null) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * Creates or reuses an object for each plugin of the type. Plugins that fail to instantiate
     * are left out, so the result may be shorter than the configured list.
     */
    public List<InitiatedPlugin> getInitiatedPlugins(Plugin.Type type) {
        List<Plugin> plugins = pluginsMap.get(type);
        List<InitiatedPlugin> res = new ArrayList<>();
        if (plugins != null) {
            for (Plugin p : plugins) {
                InitiatedPlugin initiatedPlugin = initiatePlugin(p);
                if (initiatedPlugin != null) {
                    res.add(initiatedPlugin);
                }
            }
        }
        return res;
    }

    public InitiatedPlugin getInitiatedPlugin(Plugin.Type type) {
        List<Plugin> plugins = pluginsMap.get(type);
        Plugin p = null;
        if (plugins != null && plugins.size() > 0) {
            if (plugins.size() > 1) {
                APLogger.error(TAG, "More than one plugin of a type '" + type.toString() + "' is present in request by plugin type! It can lead to undefined behavior. Remove one of the plugins or request by plugin id");
            }
            // The first plugin in configuration order is used.
            p = plugins.get(0);
        }

        return p != null ? initiatePlugin(p) : null;
    }

    public InitiatedPlugin getInitiatedPlugin(String identifier) {
        // Instantiates every configured plugin as a side effect. The match is exact and
        // case-sensitive, unlike getPlugin.
        for (InitiatedPlugin p : getAllInitiatedPlugins()) {
            if (identifier.equals(p.plugin.identifier)) {
                return p;
            }
        }
        return null;
    }

    public InitiatedPlugin getInitiatedPluginByIdOrType(String pluginId, Plugin.Type type) {
        InitiatedPlugin plugin = null;
        if (StringUtil.isNotEmpty(pluginId)) {
            plugin = getInitiatedPlugin(pluginId);
        }

        // Try again with plugin type if id provided is not in local plugin manager.
        if (plugin == null) {
            plugin = getInitiatedPlugin(type);
        }
        return plugin;
    }

    public List<InitiatedPlugin> getAllInitiatedPlugins() {
        List<InitiatedPlugin> res = new ArrayList<>();
        for (Map.Entry<Plugin.Type, List<Plugin>> entry : pluginsMap.entrySet()) {
            List<Plugin> plugins = entry.getValue();
            if (plugins != null) {
                for (Plugin p : plugins) {
                    InitiatedPlugin initiated = initiatePlugin(p);
                    if (initiated != null) {
                        res.add(initiated);
                    }
                }
            }
        }
        return res;
    }

    /**
     * Only successful creations are cached, so a plugin whose class fails to load is retried on
     * every lookup. Two plugins that share an identifier also share one cached object.
     */
    private InitiatedPlugin initiatePlugin(Plugin plugin) {
        if (initializedPlugins.containsKey(plugin.identifier)) {
            return initializedPlugins.get(plugin.identifier);
        }

        final Object o = plugin.createNewInstance();
        InitiatedPlugin res = null;
        if (o != null) {
            res = new InitiatedPlugin();
            res.instance = o;
            res.plugin = plugin;
            res.configuration = plugin.configuration;
            // The model is attached once, at creation. Scheme handling pushes it again before each
            // call.
            if (o instanceof GenericPluginI) {
                ((GenericPluginI) res.instance).setPluginModel(plugin);
            }
            initializedPlugins.put(plugin.identifier, res);
        }
        return res;
    }

    public List<ApplicationLoaderHookUpI> getHookPluginList() {
        List<ApplicationLoaderHookUpI> hookPluginList = new ArrayList<>();
        try {
            // Instantiates every plugin so that each one's startup flag can be checked.
            for (InitiatedPlugin p : PluginManager.getInstance().getAllInitiatedPlugins()) {
                try {
                    // Only "true", in any case, enables startup execution. Null or other text
                    // counts as false.
                    final boolean isRequireStartupExecution = Boolean.parseBoolean(p.plugin.isRequireStartupExecution);
                    if (isRequireStartupExecution) {
                        // A plugin whose object is not a hook fails the cast here. It is logged by
                        // the inner catch and skipped.
                        final ApplicationLoaderHookUpI hook = p.getInstance();
                        hook.setPluginConfigurationParams(p.configuration);
                        hookPluginList.add(hook);
                    }
                } catch (Exception e) {
                    APLogger.error(TAG, "failed to load Hook Plugin", e);
                }
            }
        } catch (Exception e) {
            APLogger.error(TAG, "loading all initiated plugins failure", e);
        }

        return hookPluginList;
    }

    public List<Plugin> getDataSourceProviders() {
        // Returns the live list, or null when no data source provider is configured.
        return pluginsMap.get(Plugin.Type.DATA_SOURCE_PROVIDER);
    }

    /**
     * An id takes precedence over the type. With neither, the request is refused and false is
     * returned.
     */
    public boolean handlePluginScheme(Context context, Plugin.Type type, String pluginId, Map<String, String> parametersMap) {
        if (StringUtil.isNotEmpty(pluginId)) {
            //callin by id first
            return handlePluginScheme(context, pluginId, parametersMap);
        } else if (type != null) {
            //callin by plugin type if not by id
            return handlePluginScheme(context, type, parametersMap);
        } else {
            Log.d(TAG, "plugin initialization failed");
            return false;
        }
    }

    private boolean handlePluginScheme(Context context, String pluginIdentifier, Map<String, String> parametersMap) {
        boolean isPluginLaunched = false;
        InitiatedPlugin initiatedPlugin = PluginManager.getInstance().getInitiatedPlugin(pluginIdentifier);
        if (initiatedPlugin != null) {
            isPluginLaunched = handlePluginScheme(context, initiatedPlugin, parametersMap);
        }
        return isPluginLaunched;
    }


    /**
     * Offers the scheme to every plugin of the type. The result tells whether any of them handled
     * it.
     */
    private boolean handlePluginScheme(Context context, Plugin.Type type, Map<String, String> parametersMap) {
        boolean isPluginLaunched = false;
        List<InitiatedPlugin> initiatedPlugins = PluginManager.getInstance().getInitiatedPlugins(type);
        // Loops over the copy returned by CollectionsUtil rather than the list it was given.
        List<InitiatedPlugin> iterationSafePluginList = CollectionsUtil.getIterationSafeList(initiatedPlugins);

        for (InitiatedPlugin initiatedPlugin : iterationSafePluginList) {
            // The non-short-circuit |= makes every plugin receive the scheme, even after one has
            // handled it.
            isPluginLaunched |= handlePluginScheme(context, initiatedPlugin, parametersMap);
        }
        return isPluginLaunched;
    }

    /**
     * Refreshes the object's model or configuration before delegating, then returns what the
     * object's handler reports. Objects that do not implement PluginSchemeI, and any exception,
     * give false.
     */
    private boolean handlePluginScheme(Context context, InitiatedPlugin initiatedPlugin, Map<String, String> parametersMap) {
        boolean isPluginLaunched;
        try {
            if (initiatedPlugin.instance instanceof GenericPluginI) {
                ((GenericPluginI) initiatedPlugin.instance).setPluginModel(initiatedPlugin.plugin);
            } else if (initiatedPlugin.instance instanceof PluginI) {
                ((PluginI) initiatedPlugin.instance).setPluginConfigurationParams(initiatedPlugin.configuration); //@deprecated
            }

            if (initiatedPlugin.instance instanceof PluginSchemeI) {
                PluginSchemeI pluginSchemeI = initiatedPlugin.getInstance();
                isPluginLaunched = pluginSchemeI.handlePluginScheme(context, parametersMap);
            } else {
                isPluginLaunched = false;
            }
        } catch (Exception e) {
            isPluginLaunched = false;
            Log.e(TAG, "plugin launch failed", e);
        }
        return isPluginLaunched;
    }

    public Map<Plugin.Type, List<Plugin>> getPluginsMap() {
        // Exposes the internal map itself, so changes made by callers alter the registry.
        return pluginsMap;
    }

    @SuppressWarnings("unused")
    public interface DefaultsBuilder {
        Plugin getDefaultPlugin(Plugin.Type type);
    }

    @SuppressWarnings("WeakerAccess")
    public class InitiatedPlugin {
        public Plugin plugin;

        @SuppressWarnings("unchecked")
        public <T> T getInstance() {
            return (T) instance;
        }

        public Object instance;
        @Deprecated
        public Map<String, String> configuration;
    }
}
