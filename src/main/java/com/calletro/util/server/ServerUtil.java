/*
 * Maps the numeric server_type app property to an environment. getServerName turns it into a
 * display key, and getHostBaseUrl turns it into the admin base URL, unless a custom server URL
 * saved in preferences overrides it. Types 1 to 4 stand for production, demo, QA and development.
 */
package com.calletro.util.server;

import com.calletro.util.AppData;
import com.calletro.util.PreferenceUtil;
import com.calletro.util.StringUtil;

public class ServerUtil
{
	public static final String QA_KEY 					= "QA";
	public static final String DEMO_KEY 				= "Demo";
	public static final String PRODUCTION_KEY 			= "Production";
	public static final String DEV_KEY					= "Development";
	
	public static final int PRODUCTION_SERVER			= 1;
	public static final int DEMO_SERVER					= 2;
	public static final int QA_SERVER					= 3;
	public static final int DEV_SERVER					= 4;
	
	public static final String DEV_UNKNOWN				= "UNKNOWN";

	public enum EncodingFormat {Default, UTF8, ISO88591}

	public static String getServerName()
	{
		String rc;

		try
		{
			int serverType;
			// A missing or non-numeric property makes parseInt throw NumberFormatException, caught
			// below, so the result falls back to UNKNOWN. An unlisted number such as 7 reaches the
			// default case instead.
			serverType = Integer.parseInt(AppData.getProperty("server_type"));

			switch (serverType)
			{
			case PRODUCTION_SERVER:
				rc = PRODUCTION_KEY;
				break;
			case DEMO_SERVER:
				rc = DEMO_KEY;
				break;
			case QA_SERVER:
				rc = QA_KEY;
				break;
			case DEV_SERVER:
				rc = DEV_KEY;
				break;
			default:
				rc = DEV_UNKNOWN;
			}
		} catch (NumberFormatException nfe)
		{
			rc = DEV_UNKNOWN;
			nfe.printStackTrace();
		}

		return rc;
	}

	public static int getServerTypeConfiguration ()
	{
		String serverType = AppData.getProperty("server_type");

		// Unlike getServerName, a missing property means production here, while a non-numeric one
		// throws NumberFormatException to the caller.
		return serverType == null ? PRODUCTION_SERVER : Integer.parseInt(serverType);
	}

	public static String getHostBaseUrl ()
	{
		return getHostBaseUrl(false);
	}

	public static String getHostBaseUrl (boolean alternateUrl)
	{
		String rc;

		// A custom server URL stored in the preferences takes precedence
		String customUrl = PreferenceUtil.getInstance().getStringPref("custom_calletro_server", null);

		if (StringUtil.isEmpty(customUrl))
		{
			// Regular server URL
			int serverType = getServerTypeConfiguration();
			
			switch (serverType)
			{
			case PRODUCTION_SERVER:
				// The alternate flag only matters for production; the other types ignore it.
				rc = alternateUrl ? "http://alt-host.example/" : "https://admin.vendor.example/";
				break;
			case DEMO_SERVER:
				rc = "https://admin.demo.vendor.example/";
				break;
			case QA_SERVER:
				rc = "https://admin.qa.vendor.example/";
				break;
			case DEV_SERVER:
				rc = "https://admin.d8v.vendor.example/";
				break;
			default:
				// Unlisted types return the custom value as read, which in this branch is null or
				// empty.
				rc = customUrl;
			}
			
		}
		else
		{
			rc = customUrl;
		}
		
		return rc;
	}
}
