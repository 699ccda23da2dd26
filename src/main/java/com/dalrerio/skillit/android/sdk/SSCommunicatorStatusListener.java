package com.dalrerio.skillit.android.sdk;

/**
 * Called from the service connection. SkillIt forwards both events to its Listener.
 */
public interface SSCommunicatorStatusListener{
	/**
	 * The communication service is now up and connected to Skill It.
	 */
	void onConnected();
	/**
	 * The communication service is now down and no longer connected to Skill It.
	 */
	void onDisconnected();
}
