/*
 * Robolectric tests of AnalyticsAgentUtil against the LogAnalyticsAgent that the ANALYTICS plugin
 * supplies. They check that events arrive in call order with uuid and app_version added, and that
 * the blacklisted test event name is dropped in any casing. They also check that setting the
 * calletro_member preference puts each event's data on the clipboard. Each test starts from
 * TestState.fresh.
 */
package com.calletro.analytics;

import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Context;

import com.calletro.identityservice.UUIDUtil;
import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;
import com.calletro.util.APDebugUtil;
import com.calletro.util.AppContext;
import com.calletro.util.PreferenceUtil;
import com.dallero.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.plugins.LogAnalyticsAgent;
import standin.plugins.LogAnalyticsAgent.ReceivedEvent;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAgentUtilTest {
    private final Map<String, String> params = Collections.singletonMap("item", "7");
    private LogAnalyticsAgent agent;

    @Before
    public void setUp() {
        TestState.fresh();
        // Fetched after the reset, so each test reads the agent of its own fresh state.
        agent = PluginManager.getInstance().getInitiatedPlugin(Plugin.Type.ANALYTICS).getInstance();
    }

    @Test
    public void eventsReachTheConfiguredAgentWithDefaultProperties() {
        AnalyticsAgentUtil.logEvent("Play", params);
        AnalyticsAgentUtil.logTimedEvent("Watch", null);
        AnalyticsAgentUtil.endTimedEvent("Watch", params);
        List<ReceivedEvent> events = agent.getReceivedEvents();
        assertEquals("[logEvent Play, startTimedEvent Watch, endTimedEvent Watch]",
                events.toString().replaceAll(" \\{[^}]*\\}", ""));
        for (ReceivedEvent event : events) {
            assertEquals(UUIDUtil.getUUID(), event.properties.get("uuid"));
            assertEquals("1.0.3", event.properties.get("app_version"));
        }
        // The timed start was logged with null params, so only events 0 and 2 carry item.
        assertEquals("7", events.get(0).properties.get("item"));
        assertEquals("7", events.get(2).properties.get("item"));
    }

    @Test
    public void blacklistedEventsAreNotSentWhateverTheirCase() {
        AnalyticsAgentUtil.logEvent("BLACKLISTED test event", params);
        AnalyticsAgentUtil.logTimedEvent("blacklisted test event", params);
        AnalyticsAgentUtil.endTimedEvent("Blacklisted Test Event", params);
        AnalyticsAgentUtil.logEvent("Blacklisted", params);
        // The three casings of "blacklisted test event" are all dropped, while the bare name
        // "Blacklisted" still arrives.
        assertEquals(1, agent.getReceivedEvents().size());
        assertEquals("Blacklisted", agent.getReceivedEvents().get(0).name);
    }

    @Test
    public void membersGetTheEventDataOnTheClipboard() {
        // Without the calletro_member preference, getAnalyticsEventData gives null.
        assertNull(APDebugUtil.getAnalyticsEventData(AnalyticsAgentUtil.DataTypes.EVENT, null, "Play", "logEvent", params));
        PreferenceUtil.getInstance().setBooleanPref("calletro_member", true);
        AnalyticsAgentUtil.logEvent("Play", params);
        ClipboardManager clipboard = (ClipboardManager) AppContext.get().getSystemService(Context.CLIPBOARD_SERVICE);
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(text, text.startsWith("Data type: EVENT\nData value: Play\n"));
        // Each property is written as "key" followed by its name and value on one line, so item=7
        // appears as keyitem7.
        assertTrue(text, text.contains("keyitem7\n") && text.contains("keyuuid" + UUIDUtil.getUUID() + "\n"));
        // The text ends with the provider names, each followed by " , ".
        assertTrue(text, text.endsWith("Providers:\nLogAnalyticsAgent , "));
    }
}
