/*
 * Builds Language, Catagory and Message, each on its own fresh activity, first while the
 * connectivity service reports a Wi‑Fi network that is disconnected and then while it reports no
 * network at all. For each of them the test expects the offline toast and a hidden loading dialog
 * straight after construction. It then sets ResponseCode to each status, calls Showsubpopup and
 * reads the alert's message, and finally presses the alert's negative button to check that this
 * finishes the activity. The activity must be new each time, because once one is finishing the
 * last assertion would pass without the class under test doing anything.
 */
package com.LanreVio.SmsClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.function.IntConsumer;

/** Language, Catagory and Message: without a connection (or any network), and the alert each server status opens. */
@RunWith(RobolectricTestRunner.class)
public class ServerAlertTest {
	/**
	 * CODES and TEXTS are parallel and must keep the same length and order: the alert for CODES[i]
	 * must read TEXTS[i] plus " Please try after few minutes.", so 404 gives "It seems to be some
	 * server problem. Please try after few minutes.".
	 */
	static final int[] CODES = { 204, 400, 401, 403, 404, 408, 500, 501, 502, 503 };
	static final String[] TEXTS = { "There seems to be some problem.", "Some server activity is going on.",
			"You are restricted by the server.", "The access is denied.", "It seems to be some server problem.",
			"Request timeout.", "Server is under maintenance.", "Some unexpected issue.",
			"Service is taking time to deliver.", "Service is temporarily unavailable." };

	@Test
	public void offlineToastThenEachStatusHasItsTextAndExitFinishes() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network info is built as available, but in the DISCONNECTED state, so this pass
		// covers a network that exists but has no connection.
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		// The same three checks run under each network state, so both the disconnected and the
		// null answer must lead to the offline toast.
		offline();
		shadowOf(network).setActiveNetworkInfo(null); // no network at all
		offline();
	}

	/**
	 * check runs straight after each constructor, so the toast it reads can only come from that
	 * constructor.
	 */
	private static void offline() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Language language = new Language(activity, 0, false);
		check(activity, code -> {
			language.ResponseCode = code;
			language.Showsubpopup();
		});
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Catagory catagory = new Catagory(activity, "10");
		check(activity, code -> {
			catagory.ResponseCode = code;
			catagory.Showsubpopup();
		});
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Message message = new Message(activity, "1001", 1, 0);
		check(activity, code -> {
			message.ResponseCode = code;
			message.Showsubpopup();
		});
	}

	/**
	 * showFor sets the status and reopens the alert, so each assertion reads the dialog that call
	 * just opened.
	 */
	private static void check(Activity activity, IntConsumer showFor) {
		assertEquals(" Please Connect The Internet  ", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog
		// Clearing the toasts means the next class's check has to see a toast that it raised
		// itself, not this one.
		ShadowToast.reset();
		showFor.accept(0); // no answer
		// Status 0 is the only case whose text has no "try after" suffix.
		assertEquals("It could not load due to slow internet connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		for (int i = 0; i < CODES.length; i++) {
			showFor.accept(CODES[i]);
			assertEquals(TEXTS[i] + " Please try after few minutes.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		}
		// After the loop the latest alert is the one for the last status, 503, and its negative
		// button is used for the exit check.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Royal Messaging", shadowOf(alert).getTitle().toString());
		alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper lets anything the click posted run before isFinishing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
