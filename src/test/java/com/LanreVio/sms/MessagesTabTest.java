/*
 * Drives the Messages tab under Robolectric, starting from the inherited launch of SplashScreen,
 * and checks MessageActivity's views and static fields once the content server's answers have been
 * handled on the main looper. Most tests launch, choose or restore a language, then open a
 * subcategory or a single message. The private helpers find the alert on top, click a button and
 * idle the looper, read the asset font name back from a typeface, wait for paging, send
 * connectivity broadcasts and make requests fail through an unreachable proxy. The "Word_preffr"
 * preferences carry the chosen language ("calling", "IDDS") from one launch to the next.
 */
package com.LanreVio.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.LanreVio.AdapterForSms.ListingAdapter;
import com.LanreVio.AdapterForSms.SubcatListingAdapter;
import com.LanreVio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

/** The Messages tab and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest extends AppTest {
	/**
	 * The three New Year messages in the order the server lists them; tests index them by position
	 * for the list rows, the single-message view, the next/previous wrap and the shared text.
	 */
	static final String[] NEW_YEAR = { "Happy New Year! Here's to twelve fresh chapters.",
			"New year, new dreams, same great friends.", "May the coming year bring you peace and joy." };
	/**
	 * Alert text for a request that got no answer, which unanswered produces.
	 */
	static final String NO_ANSWER = "It could not load due to slow internet connection";
	/**
	 * Alert text for a category request that came back with no rows.
	 */
	static final String NO_ROWS = "There seems to be some problem. Please try after few minutes.";

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the icons are decoded from the saved files as on a device
	public void firstRunChoosesLanguageAndListsItsSubcategories() {
		launch();
		// On a first run no language is saved, so the chooser must appear before anything else can
		// be checked.
		waitUntil(() -> languageDialog() != null);
		Dialog chooser = languageDialog();
		// The chooser can't be cancelled, so a first run can't go on without a language.
		assertFalse(shadowOf(chooser).isCancelable());
		String[] names = { "English", "हिन्दी", "Punjabi" }; // their fonts: languageIdGivesTheTypeAndItsFontEverywhere
		for (int i = 0; i < 3; i++)
			assertEquals(names[i], ((TextView) languages(chooser).getChildAt(i)).getText().toString());
		// Choosing index 0 marks the first run done ("calling" true) and stores the index under
		// "IDDS".
		chooseLanguage(0);
		SharedPreferences saved = splash.getSharedPreferences("Word_preffr", 0);
		assertTrue(saved.getBoolean("calling", false));
		assertEquals(0, saved.getInt("IDDS", -1));

		ListView list = MessageActivity.Subcatlist;
		String[] subcats = { "Romantic", "Miss You", "Birthday Wishes", "New Year", "Good Morning" };
		String[] counts = { "45", "4", "5", "3", "3" };
		assertEquals(5, list.getChildCount());
		// Icons are fetched and decoded off the main thread, so wait until all five rows hold a
		// bitmap before reading them.
		waitUntil(() -> IntStream.range(0, 5).allMatch(i -> ((BitmapDrawable) icon(list.getChildAt(i), R.id.CatIcon)).getBitmap() != null));
		for (int i = 0; i < 5; i++) {
			View row = list.getChildAt(i);
			assertEquals(subcats[i], text(row, R.id.text1).getText().toString());
			assertEquals(counts[i], text(row, R.id.text2).getText().toString());
		}
		// New Year has no logo: the bundled default icon
		assertEquals(R.drawable.default_subcat, shadowOf(icon(list.getChildAt(3), R.id.CatIcon)).getCreatedFromResId());
	}

	@Test
	public void laterRunLoadsTheSavedLanguageWithoutTheChooser() {
		// Prefill the preferences as an earlier run leaves them, with language index 1 already
		// chosen.
		RuntimeEnvironment.getApplication().getSharedPreferences("Word_preffr", 0).edit()
				.putBoolean("calling", true).putInt("IDDS", 1).commit();
		launch();
		// Wait for a non-empty adapter, then settle so the rows are laid out before getChildCount
		// is read.
		waitUntil(() -> MessageActivity.Subcatlist.getAdapter() != null && MessageActivity.Subcatlist.getAdapter().getCount() > 0);
		settle();
		assertNull(languageDialog());
		assertEquals(1, MessageActivity.Language_Type);
		ListView list = MessageActivity.Subcatlist;
		// Language index 1 has two subcategories, and its names use the Devanagari asset font.
		assertEquals(2, list.getChildCount());
		assertEquals("जन्मदिन", text(list.getChildAt(0), R.id.text1).getText().toString());
		assertEquals("Lohit-Devanagari.ttf", font(text(list.getChildAt(0), R.id.text1)));
	}

	@Test
	public void savedLanguageNoLongerListedOpensTheChooser() {
		// Saved index 7 is past the three listed languages, so the chooser opens even though
		// "calling" is true; choosing index 1 overwrites "IDDS" with 1.
		RuntimeEnvironment.getApplication().getSharedPreferences("Word_preffr", 0).edit()
				.putBoolean("calling", true).putInt("IDDS", 7).commit();
		launch();
		chooseLanguage(1);
		assertEquals(2, MessageActivity.Subcatlist.getAdapter().getCount());
		assertEquals(1, splash.getSharedPreferences("Word_preffr", 0).getInt("IDDS", -1));
	}

	@Test
	public void settingBeforeAnyLanguageHasLoadedOpensAnEmptyChooser() {
		MessageActivity.CategoryId = new ArrayList<>(); // as in a new process
		MessageActivity.Language_names = new ArrayList<>();
		MessageActivity.IDS = null;
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network no category request is made and no language is loaded.
		shadowOf(network).setActiveNetworkInfo(null);
		launch();
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog
		MessageActivity messages = tab("Messages");
		messages.findViewById(R.id.Setting).performClick();
		Dialog chooser = languageDialog();
		// Nothing was loaded, so the chooser's radio group is empty; OK then closes only the
		// chooser and leaves the activity running.
		assertEquals(0, languages(chooser).getChildCount());
		chooser.findViewById(R.id.button1).performClick();
		assertFalse(chooser.isShowing());
		assertFalse(messages.isFinishing());
	}

	@Test
	public void settingOpensTheChooserOnTheCurrentLanguageAndOkReloads() {
		launch();
		chooseLanguage(0);
		MessageActivity messages = tab("Messages");
		// Setting1 and Setting both open the chooser with the current language (index 0) checked;
		// the first one is cancelled, which changes nothing.
		messages.findViewById(R.id.Setting1).performClick();
		assertEquals(0, languages(languageDialog()).getCheckedRadioButtonId());
		languageDialog().cancel();
		messages.findViewById(R.id.Setting).performClick();
		Dialog chooser = languageDialog();
		assertEquals(0, languages(chooser).getCheckedRadioButtonId());
		// Checking index 1 and pressing OK saves it and reloads the subcategories, two rows in
		// that language.
		languages(chooser).getChildAt(1).performClick();
		chooser.findViewById(R.id.button1).performClick();
		assertFalse(chooser.isShowing());
		waitUntil(() -> MessageActivity.Subcatlist.getAdapter() != null && MessageActivity.Subcatlist.getAdapter().getCount() == 2);
		settle();
		assertEquals(1, MessageActivity.Language_Type);
		assertEquals(1, messages.getSharedPreferences("Word_preffr", 0).getInt("IDDS", -1));
		TextView first = text(MessageActivity.Subcatlist.getChildAt(0), R.id.text1);
		assertEquals("जन्मदिन", first.getText().toString());
		assertEquals("Lohit-Devanagari.ttf", font(first));
	}

	@Test
	public void subcategoryShowsItsHeaderAndFirstPage() {
		launch();
		chooseLanguage(0);
		// Index 3 is New Year, whose header shows its name, its count of 3 and the bundled default
		// icon.
		openSubcategory(3);
		MessageActivity messages = tab("Messages");
		assertEquals("New Year", ((TextView) messages.findViewById(R.id.textname)).getText().toString());
		assertEquals("3", ((TextView) messages.findViewById(R.id.textcount)).getText().toString());
		assertEquals(R.drawable.default_subcat, shadowOf(icon(messages.getWindow().getDecorView(), R.id.CatIconIn)).getCreatedFromResId());
		// The subcategory list is hidden rather than removed, and the message panel takes its
		// place.
		assertEquals(View.INVISIBLE, MessageActivity.Subcatlist.getVisibility());
		assertEquals(View.VISIBLE, MessageActivity.nextgenmesage.getVisibility());
		ListView list = MessageActivity.messagelist;
		assertEquals(3, list.getChildCount());
		for (int i = 0; i < 3; i++) {
			TextView row = text(list.getChildAt(i), R.id.text1);
			assertEquals(NEW_YEAR[i], row.getText().toString());
			// Rows alternate colours by position: even rows get 0xFFE8E8E8 and odd rows white, so
			// rows 0 and 2 are grey and row 1 is white.
			assertEquals(i % 2 == 0 ? 0xFFE8E8E8 : Color.WHITE, ((ColorDrawable) row.getBackground()).getColor());
			// Language 0 uses the default typeface, so font returns null.
			assertNull(font(row));
		}
	}

	@Test
	public void scrollingToTheEndAddsPagesUntilTheCount() {
		MessageActivity.messagerestict = true;
		launch();
		chooseLanguage(0);
		openSubcategory(0);
		ListView list = MessageActivity.messagelist;
		// The first page has 20 rows; reaching the end adds a page up to 40 with a toast, and a
		// second scroll stops at 45, the Romantic count.
		scrollToEnd(list, 40);
		assertEquals("More messages loaded.", ShadowToast.getTextOfLatestToast());
		assertEquals("Thank you for loving me on my bad days too.", list.getItemAtPosition(20));
		scrollToEnd(list, 45);
		assertEquals("Goodnight, my love. Dream of us.", list.getItemAtPosition(44));
		// At 45 the list is at its end again, but no further page is asked for: the count stays,
		// there is no third toast and no alert.
		list.setSelection(44);
		idleAwhile();
		assertEquals(45, list.getAdapter().getCount());
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(alert());
	}

	@Test
	public void messageShowsAloneAndNextPreviousWrapRound() {
		// Opens New Year message 0 in the single-message view, which replaces the message list.
		MessageActivity messages = showMessage(3, 0);
		assertEquals(View.VISIBLE, MessageActivity.relativeshow.getVisibility());
		assertEquals(View.INVISIBLE, MessageActivity.nextgenmesage.getVisibility());
		assertEquals(NEW_YEAR[0], MessageActivity.Showmessage.getText().toString());
		// Previous from the first message wraps to the last (index 2), next from the last wraps to
		// 0, and next again gives 1.
		messages.findViewById(R.id.previous).performClick();
		assertEquals(NEW_YEAR[2], MessageActivity.Showmessage.getText().toString());
		messages.findViewById(R.id.next).performClick();
		assertEquals(NEW_YEAR[0], MessageActivity.Showmessage.getText().toString());
		messages.findViewById(R.id.next).performClick();
		assertEquals(NEW_YEAR[1], MessageActivity.Showmessage.getText().toString());
	}

	@Test
	public void shareAsTextBySmsAndToWhatsApp() {
		MessageActivity messages = showMessage(3, 1);
		// Activities started from the tab are recorded on the splash screen, which hosts it as its
		// parent, so intents are read there.
		ShadowActivity parent = shadowOf((Activity) splash);
		messages.findViewById(R.id.Share).performClick();
		Intent chooser = parent.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(NEW_YEAR[1], send.getStringExtra(Intent.EXTRA_TEXT));

		// The SMS button opens an "sms:" view intent with the message as "sms_body".
		messages.findViewById(R.id.mesg_send).performClick();
		Intent sms = parent.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals(Uri.parse("sms:"), sms.getData());
		assertEquals(NEW_YEAR[1], sms.getStringExtra("sms_body"));

		// Without that package installed the button only shows a toast and starts nothing; once
		// installed, the chooser's inner send intent is aimed at that package.
		messages.findViewById(R.id.Whatsshare).performClick();
		assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
		assertNull(parent.getNextStartedActivity());
		PackageInfo whatsApp = new PackageInfo();
		whatsApp.packageName = "com.whatsapp";
		shadowOf(messages.getPackageManager()).installPackage(whatsApp);
		messages.findViewById(R.id.Whatsshare).performClick();
		send = parent.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", send.getPackage());
		assertEquals(NEW_YEAR[1], send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void homeAndBackStepOutThenAskToExit() {
		MessageActivity messages = showMessage(3, 0);
		// home1 leaves the single message straight for the subcategory list; home leaves the
		// message list.
		messages.findViewById(R.id.home1).performClick();
		assertEquals(View.VISIBLE, MessageActivity.Subcatlist.getVisibility());
		assertEquals(View.INVISIBLE, MessageActivity.relativeshow.getVisibility());
		openSubcategory(3);
		messages.findViewById(R.id.home).performClick();
		assertEquals(View.VISIBLE, MessageActivity.Subcatlist.getVisibility());
		assertEquals(View.INVISIBLE, MessageActivity.nextgenmesage.getVisibility());

		openSubcategory(3);
		clickItem(MessageActivity.messagelist, 0);
		// Back steps out one level at a time: message to message list, then list to subcategories,
		// then the exit dialog.
		messages.onBackPressed();
		assertEquals(View.VISIBLE, MessageActivity.nextgenmesage.getVisibility());
		assertEquals(View.INVISIBLE, MessageActivity.relativeshow.getVisibility());
		messages.onBackPressed();
		assertEquals(View.VISIBLE, MessageActivity.Subcatlist.getVisibility());
		assertEquals(View.INVISIBLE, MessageActivity.nextgenmesage.getVisibility());

		messages.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		// In the exit dialog, button2 only dismisses, button0 opens the app's store page without
		// finishing, and button1 finishes the activity.
		exit.findViewById(R.id.button2).performClick();
		assertFalse(exit.isShowing());
		messages.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.button0).performClick();
		Intent store = shadowOf((Activity) splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.LanreVio"), store.getData());
		assertFalse(messages.isFinishing());
		messages.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		assertTrue(messages.isFinishing());
	}

	@Test
	public void serverFailureAlertsTryAgainAndExit() {
		// The first category request fails while the proxy is in place; Try Again runs after it is
		// restored, so the retry loads the languages.
		unanswered(() -> {
			launch();
			waitUntil(() -> alert() != null);
		});
		AlertDialog noAnswer = alert();
		assertEquals(NO_ANSWER, shadowOf(noAnswer).getMessage().toString());
		press(noAnswer, AlertDialog.BUTTON_POSITIVE);
		waitUntil(() -> languageDialog() != null);

		Dialog chooser = languageDialog();
		// The third language's categories come back with no rows, and that alert's negative button
		// finishes the Messages tab.
		languages(chooser).getChildAt(2).performClick();
		chooser.findViewById(R.id.button1).performClick();
		waitUntil(() -> alert() != null && alert() != noAnswer);
		AlertDialog noRows = alert();
		assertEquals(NO_ROWS, shadowOf(noRows).getMessage().toString());
		press(noRows, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(((Activity) tab("Messages")).isFinishing());
	}

	@Test
	public void connectionLostShowsTheDialogUntilConnectedAgain() {
		launch();
		waitUntil(() -> languageDialog() != null);
		// Losing the connection twice before it returns must still leave only one lost-connection
		// dialog, as the check after reconnecting shows.
		connected(false);
		connected(false); // lost twice before it returns
		assertEquals("Internet Connection Lost", ShadowToast.getTextOfLatestToast());
		Dialog lost = ShadowDialog.getLatestDialog();
		lost.findViewById(R.id.Connect).performClick();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf((Activity) splash).getNextStartedActivity().getAction());
		// Try Again while still disconnected keeps the dialog; after reconnecting it dismisses it.
		lost.findViewById(R.id.tryagain).performClick();
		assertTrue(lost.isShowing());
		connected(true);
		lost.findViewById(R.id.tryagain).performClick();
		assertFalse(lost.isShowing());
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.tryagain) != null));

		connected(false);
		// Exit on a newly opened lost-connection dialog finishes the Messages tab.
		ShadowDialog.getLatestDialog().findViewById(R.id.Exit).performClick();
		assertTrue(((Activity) tab("Messages")).isFinishing());
	}

	/** MessageActivity.LanguageSpinner and both choosers' OK: id "2".."16" gives type id - 1, else 0; the fonts follow. */
	@Test
	public void languageIdGivesTheTypeAndItsFontEverywhere() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED)); // no category requests
		launch();
		MessageActivity messages = tab("Messages");
		ArrayList<String> ids = new ArrayList<>(), names = new ArrayList<>(), categories = new ArrayList<>();
		// Seventeen languages with ids "1" to "17", so index k carries id k + 1.
		for (int i = 1; i <= 17; i++) {
			ids.add("" + i);
			names.add("L" + i);
			categories.add("C" + i);
		}
		// Types with no entry stay null, which means the default typeface.
		String[] fonts = new String[17];
		fonts[1] = "Lohit-Devanagari.ttf";
		fonts[2] = "Lohit-Punjabi.ttf";
		fonts[4] = "Lohit-Bengali.ttf";
		fonts[5] = "Lohit-Tamil.ttf";
		fonts[6] = "Lohit-Gujarati.ttf";
		fonts[7] = "Lohit-Telugu.ttf";
		fonts[8] = "Lohit-Kannada.ttf";
		fonts[10] = "Lohit-Marathi.ttf";
		ArrayList<String> row = new ArrayList<>(List.of("1")), noIcon = new ArrayList<>(List.of("http://sms-portal.examplenull"));
		for (int k = 16; k >= 0; k--) { // language k has id k + 1; ends on index 0, as a first run leaves it
			// k = 0 (id "1") and k = 16 (id "17") are both outside "2".."16" and give type 0; for
			// example k = 1 (id "2") gives type 1 and the Devanagari font.
			int type = k <= 15 ? k : 0;
			// Reset to -1 before each step, so each assertion proves that step set the type
			// itself.
			MessageActivity.Language_Type = -1;
			messages.LanguageSpinner(messages, names, categories, ids, k, false);
			assertEquals(type, MessageActivity.Language_Type);
			Dialog chooser = languageDialog();
			assertEquals(fonts[type], font((TextView) languages(chooser).getChildAt(k)));
			MessageActivity.Language_Type = -1;
			chooser.findViewById(R.id.button1).performClick();
			assertEquals(type, MessageActivity.Language_Type);

			MessageActivity.Language_Type = -1;
			messages.findViewById(R.id.Setting).performClick();
			chooser = languageDialog();
			// The chooser's radio buttons take their position as id, so the checked id equals the
			// saved index k.
			assertEquals(k, languages(chooser).getCheckedRadioButtonId());
			assertEquals(fonts[type], font((TextView) languages(chooser).getChildAt(k)));
			chooser.findViewById(R.id.button1).performClick();
			assertEquals(type, MessageActivity.Language_Type);

			// checkttf and both adapters must use the same font as the chooser for the current
			// type.
			assertEquals(fonts[type], name(messages.checkttf(messages)));
			assertEquals(fonts[type], font(text(new ListingAdapter(messages, row).getView(0, null, null), R.id.text1)));
			assertEquals(fonts[type], font(text(new SubcatListingAdapter(messages, 0, row, row, noIcon).getView(0, null, null), R.id.text1)));
		}
	}

	/** A page is asked for only when the list is at its end, and not again while it loads. */
	@Test
	public void nextPageIsAskedOnlyAtTheEndAndOneAtATime() {
		MessageActivity.messagerestict = true;
		launch();
		chooseLanguage(0);
		openSubcategory(0);
		ListView list = MessageActivity.messagelist;
		// Settle first so the first page of 20 rows is in place before the listener is driven by
		// hand.
		idleAwhile();
		assertEquals(20, list.getAdapter().getCount());
		// The list's scroll listener is private, so it is read by reflection and called directly.
		OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		// First visible 15 plus 5 visible reaches the total of 20, so the list is at its end; the
		// second call comes before the first page has loaded and must be ignored.
		scroll.onScroll(list, 15, 5, 20);
		scroll.onScroll(list, 15, 5, 20);
		waitUntil(() -> list.getAdapter().getCount() == 40);
		idleAwhile();
		assertEquals(40, list.getAdapter().getCount());
		// One page was added (20 to 40) and one toast shown, so the repeated call asked for
		// nothing.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	/** Try Again repeats a message request that had no answer, and a category request answered 204. */
	@Test
	public void tryAgainRepeatsMessageAndCategoryRequests() {
		launch();
		chooseLanguage(0);
		// Clicking New Year while requests fail gives the no-answer alert; its Try Again runs with
		// the proxy restored and loads the three messages.
		unanswered(() -> {
			clickItem(MessageActivity.Subcatlist, 3);
			waitUntil(() -> alert() != null);
		});
		AlertDialog noAnswer = alert();
		assertEquals(NO_ANSWER, shadowOf(noAnswer).getMessage().toString());
		press(noAnswer, AlertDialog.BUTTON_POSITIVE);
		waitUntil(() -> MessageActivity.messagelist.getAdapter().getCount() == 3);
		assertEquals(NEW_YEAR[0], MessageActivity.messagelist.getItemAtPosition(0));

		((MessageActivity) tab("Messages")).findViewById(R.id.Setting).performClick();
		// Choosing the third language gives the no-rows alert; Try Again repeats the category
		// request, which gets no rows again and opens a new alert.
		languages(languageDialog()).getChildAt(2).performClick();
		languageDialog().findViewById(R.id.button1).performClick();
		waitUntil(() -> alert() != null && alert() != noAnswer);
		AlertDialog noRows = alert();
		press(noRows, AlertDialog.BUTTON_POSITIVE);
		assertFalse(noRows.isShowing());
		waitUntil(() -> alert() != null && alert() != noRows);
		assertEquals(NO_ROWS, shadowOf(alert()).getMessage().toString());
		assertTrue(alert().isShowing());
	}

	/** The server's alert when it is the dialog on top (a ProgressDialog is an AlertDialog too). */
	private static AlertDialog alert() {
		// Only the newest dialog is checked, so an alert hidden under a later dialog counts as
		// none.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) ? (AlertDialog) dialog : null;
	}

	/**
	 * Idle after the click so work the button's handler posts to the main looper has run before
	 * the test checks.
	 */
	private static void press(AlertDialog alert, int button) {
		alert.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static TextView text(View row, int id) {
		return (TextView) row.findViewById(id);
	}

	private static Drawable icon(View view, int id) {
		return ((ImageView) view.findViewById(id)).getDrawable();
	}

	/** The asset font of a text view ("Lohit-….ttf"), or null for the default. */
	private static String font(TextView view) {
		return name(view.getTypeface());
	}

	/**
	 * Robolectric records the asset path as the family name; the "fonts/" prefix (6 characters) is
	 * cut off, and any other family gives null.
	 */
	private static String name(Typeface typeface) {
		String path = typeface == null ? null : shadowOf(typeface).getFontDescription().getFamilyName();
		return path != null && path.startsWith("fonts/") ? path.substring(6) : null;
	}

	private static void scrollToEnd(ListView list, int rows) {
		// Selecting the last row puts the list at its end, which triggers the next page; then
		// settle until the count reaches rows.
		list.setSelection(list.getAdapter().getCount() - 1);
		waitUntil(() -> {
			settle();
			return list.getAdapter().getCount() == rows;
		});
	}

	private static void idleAwhile() {
		// Keeps the looper running for about a second, so late background work can show up before
		// a test asserts that nothing more happened.
		long end = System.currentTimeMillis() + 1000;
		waitUntil(() -> {
			settle();
			return System.currentTimeMillis() > end;
		});
	}

	private static void connected(boolean connected) {
		// EXTRA_NO_CONNECTIVITY is the inverse of connected; idle afterwards so the receivers have
		// handled the broadcast.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !connected));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the action with every request refused, as when the server gives no answer. */
	private static void unanswered(Runnable action) {
		// The default selector is saved and put back in finally, so later requests go through even
		// if the action throws.
		ProxySelector real = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				// Every URI is sent to an HTTP proxy on a loopback port that isn't listening, so
				// connections fail as if unanswered.
				return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
			}

			// Connection failures are ignored, so the failing proxy stays in use.
			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			action.run();
		} finally {
			ProxySelector.setDefault(real);
		}
	}
}
