package com.dalrerio.skillit.android.sdk;

import com.dalrerio.skillit.android.sdk.messages.SSError;
import com.dalrerio.skillit.android.sdk.messages.SSResponse;

/**
 * Called from the communicator's reply handler. failure(null) means there is no service
 * connection, not an error from Skill It.
 */
public interface SSCallback{
	/**
	 * The message has been sent correctly and a success response has been received.
	 * @param response The response object
	 */
	void success( SSResponse response );
	/**
	 * The message has not been sent either because there has been some connection
	 * problem, either the app is not installed. In that case the parameter would be null. Or because
	 * some error occured on the Skill It side. In that case a non null SSError object is be returned
	 * @param error The error object
	 */
	void failure( SSError error );
}
