/*
 * Drives the bridge activity from a script of calls and waits after each one until output goes
 * quiet. The run method reads the calls file and splits each line at its first space into a name
 * and an optional argument. It then taps a dialog button, adds message counts on StubServer, or
 * calls a public method of Kick9Unity3dActivity by reflection, with either no argument or one
 * String. After every line, settle runs the main looper and counts log entries under
 * UnityPlayer.TAG, so a step is done once that count stops growing. StubServer is started before
 * the activity is set up and stopped only after the activity is destroyed.
 */
package com.ixnovio.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.ixnovio.platform.login.VariableManager;
import com.ixnovio.stubs.StubServer;
import com.ixnovio.unity3d.Kick9Unity3dActivity;
import com.unity3d.player.UnityPlayer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does Unity's part and no more. It starts the server stand-in, lets Robolectric
 * create the bridge activity as Android would, then calls each kick9_unity3d_* method of the
 * calls file (-Dcalls=FILE) by name, as Unity does, and lets the main looper and the network run
 * until the answers are in. Two kinds of line stand for others than Unity: "player.confirm" or
 * "player.cancel" taps a button of the dialog on screen, and "standin.messages {"sys":N,"cs":N}"
 * adds unread messages for the signed-in user on the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Kick9Example {

	@Test
	public void run() throws Exception {
		StubServer.start();
		// Android fires the alarms that local notifications set
		ShadowAlarmManager.setAutoSchedule(true);
		// setup() takes the activity through create, start and resume before the first scripted
		// call.
		ActivityController<Kick9Unity3dActivity> controller = Robolectric.buildActivity(Kick9Unity3dActivity.class).setup();
		Kick9Unity3dActivity activity = controller.get();
		// The default path is relative to the working directory; each line is trimmed first, so
		// indented comments and blank lines are skipped too.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			// A line with no space is all name, with a null argument; "standin.messages
			// {"sys":2,"cs":1}" gives the name "standin.messages" and the JSON text as the
			// argument.
			int space = line.indexOf(' ');
			String name = space < 0 ? line : line.substring(0, space);
			String argument = space < 0 ? null : line.substring(space + 1).trim();
			System.out.println("> " + line);
			if (name.startsWith("player.")) {
				// Any "player." name other than "player.confirm" taps the negative button; the
				// latest dialog must be an AlertDialog, or the cast throws.
				AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
				dialog.getButton(name.equals("player.confirm") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
			} else if (name.equals("standin.messages")) {
				JSONObject counts = new JSONObject(argument);
				// Missing "sys" or "cs" keys count as 0 through optLong; the user id is whatever
				// VariableManager holds at that moment, so a sign-in line should come before this
				// one.
				StubServer.addMessages(VariableManager.getInstance().getUserId(), counts.optLong("sys"), counts.optLong("cs"));
			} else if (argument == null) {
				// getMethod finds only public methods; an unknown name throws
				// NoSuchMethodException, which ends the whole run.
				Kick9Unity3dActivity.class.getMethod(name).invoke(activity);
			} else {
				Kick9Unity3dActivity.class.getMethod(name, String.class).invoke(activity, argument);
			}
			settle();
		}
		// The activity is taken down through its lifecycle before the server stops, so shutdown
		// calls can still reach StubServer.
		controller.pause().stop().destroy();
		StubServer.stop();
	}

	/**
	 * Runs the main looper, its clock moving with real time (so alarms fire), until no message has
	 * reached Unity for a second (ten at most).
	 */
	private static void settle() throws InterruptedException {
		// The ten-second cap, in nanoseconds.
		long end = System.nanoTime() + 10000000000L;
		long quietSince = System.nanoTime();
		int seen = ShadowLog.getLogsForTag(UnityPlayer.TAG).size();
		// The loop ends at the cap or after one full second with no new UnityPlayer.TAG entry; for
		// example, an entry logged at 0.4 s resets quietSince, so the loop runs until at least 1.4
		// s.
		while (System.nanoTime() < end && System.nanoTime() - quietSince < 1000000000L) {
			// idleFor moves the looper's clock 10 ms and runs what falls due, and the real sleep
			// gives network threads the same time to deliver replies.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
			int now = ShadowLog.getLogsForTag(UnityPlayer.TAG).size();
			if (now != seen) {
				seen = now;
				quietSince = System.nanoTime();
			}
		}
	}
}
