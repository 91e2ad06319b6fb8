package com.calletro.analytics;

import android.app.Activity;
import android.content.Context;

import com.calletro.di.component.AppComponentHolder;
import com.calletro.util.AnalyticsStorage.AnalyticsStorage;
import com.calletro.util.RemotePropertiesUtil;
import com.calletro.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for analytics agents: it holds the event blacklist and the injected storage, and every
 * tracking hook is a no-op until a subclass overrides it.
 */
public abstract class BaseAnalyticsAgent {
    protected final static String BLACKLISTED_EVENTS_KEY = "blacklisted_events";
    protected static final String BLACKLISTED_EVENTS_DELIMITER = ";";
    protected Set<String> blackListEvents;
    protected String originalsListEvents;

    protected AnalyticsStorage storage;

	/**
	 * Resolved at construction to the concrete subclass name, not this base class.
	 */
	protected String clazz = getClass().getName();

    public void initializeAnalyticsAgent (Context context) {
        // Fills storage. Until this runs, storage is null, and the event methods below throw
        // NullPointerException when they reach storage. Overrides must call super to get it.
        AppComponentHolder.getInstance().getAnalyticsStorageComponent().inject(this);
    }

    public void setParams(Map configuration) {
        if (configuration != null) {
            // When the key is absent the previous blacklist stays in place; a null configuration
            // also leaves it unchanged.
            if (configuration.containsKey(BLACKLISTED_EVENTS_KEY)) {
                // A present key with a null value throws NullPointerException here.
                originalsListEvents = configuration.get(BLACKLISTED_EVENTS_KEY).toString();
                String [] blackList = StringUtil.toArray(originalsListEvents, BLACKLISTED_EVENTS_DELIMITER);
                // Entries are lowercased so matching ignores case, e.g. "Play;Pause" blocks "play"
                // and "PAUSE". Entries are not trimmed, so "a; b" stores " b".
                blackListEvents = new HashSet<String>(listToLowercase(Arrays.asList(blackList)));
            }
        }
    }

    public Map<String, String> getConfiguration() {
        Map<String, String> params = new HashMap<String, String>();
        // Returns only the blacklist string as it was given, not the lowercased set.
        if (StringUtil.isNotEmpty(originalsListEvents)) {
            params.put(BLACKLISTED_EVENTS_KEY, originalsListEvents);
        }
        return params;
    }

    /**
     * This Method Should Track A Normal Event
     *
     * @param name
     * @param eventProperties
     */

    public void logEvent(String name, TreeMap<String, String> eventProperties) {

		// Defaults are merged into the caller's map, so a map passed in is modified. Matching keys
		// in it are overwritten by the storage defaults.
		if (eventProperties == null) {
			eventProperties = new TreeMap<String,String>();
		}
        try {
            eventProperties.putAll(storage.getDefaultMapProperties());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This Method Should Track A Timed Event
     *
     * @param name
     * @param eventProperties
     */

    public void startTimedEvent(String name, TreeMap<String, String> eventProperties) {
		if (eventProperties == null) {
			eventProperties = new TreeMap<String,String>();
		}
        try {
            eventProperties.putAll(storage.getDefaultMapProperties());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This Method Should End A Timed Event
     *
     * @param name
     * @param eventProperties
     */

    public void endTimedEvent(String name, TreeMap<String, String> eventProperties) {
		if (eventProperties == null) {
			eventProperties = new TreeMap<String,String>();
		}
        try {
            eventProperties.putAll(storage.getDefaultMapProperties());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void generalPlayerInfoEvent(Map<String, String> eventProperties) {
		if(eventProperties == null)
		{
			eventProperties = new TreeMap<String, String>();
		}
		//general info
        try {
            // Here a Map of any kind is accepted, and it is modified in place like the others.
            eventProperties.putAll(storage.getDefaultMapProperties());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    public void logEvent(String name) {
    	
    }

    /**
     * This Method Should Track A Video Tracking Event
     *
     * @param name
     * @param parameters
     */

    public void  logVideoEvent(String name, TreeMap<String, String> parameters) {

    }

    /**
     * This Method Should Start A Timed Event
     *
     * @param name
     */

    public void startTimedEvent(String name) {

    }

    /**
     * This Method Should End A Timed Event
     *
     * @param name
     */

    public void endTimedEvent(String name) {

    }

    /**
     * This Method Should Set Screen View
     *
     * @param activity
     * @param screenName
     */

    public void setScreenView(Activity activity, String screenName) {

    }

    public void trackCampaignParamsFromUrl(String url) {

    }

    /**
     * This Method Should Trigger Trackings For The Case The Player Is Entering Background State
     */

    public void logPlayerEnterBackground() {

    }

    /**
     * This Method Should Trigger Trackings For A Play Event
     */

    public void logPlayEvent(long mediaTimeMillis) {

    }

    /**
     * This Method Should Trigger Trackings For A Stop Event
     */

    public void logStopEvent(long mediaTimeMillis) {

    }
   
    /**
     * This Method Should Trigger Trackings For A Pause Event
     */

    public void logPauseEvent(long mediaTimeMillis) {

    }
   
    /**
     * This Method Should Trigger Trackings For A Buffering Start Event
     */

    public void logBufferingStartEvent() {

    }
   
    /**
     * This Method Should Trigger Trackings For A Buffering End Event
     */

    public void logBufferingEndEvent() {

    }
   
    /**
     * This Method Should Trigger Trackings For A Seek Start Event
     */
    public void logSeekStartEvent(long currentMediaTime) {

    }

    /**
     * This Method Should Trigger Trackings For A Seek End Event
     */

    public void logSeekEndEvent(int progress) {

    }
   
    public void logFullscreenPressed(int requestedOrientation) {

    }
   
    /**
     * This Method Should Trigger Trackings For A Video End Event
     */
    public void logVideoEndEvent(long currentMediaTime) {

    }
   
    public void analyticsSwitch(boolean on)
    {

    }
   
    /**
     * This Method Should Track Any Errors In The Player
     */

    public void handlePlayerError(String msg) {

    }

    public void logRealTimeInteractionEvent(String action) {


    }

    public void logRealTimeInteractionEvent(String action,  Map<String, String> parameters) {
        // to be override
    }

    /**
     * This Method Should Track Pause Button Pressed Event
     */

    public void logPauseButtonPressed() {

    }

    /**
     * This Method Should Track Resume Button Pressed Event
     */

    public void logResumeButtonPressed() {

    }

    /**
     * This Method Should Create A Tracking Session
     */

    public void createTracking(Context applicationContext) {

    }

    public void startTrackingSession(Context context) {

    }

    /**
     * This method should trigger the pause method
     */
    public void pauseTracking(Context context){
        // to be override
    }

    /**
     * This method should trigger the resume method
     */
    public void resumeTracking(Context context){
        // to be override
    }


    /**
     * This Method Should Flush Pending Events
     */

    public void flushEvents(Context applicationContext) {

    }

    public void stopTrackingSession(Context context) {

    }

    public void sendUserID(String userID) {

    }
    
    /**
     * This Method Should Send User Properties
     */
    public void sendUserProperties(JSONObject userProperties) throws JSONException {

    }

    public void sendStandardProperties(JSONObject properties) {

    }
    /**
     * This Method Will Return True If The Event Was Not Blacklisted From Tracking
     */

    public boolean isNotBlacklisted(String eventName) {
        // True when no blacklist was set, or the name is null or empty; otherwise checks the
        // lowercased name against the lowercased entries.
        return !(blackListEvents != null
                && StringUtil.isNotEmpty(eventName)
                && blackListEvents.contains(eventName.toLowerCase()));
    }

    /**
     * Returns only the matching parameters whose keys appear in names, sorted by key. A null names
     * gives an empty map.
     */
    protected Map<String, String> getExtraParameters(Set<String> names) {
        TreeMap<String, String> extraParameters = new TreeMap<String, String>();
        Map<String, String> parameters = getParamsForMatch();
        for (String parameterKey : parameters.keySet()) {
            if (names!=null && names.contains(parameterKey)) {
                extraParameters.put(parameterKey, parameters.get(parameterKey));
            }
        }
        return extraParameters;
    }

    private Map<String, String> getParamsForMatch() {
        TreeMap<String, String> macroParameters = new TreeMap<String, String>();
        // Copied into a fresh TreeMap so the iteration above never touches the shared source map.
        macroParameters.putAll(RemotePropertiesUtil.getParametersForMatching());
        return macroParameters;
    }
    
    /**
     * Throws NullPointerException if any element is null. Package-private so subclasses elsewhere
     * cannot call it.
     */
    List<String> listToLowercase(List<String> strings) {
        List<String> stringsLowercase = new ArrayList<String> ();
        for(String str : strings) {
            stringsLowercase.add(str.toLowerCase());
        }
        return stringsLowercase;
    }
}
