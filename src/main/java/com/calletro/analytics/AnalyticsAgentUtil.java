package com.calletro.analytics;

import com.calletro.di.component.AppComponentHolder;
import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;
import com.calletro.util.APDebugUtil;
import com.calletro.util.APLogger;
import com.calletro.util.AnalyticsStorage.AnalyticsStorage;
import com.calletro.util.AppContext;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Sends analytics events to the agents of the ANALYTICS plugins and to the debug output for
 * members.
 */
public class AnalyticsAgentUtil {
    /**
     * Tag for the log line written when the default properties cannot be read.
     */
    private static final String TAG = AnalyticsAgentUtil.class.getSimpleName();

    /**
     * Built lazily under the class lock in getInstance and kept for the life of the process.
     */
    private static AnalyticsAgentUtil instance;

    /**
     * Written by AnalyticsAgentUtil_MembersInjector, so it stays visible to the package.
     */
    AnalyticsStorage analyticsStorage;

    /**
     * Agents that were already initialized and given their configuration.
     */
    private final Set<BaseAnalyticsAgent> initializedAgents = Collections.newSetFromMap(new IdentityHashMap<BaseAnalyticsAgent, Boolean>());

    /**
     * Hands one event to one agent.
     */
    private interface AgentCall {
        void send(BaseAnalyticsAgent agent, TreeMap<String, String> eventProperties);
    }

    public enum DataTypes {
        EVENT,
        TIMED_EVENT,
        END_TIMED_EVENT
    }

    private AnalyticsAgentUtil() {
        // Fills analyticsStorage, which withDefaults reads for the debug output.
        AppComponentHolder.getInstance().getAnalyticsStorageComponent().inject(this);
    }

    /**
     * Synchronized so that concurrent first calls build and inject only one instance.
     */
    private static synchronized AnalyticsAgentUtil getInstance() {
        if (instance == null) {
            instance = new AnalyticsAgentUtil();
        }
        return instance;
    }

    public static void logEvent(String eventName, Map<String, String> params) {
        AnalyticsAgentUtil util = getInstance();
        // The lambda captures eventName, so each agent gets the same name that passed its
        // blacklist check.
        List<BaseAnalyticsAgent> agents = util.send(eventName, params,
                (agent, properties) -> agent.logEvent(eventName, properties));
        // The debug output lists every ANALYTICS agent, including those whose blacklist stopped
        // this event.
        APDebugUtil.displayAnalyticsEventData(DataTypes.EVENT, agents, eventName, "logEvent", util.withDefaults(params));
    }

    public static void logTimedEvent(String eventName, Map<String, String> params) {
        AnalyticsAgentUtil util = getInstance();
        List<BaseAnalyticsAgent> agents = util.send(eventName, params,
                (agent, properties) -> agent.startTimedEvent(eventName, properties));
        APDebugUtil.logAnalyticsEventData(DataTypes.TIMED_EVENT, agents, eventName, "startTimedEvent", util.withDefaults(params));
    }

    public static void endTimedEvent(String eventName, Map<String, String> params) {
        AnalyticsAgentUtil util = getInstance();
        List<BaseAnalyticsAgent> agents = util.send(eventName, params,
                (agent, properties) -> agent.endTimedEvent(eventName, properties));
        APDebugUtil.logAnalyticsEventData(DataTypes.END_TIMED_EVENT, agents, eventName, "endTimedEvent", util.withDefaults(params));
    }

    /**
     * Hands the event to every agent whose blacklist lets it through, each with its own copy of
     * the properties. Returns all the agents.
     */
    private List<BaseAnalyticsAgent> send(String eventName, Map<String, String> params, AgentCall call) {
        // A fresh list each call, so plugins that PluginManager adds later are picked up on the
        // next event.
        List<BaseAnalyticsAgent> agents = getAgents();
        for (BaseAnalyticsAgent agent : agents) {
            // Only the blacklist decides; a blacklisted agent gets no call, not even an empty one.
            if (agent.isNotBlacklisted(eventName)) {
                call.send(agent, toTreeMap(params));
            }
        }
        return agents;
    }

    /**
     * The agents of the ANALYTICS plugins PluginManager holds now. An agent is initialized and
     * given its plugin configuration the first time it is met.
     */
    private synchronized List<BaseAnalyticsAgent> getAgents() {
        // Runs under the instance lock, so two events sent at once never initialize the same agent
        // twice.
        List<BaseAnalyticsAgent> agents = new ArrayList<>();
        for (PluginManager.InitiatedPlugin plugin : PluginManager.getInstance().getInitiatedPlugins(Plugin.Type.ANALYTICS)) {
            // Plugin instances that are not BaseAnalyticsAgent are skipped without a log line.
            if (plugin.instance instanceof BaseAnalyticsAgent) {
                BaseAnalyticsAgent agent = (BaseAnalyticsAgent) plugin.instance;
                // The set compares by identity, so only the same object counts as done. A later
                // configuration change never reaches an agent already in the set.
                if (!initializedAgents.contains(agent)) {
                    // The agent is recorded only after both calls return. If either throws, the
                    // agent stays out of the set and is tried again on the next event.
                    agent.initializeAnalyticsAgent(AppContext.get());
                    agent.setParams(plugin.configuration);
                    initializedAgents.add(agent);
                }
                agents.add(agent);
            }
        }
        return agents;
    }

    /**
     * Each agent gets its own copy, since agents merge the default properties into the map.
     */
    private static TreeMap<String, String> toTreeMap(Map<String, String> params) {
        TreeMap<String, String> eventProperties = new TreeMap<>();
        // A null params map gives an empty property map, not an exception.
        if (params != null) {
            eventProperties.putAll(params);
        }
        return eventProperties;
    }

    /**
     * The event's properties as the agents receive them, for the debug output.
     */
    private Map<String, String> withDefaults(Map<String, String> params) {
        Map<String, String> eventProperties = new HashMap<>();
        if (params != null) {
            eventProperties.putAll(params);
        }
        try {
            // Defaults are put after the caller's params, so a default with the same key replaces
            // the caller's value here.
            eventProperties.putAll(analyticsStorage.getDefaultMapProperties());
        } catch (JSONException e) {
            APLogger.error(TAG, "failed to read the default properties", e);
        }
        return eventProperties;
    }
}
