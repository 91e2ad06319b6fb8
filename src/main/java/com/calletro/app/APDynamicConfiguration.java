package com.calletro.app;

/**
 * Singleton that tracks whether the dynamic configuration is dirty.
 */
public class APDynamicConfiguration {
	
	private static final String TAG = APDynamicConfiguration.class.getSimpleName();

	private static APDynamicConfiguration instance;
	/**
	 * Starts true, so isDirty() reports dirty until setDirty(false) is called.
	 */
	private static boolean dirty = true;
	
	private APDynamicConfiguration(){

	}
	
	/**
	 * Retrieve an instance of the current <code>APDynamicConfiguration</code>.
	 * 
	 * @return an instance of APDynamicConfiguration
	 */
	public static synchronized APDynamicConfiguration getInstance() {

		if (instance == null) {
			instance = new APDynamicConfiguration();
		}

		return instance;
	}
	
	public void reset(){
	}
	
	public static boolean isDirty() {
		// The flag is static, so every caller shares one value whatever instance is returned.
		getInstance();
		return dirty;
	}
	
	public static void setDirty(boolean dirty) {
		getInstance();
		APDynamicConfiguration.dirty = dirty;
	}

}
