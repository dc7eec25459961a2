package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's UnityPlayer, which is not rebuilt here. Each message that the
 * bridge sends to Unity is printed on one line of standard output and logged under the tag
 * "Unity", so a run and a test can both read what reached Unity.
 */
public class UnityPlayer {
	public static final String TAG = "Unity";

	/**
	 * No GameObject method is called here, unlike Unity, which invokes the named one.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		String line = gameObject + " " + method + " " + message;
		System.out.println(line);
		Log.i(TAG, line);
	}
}
