package com.dalrerio.skillit.android.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dalrerio.skillit.android.sdk.messages.SSEndGameMessage;
import com.dalrerio.skillit.android.sdk.messages.SSError;
import com.dalrerio.skillit.android.sdk.messages.SSIntermediateGameMessage;
import com.dalrerio.skillit.android.sdk.messages.SSResponse;
import com.dalrerio.skillit.android.sdk.messages.SSStartGameMessage;
import com.dalrerio.skillit.android.sdk.model.SSChallenge;
import com.dalrerio.skillit.android.sdk.model.SSIntermediateGameDataModel;

/**
 * Static facade over one session. It holds the challenge, activity and communicator between
 * initSession and closeSession.
 */
public class SkillIt {

    //singleton instance
    private static volatile SkillIt mInstance;
    private SSChallenge mChallenge;
    private Activity mActivity;
    private SSCommunicator mCommunicator;
    private Listener mListener;
    private String mKeyHash;
    
    /**
     * Forwards communicator state to the session listener, which may be null.
     */
    private final SSCommunicatorStatusListener mCommunicatorStatusListener = new SSCommunicatorStatusListener() {
		
		@Override
		public void onDisconnected() {
			if(mListener != null){
				mListener.onCommunicatorDisconnected();
			}
		}
		
		@Override
		public void onConnected() {
			if(mListener != null){
				mListener.onCommunicatorConnected();
			}
		}
	};


    //prevent instantiation other than from getInstance
    private SkillIt() {}

    //singleton getter
    private static SkillIt getInstance() {
        // mInstance is volatile, so the unsynchronized first read sees a fully built instance.
        if (mInstance == null)
            synchronized (SkillIt.class) { // lock to prevent double instantiation of the same class
                if (mInstance == null)
                    mInstance = new SkillIt();
            }
        return mInstance;
    }

    public static String initSession(Activity activity) {
        return initSession(activity, null);
    }

    /**
     * Init a GameSession
     * @param activity
     * @return The game state of the received challenge, or null if no session was started
     */
    public static String initSession(Activity activity, Listener listener) {
            // A session starts only when the activity was launched with a challenge extra.
            // Otherwise nothing is set and null is returned.
            String result = null;
            Intent intent = activity.getIntent();
            if ( intent != null && intent.hasExtra("challenge")) {
                // The activity is stored first because isAppInstalled reads it. It is cleared
                // again when Skill It is missing, so later calls do nothing.
                getInstance().mActivity = activity;
                if (isAppInstalled() == false){
                	getInstance().mActivity = null;
                }else{
	                getInstance().mListener = listener;
	                // Binding starts here. Messages sent before the connection completes fail with
	                // failure(null).
	                getInstance().init();
	                getInstance().mChallenge = (SSChallenge) intent.getSerializableExtra("challenge");
	                getInstance().mKeyHash = SSUtils.getCertificateKeyHash(activity);
	                result = getInstance().mChallenge.getGameState();
                }
            }
            return result;
    }

    public static void startGame() {
        startGame(null);
    }

    /**
     * Lets Skill It know that the game has just started.
     */
    public static void startGame(SSCallback callback) {
    	// isInitialized must come first: isAppInstalled calls getInstance, which would create an
    	// empty instance.
    	if(isInitialized() && isAppInstalled()){
	    	SSStartGameMessage md = new SSStartGameMessage(getInstance().mChallenge, getInstance().mActivity.getPackageName(), getInstance().mKeyHash);
    		getInstance().mCommunicator.trySendMessage(md, callback);
    	}
    }

    /**
     * Updates the score.
     * @param intermediateGameDataModel The intermediate data obtained from the game
     */
    public static void updateGameScore( SSIntermediateGameDataModel intermediateGameDataModel) {
        updateGameScore(intermediateGameDataModel, null);
    }

    /**
     * Updates the score.
     * @param intermediateGameDataModel The intermediate data obtained from the game
     * @param callback The callback to be notified
     */
    public static void updateGameScore( SSIntermediateGameDataModel intermediateGameDataModel, SSCallback callback ) {
    	if(isInitialized() && isAppInstalled()){
    		SSIntermediateGameMessage md = new SSIntermediateGameMessage(getInstance().mChallenge, getInstance().mActivity.getPackageName(), getInstance().mKeyHash, intermediateGameDataModel);
    		getInstance().mCommunicator.trySendMessage(md, callback);
    	}
    }

    /**
     * Lets Skill It know that the game has ended.
     * @param score The final user score
     * @param extra Extra data sent along with the score
     */
    public static void endGame(final long score, String extra) {
        SSCallback sscallback = new SSCallback() {
			
			@Override
			public void success(SSResponse response) {
				// Only a successful end response finishes the game. Failures are ignored here.
				getInstance().terminateGameApp(score);
			}
			
			@Override
			public void failure(SSError error) {
				
			}
		};
        endGame(score, extra, sscallback);
    }

    /**
     * Lets Skill It know that the game has ended and exposes a callback
     * @param score The final user score
     * @param extra Extra data sent along with the score
     * @param callback The callback to be notified
     */
    public static void endGame(final long score, final String extra, final SSCallback callback) {
    	if(isInitialized() && isAppInstalled()){
    		// On success the game app is ended and the caller's callback is not called. Only
    		// failures are forwarded to it.
    		SSCallback sscallback = new SSCallback() {
    			
    			@Override
    			public void success(SSResponse response) {
    				getInstance().terminateGameApp(score);
    			}
    			
    			@Override
    			public void failure(SSError error) {
    				if(callback != null){
    					callback.failure(error);
    				}
    			}
    		};
    		
    		SSEndGameMessage md = new SSEndGameMessage(getInstance().mChallenge, score, extra, getInstance().mActivity.getPackageName(), getInstance().mKeyHash);
    		getInstance().mCommunicator.trySendMessage(md, sscallback);
    	}
    }

    /**
     * Closes the GameSession
     */
    public static void closeSession() {
    	if(isInitialized() && isAppInstalled()){
	        getInstance().mCommunicator.unbindService(getInstance().mActivity);
	        getInstance().mCommunicator = null;
	        getInstance().mActivity = null;
	        getInstance().mChallenge = null;
	        getInstance().mListener = null;
	        getInstance().mKeyHash = null;

	        // Dropping the singleton lets the next initSession build a fresh instance.
	        mInstance = null;
    	}
    }

    /**
     * Checks that the Skill It app is correctly installed in the device
     */
    public static boolean isMainAppInstalled( Context context ) {
    	return SSUtils.isSkillItAPPInstalled(context);
    }

    /**
     * It checks that the GameSession has not been initialised yet
     * @throws IllegalStateException if initSession has been already called
     */
    private static void checkAlreadyInitialized() {
        if (mInstance != null) {
            throw new IllegalStateException("SkillIt.initSession() was already previously called!");
        }
    }

    /**
     * Private helper method to check whether the game session has been correctly initialised
     * @return True if a session instance exists
     */
    private static boolean isInitialized() {
        return (mInstance != null);
    }
    
    private static boolean isAppInstalled(){
    	return getInstance() != null && getInstance().mActivity != null && SSUtils.isSkillItAPPInstalled(getInstance().mActivity);
    }
   

    /**
     * Private helper method to set up all the SSCommunicator stuff required to be able to send Messages to the Skill It app
     */
    private void init() {
    	mCommunicator = new SSCommunicator( this, mCommunicatorStatusListener );
    	// Binding is started from a separate thread. The connection callbacks still arrive on the
    	// main thread.
    	Thread t = new Thread(){
    		@Override
    		public void run() {
    			mCommunicator.bindService(getInstance().mActivity);
    		}
    	};
    	t.start();
    }

    private void checkAppInstalled() {
    	 if (SSUtils.isSkillItAPPInstalled(getInstance().mActivity) == false ) {
             throw new IllegalStateException("Is the Skill It App installed ?");
         }
    }

    private Intent getIntent() {
        return getInstance().mActivity.getIntent();
    }
    
    private void terminateGameApp(long score){
    	Activity context = getInstance().mActivity;
    	SSChallenge challenge = getInstance().mChallenge;
    	// The score is stored on the challenge that goes back to Skill It as the challenge extra.
    	challenge.setUserScore(score);
    	
    	final PackageManager pm = context.getPackageManager();
    	try {
		    Intent launchIntent = pm.getLaunchIntentForPackage("com.dalrerio.skillit");
		    if(launchIntent != null){
		    	launchIntent.putExtra("challenge", challenge);
		    	context.startActivity(launchIntent);
		    }

	    }catch (ActivityNotFoundException anfe) {
	    	
	    }finally{
	    	// The game activity is finished in every case, even when Skill It cannot be launched.
	    	context.finish();
	    }
    }
    
    /**
     * Optional session listener. It may be null, and every call to it is guarded.
     */
    public interface Listener{
        /**
        * The communication service is now up and connected to Skill It.
        */
        void onCommunicatorConnected();
        /**
        * The communication service is now down and no longer connected to Skill It.
        */
        void onCommunicatorDisconnected();
    }

}
