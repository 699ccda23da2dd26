/*
 * Connects the SDK to a service in the Skill It app through Android Messenger IPC. bindService
 * starts the binding, and RemoteServiceConnection then stores the service Messenger, sets the
 * bound flag and tells the status listener. trySendMessage puts a serializable message in a Bundle
 * under "data", tags it with a random key in arg1 and stores the caller's callback under that key.
 * IncomingHandler reads arg1 from each reply to find that callback, call it and drop it. Messages
 * sent before the connection completes are not queued.
 */
package com.dalrerio.skillit.android.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.SparseArray;

import com.dalrerio.skillit.android.sdk.messages.SSBaseMessage;
import com.dalrerio.skillit.android.sdk.messages.SSResponseMessage;

import java.util.Random;

public class SSCommunicator {

	private SSCommunicatorStatusListener mCommunicatorListener;
	/**
	 * Holds the pending callbacks, keyed by the arg1 value sent with each request, until a reply
	 * carrying that key arrives.
	 */
	private SparseArray<SSCallback> mCallbacksMap;
	private Messenger mMessenger = null;
	private boolean mIsBoundToService = false;
	/**
	 * Put in every request's replyTo so that the service's answers reach IncomingHandler.
	 */
	private Messenger mReplyTo = null;
	
	private ServiceConnection mServiceConnection = new RemoteServiceConnection();

	public SSCommunicator(SkillIt skillIt, SSCommunicatorStatusListener communicatorListener) {
		// The no-argument Handler attaches to the constructing thread's Looper, so replies are
		// handled on that thread.
		mReplyTo = new Messenger(new IncomingHandler());
		mCommunicatorListener = communicatorListener;
        mCallbacksMap = new SparseArray<SSCallback>();
	}
	
	public void bindService(Context context) {
		Intent intent = new Intent();
		// INRTRODUCIR AQUÍ SOLO EL NOMBRE DE LA CLASE DEL SERVICIO EN SKILL IT 
		intent.setClassName("com.dalrerio.skillit", "com.dalrerio.skillit.services.SSMessageListenerService");
		// This call returns at once, and mIsBoundToService only becomes true later, in
		// onServiceConnected.
		context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
	}
	
	public void unbindService(Context context){
		if(mIsBoundToService){
			context.unbindService(mServiceConnection);
			mIsBoundToService = false;
		}
	}

    /**
     * Try to send a message to Skill It.
     * @param messageObject The message to be sent
     * @param callback The callback to be notified, may be null
     * @return True if the message was handed to the service, false otherwise
     */
    public boolean trySendMessage(SSBaseMessage messageObject, SSCallback callback) {
        boolean bSuccess = false;
        // When not bound, the callback gets failure(null), which is the SSCallback case for a
        // connection problem. A RemoteException instead returns false without calling the
        // callback.
        if(mIsBoundToService){
            Message message = Message.obtain();
            try {	
            	int callbackMapping = getNewCallbackMapping();
            	
            	Bundle b = new Bundle();
                b.putSerializable("data", messageObject);
                message.setData(b);
                
                message.replyTo = mReplyTo;
                message.arg1 = callbackMapping;
                mMessenger.send(message);
                // A null callback is not stored, so IncomingHandler ignores any reply to that
                // request.
                if(callback != null){
                	mCallbacksMap.append(callbackMapping, callback);
                }
                bSuccess = true;
            } catch (RemoteException e) {
            }
        }else{
        	if(callback != null){
        		callback.failure(null);
        	}
        }
        return bSuccess;
    }
    
    private int getNewCallbackMapping(){
    	int n;
    	// Keeps drawing from 0 to Integer.MAX_VALUE-1 until the key is not already pending. For
    	// example, if 42 is pending and 42 comes up, it draws again.
    	do{
    		Random r = new Random();
        	n = r.nextInt(Integer.MAX_VALUE);
    	}while(mCallbacksMap.get(n) != null);
    	return n;
    }
	
	private class RemoteServiceConnection implements ServiceConnection {
		/**
		 * A service connection to the message listener service run by Skill It
		 */

        public void onServiceConnected( ComponentName className, IBinder service ) {
            mMessenger =  new Messenger(service);
            mIsBoundToService = true;
            if(mCommunicatorListener != null){
            	mCommunicatorListener.onConnected();
            }
        }

        public void onServiceDisconnected( ComponentName className ) {
        	mMessenger = null;
        	mIsBoundToService = false;
        	if(mCommunicatorListener != null){
        		mCommunicatorListener.onDisconnected();
        	}
        }
    }
	
	private class IncomingHandler extends Handler {

	    public void handleMessage(Message msg) {
	    	System.out.println("*****************************************");
	    	System.out.println("Return successfully received!!!!!!");
	    	System.out.println("*****************************************");
	    	// The service is expected to echo the request's arg1 here.
	    	int callbackMapping = msg.arg1;
	    	SSCallback messageCallback = mCallbacksMap.get(callbackMapping);
	    	if(messageCallback != null){
	            SSResponseMessage responseMessage = (SSResponseMessage) msg.getData().getSerializable("data");
	            
	            // A null payload, or one with neither a response nor an error, calls nothing, but
	            // the entry is still removed.
	            if(responseMessage != null){
		            if(responseMessage.getResponse() != null){
		            	messageCallback.success(responseMessage.getResponse());
		            }else if(responseMessage.getError() != null){
		            	messageCallback.failure(responseMessage.getError());
		            }
	            }
	            mCallbacksMap.remove(callbackMapping);
	    	}
	    }
	}
}
