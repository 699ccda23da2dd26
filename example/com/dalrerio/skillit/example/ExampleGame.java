/*
 * Plays one whole Skill It session from the game's side on a Robolectric device. play() installs
 * the stub Skill It app, gives the game a signature and launches GameActivity with a challenge
 * extra. The activity opens the session in onCreate, and its listener sets mConnected, which
 * play() polls while idling the main looper. The game then sends a start, two score updates and an
 * end, idling after each call. Finally it prints what the stub received and the intent that
 * relaunches Skill It.
 */
package com.dalrerio.skillit.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.dalrerio.skillit.android.sdk.SSCallback;
import com.dalrerio.skillit.android.sdk.SSCompetitionType;
import com.dalrerio.skillit.android.sdk.SkillIt;
import com.dalrerio.skillit.android.sdk.messages.SSBaseMessage;
import com.dalrerio.skillit.android.sdk.messages.SSError;
import com.dalrerio.skillit.android.sdk.messages.SSResponse;
import com.dalrerio.skillit.android.sdk.model.SSChallenge;
import com.dalrerio.skillit.android.sdk.model.SSGame;
import com.dalrerio.skillit.android.sdk.model.SSIntermediateGameDataModel;
import com.dalrerio.skillit.services.SSMessageListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A game launched by Skill It with a challenge, played through one whole session.
 * Run it with: mvn -q test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

	//the shortest game: it starts its session as soon as it is created
	public static class GameActivity extends Activity implements SkillIt.Listener {
		String mGameState;
		/**
		 * Set and cleared only by the listener callbacks below; play() polls it to know when
		 * messages can be sent.
		 */
		boolean mConnected;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Called in onCreate so the session reads this activity's launch intent, which carries
			// the challenge; the activity serves as both the game and the listener.
			mGameState = SkillIt.initSession(this, this);
		}

		public void onCommunicatorConnected() {
			mConnected = true;
		}

		public void onCommunicatorDisconnected() {
			mConnected = false;
		}
	}

	/**
	 * Shared by every call in play() and only prints. failure checks for a null error because a
	 * message sent before the connection is up fails with no SSError, as SkillItTest expects.
	 */
	private final SSCallback mPrinter = new SSCallback() {
		public void success(SSResponse response) {
			System.out.println("Skill It replied: " + response.getMessage());
		}

		public void failure(SSError error) {
			System.out.println("Skill It failed: " + (error == null ? null : error.getMessage()));
		}
	};

	@Test
	public void play() {
		Application application = RuntimeEnvironment.getApplication();
		SSMessageListenerService.install(application);
		// Without a signature SSUtils finds no key hash, and the stub service answers any message
		// whose key hash is null with an SSError, so this signature lets the session's messages
		// succeed.
		shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).signatures =
				new Signature[]{ new Signature("0123456789abcdef") };

		// Challenge 42, a duel; its last argument is the game state that initSession hands back,
		// printed below as "level 3, 2 lives".
		SSChallenge challenge = new SSChallenge(42, SSCompetitionType.DUEL, new SSGame(), 500, "level 3, 2 lives");
		Intent intent = new Intent(application, GameActivity.class).putExtra("challenge", challenge);
		GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		System.out.println("Game state of the challenge: " + game.mGameState);

		// Binding finishes through work posted to the main looper, so idling it in a loop lets the
		// listener run; the 5-second wall-clock cap ends the loop if it never connects.
		long deadline = System.currentTimeMillis() + 5000;
		while(!game.mConnected && System.currentTimeMillis() < deadline){
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Connected to Skill It: " + game.mConnected);

		SkillIt.startGame(mPrinter);
		// Each idle lets the stub handle the message just sent and reply before the next one goes
		// out, so mPrinter's lines come in send order.
		shadowOf(Looper.getMainLooper()).idle();
		// The last field is the game state data the stub echoes back, so this reply ends with
		// "game state data level 4, 2 lives".
		SkillIt.updateGameScore(new SSIntermediateGameDataModel("Level done", 120, "", 2, "3", "level_end", "level 4, 2 lives"), mPrinter);
		shadowOf(Looper.getMainLooper()).idle();
		SkillIt.updateGameScore(new SSIntermediateGameDataModel("Life lost", 180, "", 1, "4", "life_lost", "level 4, 1 life"), mPrinter);
		shadowOf(Looper.getMainLooper()).idle();
		// No callback here; SkillItTest expects endGame to relaunch Skill It with the final score
		// in the challenge and to finish the game activity, which the lines below read back.
		SkillIt.endGame(250, "finished level 4");
		shadowOf(Looper.getMainLooper()).idle();

		// sReceived holds every message the stub got in arrival order; install() cleared it at the
		// start of play().
		for(SSBaseMessage message : SSMessageListenerService.sReceived){
			System.out.println("Skill It received: " + message.getMessageType() + " of challenge " + message.getChallengeId()
					+ " with key hash " + message.getKeyHash());
		}
		// The relaunch is read from the activity's shadow; its challenge extra is expected to
		// carry the 250 passed to endGame.
		Intent relaunch = shadowOf(game).getNextStartedActivity();
		SSChallenge returned = (SSChallenge) relaunch.getSerializableExtra("challenge");
		System.out.println("Skill It relaunched with user score " + returned.getUserScore());
		System.out.println("Game activity finished: " + game.isFinishing());
		SkillIt.closeSession();
	}
}
