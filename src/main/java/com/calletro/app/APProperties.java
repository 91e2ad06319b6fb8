/*
 * Declares constants that other code refers to by name instead of repeating literals: every one is
 * a String key or fixed address except IS_LOGGER, which is a boolean. There are no methods and no
 * state. Interface fields are implicitly public static final, and each initializer is a
 * compile-time constant, so its value is copied into the classes that use it. After a value
 * changes, those classes must be recompiled to see the new value. Renaming a constant is harmless,
 * but changing a key's value stops lookups from finding entries already stored under the old
 * value.
 */
package com.calletro.app;

/**
 * Centralized property repository to be used by the different applications and
 * plugins.
 * 
 */

public interface APProperties {
	
	/**
	 * The push payload keys come in pairs whose constant names and values differ, such as
	 * FEED_PUSH_TAG with feed_tag and FEED_PUSH_ID with feed_id. Code matches on the value, not on
	 * the name.
	 */
	String FEED_PUSH_TAG = "feed_tag"; 
	String FEED_PUSH_ID = "feed_id";
	String CHARACTER_PUSH_ID = "character_id"; 
	String EVENT_PUSH_ID = "event_id";
	String TIMELINE_PUSH_ID = "timeline_id";
	
	/**
	 * This is the only non-String member. Because it is a constant true, a branch on it in other
	 * classes is fixed when they are compiled, not at run time.
	 */
	boolean IS_LOGGER = true;
	
	String DISABLE_IMA_CLICK = "disableImaClick";
	
	// Facebook 
	String FACEBOOK_ID_KEY = "facebookAppId";
	String FACEBOOK_ACCESS_TOKEN_KEY = "facebookAccessToken";
	String FACEBOOK_ACCESS_EXPIRATION_KEY = "facebookAccessExpiration";
	String FACEBOOK_USER_PROFILE_ID = "facebookUserProfileID";
	String FACEBOOK_PEMISSIONS_KEY = "facebookPermission";
	/**
	 * The value crossDomainAccountsId does not follow the constant's name, so search by the value
	 * when tracing where this entry is read or written.
	 */
	String NEW_ACCOUNTS_ID_KEY = "crossDomainAccountsId";
	String ACCOUNT_ID_KEY = "accountId";
	String BROADCASTER_ID_KEY = "broadcasterId";
	String ENHANCED_FACEBOOK_PERMISSION = "enhanced_Facebook_Permission";
	
	//Google 
	String GCM_REGISTRATION_ID = "gcmRegistrationId";
	String GOOGLE_API_KEY = "googleApiKey"; 
	String GOOGLE_API_PROJECT_NUMBER = "googleApiProjectNumber"; 
	
	// VCAS 
	String VCAS_BOOT_ADDRESS = "vcasBootAddress";
	String VCAS_COMPANY_NAME = "vcasCompanyName";
	
	String API_KEY = "apiPrivateKey";
	
	// Locale
	String APP_LOCALE = "appLocale";
	
	String PLAYER_SOCIALBAR_KEY = "usePlayerSocialbar";
	
	String TWITTER_CONSUMER_KEY = "twitterKey";
	String TWITTER_CONSUMER_SECRET = "twitterSecret";
	/**
	 * The four admin hosts each end with a slash, so a path joined onto one should start without
	 * its own leading slash.
	 */
	String DEMO_SERVER_HOST = "https://admin.demo.platform.example/";
	String DEV_SERVER_HOST = "https://admin.d8v.platform.example/";
	String QA_SERVER_HOST = "https://admin.qa.platform.example/";	
	String PRODUCTION_HOST = "https://admin.platform.example/";
	String PUBLIC_PAGE_HOST ="http://public-page.example/";
	String CUSTOM_ZAPP_SERVER = "custom_zapp_server";
	String CUSTOM_STARS_SERVER = "custom_stars_server";
	String CUSTOM_CALLETRO2_SERVER = "custom_calletro_server";
	String FORCE_SERVERS_FROM_PROPERTIES = "force_servers_from_properties";
	
	String MEDIA_PLAYER_CONTROLLER = "mediaPlayerController";
	
	String SERVER_TYPE = "server_type";
	String STARS_SERVER_TYPE = "stars_server_type";
	String ZAPP_SERVER_TYPE = "zapp_server_type";
	
	String FROM = "from";
	String TIME = "time";
	String CONVERTED = "converted";
	String DID_USE_FEATURE = "did_use_feature";
	String BANNER_PATERN = "%@";
	String SINGLE_BUNDLE_VERSION = "single_bundle_version";
	
	String TIMELINES = "timelines";
	String TIMELINEID = "timelineId";
	String USER_ALLOWED_PUSH = "userAllowedPush";
	
	String IS_FEED_FEATURE_ACTIVE_KEY = "isFeedFeatureActive";
	
	/**
	 * The stored key is cancelMailException, not the wording of the constant's name.
	 */
	String TO_CANCEL_UN_CAUGHT_EXCEPTION = "cancelMailException";
	
	String PUBLIC_TAG_KEY = "publicTagKey";
	String PUBLIC_REGISTERED_KEY = "publicRegisteredKey";
	String PUBLIC_WELCOME_TEXT_KEY = "publicWelcomeKey";
	String PUBLIC_ID_KEY = "publicIdKey";

	String APP_PUBLIC_PAGE = "app_public_page";
	String INTERSTITIAL_INTERVAL = "interstitial_expiration_interval";
	String SHOW_IN_PORTRAIT = "set_intetitial_orientation_portrait";	
	String GOOGLE_INTERSTITIAL_AD_TYPE = "google_adunit_interstitial_type";
	String FAVORITES_LIST_KEY = "favoritesList";
	String SORTED_FAVORITES_LIST_KEY = "favListSorted";
	String ZAPP_VERSION = "zapp_app_version";
	String ZAPP_APP_VERSION_ID = "zappVersionId";
	String ZAPP_APP_FAMILY_ID = "appFamilyId";
	String COUNT = "count";
	String MODEL_KEY = "model_key";

	String DISPLAY_CUSTOM_NOTIFICATION = "displayCustomNotification";
	String POST_VOD_PROMOTED_LIST = "post_vod_promoted_list";
	String CHARACTER_FEED_JSON_KEY = "characterJson"; 

	String  SILENT_UUID_FAILURE =  "uuid_failure";
	
	String IGNORE_DEBUG_DIALOG = "ignore_debug_dialog";

	String LOAD_ACCOUNT_WITH_VOUCHER_TEMPLATES = "loadAccountWithVoucherParams";
	String LEGACY_APP = "legacyApp" ;
	String IS_TABLET_PORTRAIT = "isTabletPortrait";
	String PLAYER_OFF_FEATURE_ENABLED = "playerOffFeatureEnabled";
	String USE_REDIRECT_FOR_VIDEO_PREROLL = "useRedirectForVideoPreroll";
	String VIDEO_ADS_PROVIDER = "videoAdsProvider";
	String SHOULD_HIDE_AUDIO_PLAYER_NOTIFICATION = "shouldHideAudioPlayerNotification";
	String DISABLE_PLAYER_RESUME_PERSISTANT_KEY = "disablePlayerResume";
	String APP_VERION_CODE = "appVersionCode";
	String ALTERNATIVE_BUNDLE_ID = "alternativeBundleId";
	String ALARM_MANGER_PROGRAM_JSON = "alarmManegerProgramJson";
	String ALARM_MANGER_NOTIFICATION_TO_PLAY_CHANNEL = "alarmManegerNotificationToPlayChannel";
	String AVOID_REMOTE_PLUGIN_CONFIGURATIONS_FETCHING = "avoidRemotePluginConfigurationsFetching";
	String CHANNEL_PAYLOAD_PARAMS = "channelPayloadParams";
	String VODITEM_PAYLOAD_PARAMS = "voditemPayloadParams";
	
	String VALIDATION_FLOW_CLASS_NAME = "validationFlowClassName";
	String PLAYER_360_CLASS_NAME = "player360ClassName";
	String FORCE_VOD_MP4_STREAM = "force_vod_mp4_stream";
	String REMOVE_FONT_PADDING = "removeFontPadding";
	String TIMELINE_GENERAL_INFO = "timeline_general_info";
	String IS_PHONE_LANDSCAPE = "isPhoneLandscape";
	String ALERT = "alert";
	String SOUND = "sound";
	/**
	 * Unlike the other keys, this value ends with an underscore, so it reads as a prefix with more
	 * text joined after it. Keep the underscore, or entries already written will no longer match.
	 */
	String TIMEZONE_ID = "timezoneId_";
	String IS_RTL = "isRtl";
	String URL_SCHEME_PREFIX = "url_scheme_prefix";
	String URL_SCHEME_DATA = "url";
	String USE_PLAYER_FOLLOW_REDIRECT = "usePlayerFollowRedirect";
	String SHOULD_OVERRIDE_TABLET_BEHAVIOR = "shouldOverrideTabletBehavior";
	String LOCALE = "locale"; 
	/**
	 * FEED_ID and EVENT_ID hold the same strings as FEED_PUSH_ID and EVENT_PUSH_ID, so either name
	 * of a pair reaches the same entry.
	 */
	String FEED_ID = "feed_id";
	String EVENT_ID = "event_id";
	String DO_NOT_USE_UDID = "dont_use_udid";
	String CHROMECAST_APP_ID = "chromecast_app_id";
	String ZAPP_PIPES_ENABLED = "zappPipesEnabled";
	String ACHIEVMENTS_URL = "achievments_url";
	String ACHIEVMENTS_VIP_IMG_URL = "achievementImagePlaceHolder";
	String ZOOM_OUT_PRELOADER_WEBVIEW = "zoomOutPreloaderWebview";
	String EPG_DISABLED_KEY = "epgDisabled";
	String IS_EPG_HANDLER_ENABLED = "isEPGHandlerEnabled";
	
	String IS_INTERNAL_PUSH_HANDLER_ENABLED = "isInternalPushHandlerEnabled";
	String IS_INTERSTITIAL = "isInterstitial";
	/**
	 * Lookups by string are case-sensitive, so the leading capital in ZappSdkVersion must be kept.
	 */
	String ZAPP_SDK_VERSION = "ZappSdkVersion";
	
	String COLLAPSE_KEY = "collapse_key";

	String ZAPP_UIBUILDER_ROOT_API_USED = "ui_builder_root_api";
	String ZAPP_UIBUILDER_NAVIGATION_BAR_API_USED = "ui_builder_navigation_bar_api";
	String ZAPP_UIBUILDER_USED = "isUIBuilder";
	
    String HIDE_TITLES_IN_STOREFRONT_KEY = "hideTitlesInStoreFront";
	/**
	 * The value uses hyphens where most other keys use camel case or underscores, so it must be
	 * matched exactly as written.
	 */
	String STOREFRONT_REDEEM_VOUCHER_ENABLED = "storefront-redeem-voucher-enable";

	String EVENT_SOURCE_IMAGE_URL = "event_source_image_url";

	/**
	 * The question context and question data keys are two separate entries, each read and written
	 * on its own key.
	 */
	String ULTIMATE_QUESTION_CONTEXT = "questionContext";
	String ULTIMATE_QUESTION_DATA = "questionData";
	String IS_GOOGLE_PLUS_ENABLE="google_plus_enable";

}
