package com.LanreVio.sms;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.LanreVio.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as Android does and drives it as a user would, letting its background work
 * finish; the flows here are shared by the tests of the three tabs.
 */
public abstract class AppTest {
	static final String USER = "user-42";

	SplashScreen splash;

	SplashScreen launch() {
		// Set before the activity is built, because onCreate copies ANDROID_ID into
		// SplashScreen.number once.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, USER);
		splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		return splash;
	}

	/** Idles the main looper until the condition holds (AsyncTasks run on real threads). */
	static void waitUntil(BooleanSupplier condition) {
		// A 20 s limit; fail throws, so the loop cannot spin forever.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// Runs posted results such as onPostExecute, and the sleep gives the worker threads
			// time.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Lets time pass, so that the CountDownTimers (progress dialogs, grid scroll) finish. */
	static void settle() {
		// Moves the main looper's clock on by 2 s, running every timer due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** The activity of a tab: "Messages", "Templates" or "Card". */
	<T> T tab(String tag) {
		@SuppressWarnings("unchecked")
		T activity = (T) splash.getLocalActivityManager().getActivity(tag);
		return activity;
	}

	/** The language chooser when it is the dialog on top, else null. */
	static Dialog languageDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The Linear_Lang check tells the chooser apart from other dialogs, such as a loading one.
		return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.Linear_Lang) != null ? dialog : null;
	}

	static RadioGroup languages(Dialog dialog) {
		return (RadioGroup) ((LinearLayout) dialog.findViewById(R.id.Linear_Lang)).getChildAt(0);
	}

	/** First run: picks a language in the chooser, presses OK and waits for its subcategories. */
	void chooseLanguage(int index) {
		waitUntil(() -> languageDialog() != null);
		Dialog dialog = languageDialog();
		languages(dialog).getChildAt(index).performClick();
		dialog.findViewById(R.id.button1).performClick();
		waitUntil(() -> MessageActivity.Subcatlist.getAdapter() != null
				&& MessageActivity.Subcatlist.getAdapter().getCount() > 0);
		settle();
	}

	static void clickItem(AdapterView<?> list, int position) {
		// A freshly built row is passed as the clicked view, and the id equals the position.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Picks a subcategory and waits for its first page of messages. */
	void openSubcategory(int position) {
		clickItem(MessageActivity.Subcatlist, position);
		waitUntil(() -> MessageActivity.messagelist.getAdapter() != null
				&& MessageActivity.messagelist.getAdapter().getCount() > 0);
		settle();
	}

	/** Starts the app, chooses English and shows message `message` of subcategory `subcat`. */
	MessageActivity showMessage(int subcat, int message) {
		launch();
		chooseLanguage(0);
		openSubcategory(subcat);
		clickItem(MessageActivity.messagelist, message);
		return tab("Messages");
	}

	/** Switches to the Templates tab and waits for the first category's thumbnails. */
	TempletActivity openTemplates() {
		splash.getTabHost().setCurrentTab(1);
		TempletActivity templates = tab("Templates");
		waitUntil(() -> templates.TempletGrid.getAdapter() != null && templates.TempletGrid.getAdapter().getCount() > 0);
		settle();
		return templates;
	}

	/** Picks a thumbnail and waits until the card tab shows (the picture is downloaded first). */
	MainActivity pickTemplate(TempletActivity templates, int position) {
		clickItem(templates.TempletGrid, position);
		// The tab switch is the only sign that the download has finished.
		waitUntil(() -> splash.getTabHost().getCurrentTab() == 2);
		return tab("Card");
	}

	/** Presses back on the device (the tab's activity answers it) and returns the dialog on top. */
	Dialog back() {
		View screen = splash.getWindow().getDecorView();
		// Both down and up are sent, as with a key press on a device.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return ShadowDialog.getLatestDialog();
	}
}
