package com.dalrerio.skillit.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SSUtils {

	private static final String SKILL_IT_PACKAGE = "com.dalrerio.skillit";

	/**
	 * The key hash of the certificate that signed the calling game
	 * @param activity The game's activity
	 * @return Base64 of the SHA-1 of the first signature, or null if the game is not signed
	 */
	public static String getCertificateKeyHash(Activity activity) {
		// Both caught failures also give null, so callers can't tell an unsigned game from a
		// failed lookup.
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
			if(info.signatures == null || info.signatures.length == 0){
				return null;
			}
			// Only the first signature counts, so a game with several certificates is known by
			// that one.
			Signature signature = info.signatures[0];
			// "SHA" is SHA-1: 20 bytes, which is 28 Base64 characters with padding.
			MessageDigest md = MessageDigest.getInstance("SHA");
			md.update(signature.toByteArray());
			// NO_WRAP keeps a trailing newline out of the hash.
			return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}

	/**
	 * Checks whether the Skill It app is installed in the device
	 */
	public static boolean isSkillItAPPInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo(SKILL_IT_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
