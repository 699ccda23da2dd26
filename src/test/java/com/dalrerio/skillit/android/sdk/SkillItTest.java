/*
 * Tests SkillIt's static session calls against the stub Skill It service on a Robolectric device.
 * Most tests go through connectedGame, which installs the stub, optionally signs the app, launches
 * an activity with challenge 7 and waits until the shared listener reports a connection. The
 * callback stores each response or error in fields that the assertions read. The stub's sReceived
 * list, which install() clears, shows what SkillIt actually sent.
 */
package com.dalrerio.skillit.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import com.dalrerio.skillit.android.sdk.messages.SSBaseMessage;
import com.dalrerio.skillit.android.sdk.messages.SSError;
import com.dalrerio.skillit.android.sdk.messages.SSIntermediateGameMessage;
import com.dalrerio.skillit.android.sdk.messages.SSMessageType;
import com.dalrerio.skillit.android.sdk.messages.SSResponse;
import com.dalrerio.skillit.android.sdk.model.SSChallenge;
import com.dalrerio.skillit.android.sdk.model.SSGame;
import com.dalrerio.skillit.android.sdk.model.SSIntermediateGameDataModel;
import com.dalrerio.skillit.services.SSMessageListenerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SkillItTest {

	private final Application mApplication = RuntimeEnvironment.getApplication();
	/**
	 * Alias of the stub's static list, so it only holds this test's messages once install() has
	 * run in it.
	 */
	private final List<SSBaseMessage> mReceived = SSMessageListenerService.sReceived;
	private boolean mConnected;
	private SSResponse mResponse;
	private SSError mError;
	/**
	 * Kept apart from mError because a failure can arrive with a null error, as
	 * messageBeforeConnectionFailsWithNoError expects.
	 */
	private boolean mFailed;

	private final SkillIt.Listener mListener = new SkillIt.Listener() {
		public void onCommunicatorConnected() { mConnected = true; }
		public void onCommunicatorDisconnected() { mConnected = false; }
	};

	private final SSCallback mCallback = new SSCallback() {
		public void success(SSResponse response) { mResponse = response; }
		public void failure(SSError error) { mFailed = true; mError = error; }
	};

	/**
	 * SkillIt is reached only through static methods, so closing after every test, even a failed
	 * one, keeps one test's session from leaking into the next.
	 */
	@After
	public void tearDown() {
		SkillIt.closeSession();
	}

	/**
	 * Launches a plain Activity; setup() takes it through create, start and resume. The challenge,
	 * stored under the "challenge" key, has id 7, tournament type and game state "level 2".
	 */
	private Activity launchGame(boolean withChallenge) {
		Intent intent = new Intent(mApplication, Activity.class);
		if(withChallenge){
			intent.putExtra("challenge", new SSChallenge(7, SSCompetitionType.TOURNAMENT, new SSGame(), 100, "level 2"));
		}
		return Robolectric.buildActivity(Activity.class, intent).setup().get();
	}

	//a signed game with Skill It installed, connected to its service
	private Activity connectedGame(boolean signed) {
		// Must come before initSession: without Skill It installed, initSession returns null, as
		// initSessionWithoutChallengeOrSkillItStartsNothing shows.
		SSMessageListenerService.install(mApplication);
		if(signed){
			// Sets a signature on the test app's own package info, which SSUtils reads to compute
			// the key hash.
			shadowOf(mApplication.getPackageManager()).getInternalMutablePackageInfo(mApplication.getPackageName()).signatures =
					new Signature[]{ new Signature("0123456789abcdef") };
		}
		Activity game = launchGame(true);
		// The game state comes back at once, before the service has connected.
		assertEquals("level 2", SkillIt.initSession(game, mListener));
		awaitConnection();
		return game;
	}

	private void awaitConnection() {
		long deadline = System.currentTimeMillis() + 5000;
		// Idles the main looper repeatedly, because the connection callback arrives through posted
		// work; it gives up after 5 seconds of wall-clock time and then fails the assertion.
		while(!mConnected && System.currentTimeMillis() < deadline){
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(mConnected);
	}

	@Test
	public void initSessionReturnsTheGameStateAndConnects() {
		connectedGame(true);
	}

	@Test
	public void initSessionWithoutChallengeOrSkillItStartsNothing() {
		assertNull(SkillIt.initSession(launchGame(false), mListener));
		// This call has a challenge, but install() never ran in this test, so Skill It is missing
		// and it still returns null.
		assertNull(SkillIt.initSession(launchGame(true), mListener));
		// With no session open, startGame is expected to call neither callback method.
		SkillIt.startGame(mCallback);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(mConnected);
		assertNull(mResponse);
		assertFalse(mFailed);
	}

	@Test
	public void startGameSendsTheChallengeAndTheKeyHash() {
		Activity game = connectedGame(true);
		SkillIt.startGame(mCallback);
		shadowOf(Looper.getMainLooper()).idle();
		// The text is built by the stub's answer: message type, " of challenge ", then the id.
		assertEquals("START of challenge 7", mResponse.getMessage());
		SSBaseMessage message = mReceived.get(0);
		assertEquals(7, message.getChallengeId());
		assertEquals(SSCompetitionType.TOURNAMENT, message.getCompetitionType());
		assertEquals(game.getPackageName(), message.getId());
		// The key hash expected for the signature that connectedGame(true) installs.
		assertEquals("DKLq21KawuY6v5tK49+O4SHxBUc=", message.getKeyHash());
	}

	@Test
	public void updateGameScoreSendsTheGameData() {
		connectedGame(true);
		SkillIt.updateGameScore(new SSIntermediateGameDataModel("", 10, "", 3, "2", "bonus", "level 3"), mCallback);
		shadowOf(Looper.getMainLooper()).idle();
		SSIntermediateGameMessage message = (SSIntermediateGameMessage) mReceived.get(0);
		assertEquals(SSMessageType.INTERMEDIATE, message.getMessageType());
		assertEquals("level 3", message.getIntermediateGameData().getGameStateData());
		assertNotNull(mResponse);
	}

	@Test
	public void endGameRelaunchesSkillItWithTheScore() {
		Activity game = connectedGame(true);
		// The two-argument form takes no callback; the result is checked only through the relaunch
		// intent.
		SkillIt.endGame(250, "extra");
		shadowOf(Looper.getMainLooper()).idle();
		Intent relaunch = shadowOf(game).getNextStartedActivity();
		assertEquals(SSMessageListenerService.PACKAGE, relaunch.getComponent().getPackageName());
		assertEquals(250, ((SSChallenge) relaunch.getSerializableExtra("challenge")).getUserScore());
		assertTrue(game.isFinishing());
	}

	@Test
	public void endGameFromAnUnsignedGameFails() {
		Activity game = connectedGame(false);
		// The stub answers a message with a null key hash with an SSError, so failure gets an
		// error, and the game must neither finish nor start Skill It.
		SkillIt.endGame(250, "extra", mCallback);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(mError);
		assertFalse(game.isFinishing());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void messageBeforeConnectionFailsWithNoError() {
		SSMessageListenerService.install(mApplication);
		SkillIt.initSession(launchGame(true), mListener);
		SkillIt.startGame(mCallback);
		// Checked without idling, so failure must be called inside startGame itself;
		// awaitConnection then shows that the session still connects afterwards.
		assertTrue(mFailed);
		assertNull(mError);
		awaitConnection();
	}

	@Test
	public void closeSessionUnbindsSkillIt() {
		connectedGame(true);
		SkillIt.closeSession();
		// After closing, no service connection remains, and a later startGame sends nothing and
		// calls no failure.
		assertTrue(shadowOf(mApplication).getBoundServiceConnections().isEmpty());
		SkillIt.startGame(mCallback);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(mReceived.isEmpty());
		assertFalse(mFailed);
	}

	@Test
	public void isMainAppInstalledLooksSkillItUp() {
		// A fresh Robolectric package manager has no Skill It package until install() adds one.
		assertFalse(SkillIt.isMainAppInstalled(mApplication));
		SSMessageListenerService.install(mApplication);
		assertTrue(SkillIt.isMainAppInstalled(mApplication));
	}
}
