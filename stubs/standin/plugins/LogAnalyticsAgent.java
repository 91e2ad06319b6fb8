// Stand-in for an analytics agent plugin (outside code that PluginManager creates by class name
// from the ANALYTICS entries of plugin_configurations.json, e.g. an agent that reports to an
// analytics service). It sends nothing anywhere: it logs each event it receives, with the default
// properties merged in by BaseAnalyticsAgent, through APLogger and keeps the received events.
package standin.plugins;

import com.calletro.analytics.BaseAnalyticsAgent;
import com.calletro.util.APLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LogAnalyticsAgent extends BaseAnalyticsAgent {
    private static final String TAG = "LogAnalyticsAgent";

    private final List<ReceivedEvent> receivedEvents = Collections.synchronizedList(new ArrayList<ReceivedEvent>());

    /**
     * One event as this agent got it; kind is the agent method that received it.
     */
    public static class ReceivedEvent {
        public final String kind;
        public final String name;
        public final Map<String, String> properties;

        ReceivedEvent(String kind, String name, Map<String, String> properties) {
            this.kind = kind;
            this.name = name;
            this.properties = properties;
        }

        @Override
        public String toString() {
            return kind + " " + name + " " + properties;
        }
    }

    @Override
    public void logEvent(String name, TreeMap<String, String> eventProperties) {
        eventProperties = eventProperties != null ? eventProperties : new TreeMap<String, String>();
        super.logEvent(name, eventProperties);
        receive("logEvent", name, eventProperties);
    }

    @Override
    public void startTimedEvent(String name, TreeMap<String, String> eventProperties) {
        eventProperties = eventProperties != null ? eventProperties : new TreeMap<String, String>();
        super.startTimedEvent(name, eventProperties);
        receive("startTimedEvent", name, eventProperties);
    }

    @Override
    public void endTimedEvent(String name, TreeMap<String, String> eventProperties) {
        eventProperties = eventProperties != null ? eventProperties : new TreeMap<String, String>();
        super.endTimedEvent(name, eventProperties);
        receive("endTimedEvent", name, eventProperties);
    }

    public List<ReceivedEvent> getReceivedEvents() {
        synchronized (receivedEvents) {
            return new ArrayList<>(receivedEvents);
        }
    }

    private void receive(String kind, String name, TreeMap<String, String> eventProperties) {
        ReceivedEvent event = new ReceivedEvent(kind, name, Collections.unmodifiableMap(new TreeMap<>(eventProperties)));
        APLogger.info(TAG, event.toString());
        receivedEvents.add(event);
    }
}
