/*
 * Stand-in for the Skill It app, which can't be had here: its message service keeps each
 * message that a game sends and answers it, and install() puts the app on the Robolectric device.
 */
package com.dalrerio.skillit.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.dalrerio.skillit.android.sdk.messages.SSBaseMessage;
import com.dalrerio.skillit.android.sdk.messages.SSEndGameMessage;
import com.dalrerio.skillit.android.sdk.messages.SSError;
import com.dalrerio.skillit.android.sdk.messages.SSIntermediateGameMessage;
import com.dalrerio.skillit.android.sdk.messages.SSResponse;
import com.dalrerio.skillit.android.sdk.messages.SSResponseMessage;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class SSMessageListenerService extends Service {

	public static final String PACKAGE = "com.dalrerio.skillit";

	//what Skill It has received, in order
	public static final List<SSBaseMessage> sReceived = new ArrayList<SSBaseMessage>();

	private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			SSBaseMessage message = (SSBaseMessage) msg.getData().getSerializable("data");
			sReceived.add(message);
			Bundle b = new Bundle();
			b.putSerializable("data", answer(message));
			Message reply = Message.obtain();
			reply.arg1 = msg.arg1;
			reply.setData(b);
			try {
				msg.replyTo.send(reply);
			} catch (RemoteException e) {
			}
		}
	});

	private static SSResponseMessage answer(SSBaseMessage message) {
		if(message.getKeyHash() == null){
			return new SSResponseMessage(new SSError("Unsigned game " + message.getId()));
		}
		String text = message.getMessageType() + " of challenge " + message.getChallengeId();
		if(message instanceof SSEndGameMessage){
			text += ", score " + ((SSEndGameMessage) message).getScore();
		}else if(message instanceof SSIntermediateGameMessage){
			text += ", game state data " + ((SSIntermediateGameMessage) message).getIntermediateGameData().getGameStateData();
		}
		return new SSResponseMessage(new SSResponse(text));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mMessenger.getBinder();
	}

	/**
	 * Installs Skill It on the Robolectric device: its package, its launcher activity and this service.
	 */
	public static void install(Application application) {
		sReceived.clear();
		PackageInfo info = new PackageInfo();
		info.packageName = PACKAGE;
		shadowOf(application.getPackageManager()).installPackage(info);

		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = PACKAGE;
		launcher.activityInfo.name = PACKAGE + ".MainActivity";
		shadowOf(application.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE), launcher);

		Intent bind = new Intent().setClassName(PACKAGE, SSMessageListenerService.class.getName());
		IBinder binder = Robolectric.setupService(SSMessageListenerService.class).onBind(bind);
		shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), binder);
	}
}
