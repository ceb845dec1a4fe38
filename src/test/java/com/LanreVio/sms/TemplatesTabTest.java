/*
 * Tests the Templates tab against the server's two template categories, from the category spinner
 * through the thumbnail grid to the card screen. Downloaded thumbnails and pictures are checked as
 * files under ".rmdata" on external storage, and category icons as files in the cache directory.
 * Failures are driven through error statuses, a missing picture and a list body that can't be
 * parsed, and the resulting dialogs and toasts are checked. The alert helper scans every shown
 * dialog rather than only the latest one.
 */
package com.LanreVio.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.LanreVio.R;
import com.LanreVio.SmsClasses.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/** The Templates tab, on the stand-in server's two template categories. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTabTest extends AppTest {

	static File saved(String name) {
		// Files the tab downloads are kept in a hidden ".rmdata" folder on external storage.
		return new File(Environment.getExternalStorageDirectory(), ".rmdata/" + name);
	}

	static Bitmap bitmap(ImageView view) {
		// Returns null when the view shows no drawable or one that isn't a bitmap.
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	/** The alert that is showing (not a progress dialog), else null. */
	static AlertDialog alert() {
		// Unlike the Messages tab helper, this checks every shown dialog, so an alert is found
		// even when a newer dialog exists.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	@Test
	public void categoriesLoadIntoTheSpinnerWithTheirIcons() {
		launch();
		TempletActivity templates = openTemplates();
		SpinnerAdapter rows = templates.menu.getAdapter();
		// Each row's "flag" becomes a String once its icon has been saved, so wait for both before
		// reading the rows.
		waitUntil(() -> ((Map<?, ?>) rows.getItem(0)).get("flag") instanceof String
				&& ((Map<?, ?>) rows.getItem(1)).get("flag") instanceof String);
		String[] names = { "Birthday", "Love" };
		assertEquals(2, rows.getCount());
		for (int i = 0; i < 2; i++) {
			View row = rows.getView(i, null, templates.menu);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_country_details)).getText().toString());
			// Icon i is saved as "Test" + i + ".png" in the cache directory, and the row holds
			// that path and shows it 64 pixels wide.
			File icon = new File(templates.getCacheDir(), "Test" + i + ".png");
			assertTrue(icon.exists());
			assertEquals(icon.getPath(), ((Map<?, ?>) rows.getItem(i)).get("flag"));
			assertEquals(64, bitmap((ImageView) row.findViewById(R.id.iv_flag)).getWidth());
		}
	}

	@Test
	public void choosingACategoryShowsItsThumbnails() {
		// An empty memory cache makes the loader decode thumbnails from the saved files rather
		// than reuse bitmaps from an earlier test.
		ReflectionHelpers.setStaticField(ImageLoader.class, "memoryCache", new HashMap<String, Bitmap>());
		launch();
		TempletActivity templates = openTemplates();
		templates.menu.setSelection(1);
		settle();
		GridView grid = templates.TempletGrid;
		waitUntil(() -> grid.getChildCount() == 2 && bitmap((ImageView) grid.getChildAt(0)) != null
				&& bitmap((ImageView) grid.getChildAt(1)) != null);
		String[] thumbs = { "rose_thumb.png", "heart_thumb.png" };
		assertEquals(2, grid.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			assertTrue(saved(thumbs[i]).exists());
			// The shadow bitmap's description records which file it was decoded from.
			assertEquals("Bitmap for file:" + saved(thumbs[i]).getPath(),
					shadowOf(bitmap((ImageView) grid.getChildAt(i))).getDescription());
		}
	}

	@Test
	public void pickingATemplateShowsItsPictureOnTheCard() {
		launch();
		MainActivity card = pickTemplate(openTemplates(), 1);
		settle();
		assertSame(card, splash.getCurrentActivity());
		assertTrue(saved("balloon_card.jpg").exists());
		// The card's picture reaches the splash screen's intent as bytes and becomes the card's
		// 300 pixel wide background.
		byte[] picture = splash.getIntent().getByteArrayExtra("picture_down");
		assertEquals(300, BitmapFactory.decodeByteArray(picture, 0, picture.length).getWidth());
		assertEquals(300, ((BitmapDrawable) MainActivity.relativeshow.getBackground()).getBitmap().getWidth());
	}

	@Test
	public void aTemplateTappedTwiceReachesTheCardTwiceAndOneThatFailsStaysWithAMessage() {
		launch();
		TempletActivity templates = openTemplates();
		clickItem(templates.TempletGrid, 1);
		// Both taps reach the card: four toasts are shown and the tab host ends on tab 2.
		clickItem(templates.TempletGrid, 1); // before the first download has finished
		waitUntil(() -> ShadowToast.shownToastCount() == 4);
		assertEquals(2, splash.getTabHost().getCurrentTab());

		splash.getTabHost().setCurrentTab(1);
		// Pointing template 0 at a picture the server doesn't have makes its download fail, so a
		// toast is shown and the tab stays on 1.
		templates.TempletOriginalUrl.set(0, "https://www.templates.example/images/none.jpg");
		clickItem(templates.TempletGrid, 0);
		waitUntil(() -> !templates.mProgressDialog.isShowing());
		assertEquals("It could not load due to slow internet connection", ShadowToast.getTextOfLatestToast());
		assertEquals(1, splash.getTabHost().getCurrentTab());
	}

	@Test
	public void anErrorStatusOpensTheAlertWhoseTryAgainRepeatsAndExitFinishes() {
		launch();
		SplashScreen.number = "42%"; // a user number the server can't read in the query: 400
		splash.getTabHost().setCurrentTab(1);
		TempletActivity templates = tab("Templates");
		waitUntil(() -> alert() != null);
		AlertDialog first = alert();
		assertEquals("Some server activity is going on. Please try after few minutes.",
				shadowOf(first).getMessage().toString());
		// Try Again repeats the request, which fails again with a new alert; Exit on that one
		// finishes the tab.
		first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> alert() != null && alert() != first);
		assertFalse(templates.isFinishing());
		alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertTrue(templates.isFinishing());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void anUnreadableListOpensTheConnectionDialogWhoseTryAgainLoadsTheList() throws Exception {
		launch();
		TempletActivity templates = openTemplates();
		SpinnerAdapter before = templates.menu.getAdapter();
		// The server never sends an unreadable list: the list loader gets one as the download's body.
		Constructor<?> task = Class.forName(TempletActivity.class.getName() + "$ListViewLoaderTask")
				.getDeclaredConstructor(TempletActivity.class);
		// The loader is an inner class, so it is built by reflection with the activity as its
		// outer instance.
		task.setAccessible(true);
		((AsyncTask<String, ?, ?>) task.newInstance(templates)).execute("<html>");
		// An unreadable list opens the connection dialog; its Try Again closes it and loads the
		// list again.
		waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tryagain) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.tryagain).performClick();
		assertFalse(dialog.isShowing());
		// The reload installs a new spinner adapter, so comparing with the old one shows the list
		// was fetched again.
		waitUntil(() -> templates.menu.getAdapter() != before && templates.menu.getAdapter().getCount() == 2);
		settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// After the reload the grid shows three templates.
		assertEquals(3, templates.TempletGrid.getAdapter().getCount());
	}

	@Test
	public void backAsksToExit() {
		launch();
		TempletActivity templates = openTemplates();
		Dialog dialog = back();
		// "Rate us" opens the app's store page and closes the dialog without finishing.
		assertEquals("Rate us", ((TextView) dialog.findViewById(R.id.button0)).getText().toString());
		dialog.findViewById(R.id.button0).performClick();
		Intent store = shadowOf(templates).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.LanreVio", store.getDataString());
		assertFalse(dialog.isShowing());

		dialog = back();
		assertEquals("Cancel", ((TextView) dialog.findViewById(R.id.button2)).getText().toString());
		dialog.findViewById(R.id.button2).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(templates.isFinishing());

		// Only "Exit" finishes the activity; "Cancel" just closes the dialog.
		dialog = back();
		assertEquals("Exit", ((TextView) dialog.findViewById(R.id.button1)).getText().toString());
		dialog.findViewById(R.id.button1).performClick();
		assertTrue(templates.isFinishing());
	}
}
