/*
 * Drives the card tab, MainActivity, through a real SplashScreen launch and checks what a user
 * sees: the message and template shown on the card, the arrows that step through the messages,
 * editing, stickers and smileys, dragging and pinching, the style grids, the signature dialog,
 * saving, opening and sharing the card, and the exit dialog. The assertions read MainActivity's
 * static views (txt_message, relativeshow, Templet_pic and the panels), so they are only
 * meaningful after a tab has been opened in the current launch. The helpers build single‑touch and
 * two‑finger events, map card points to pixels of a decoded JPEG, and read resource ids from
 * Robolectric shadows. Tests that depend on MainActivity or MessageActivity statics set them
 * before launching.
 */
package com.LanreVio.sms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LanreVio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CardTabTest extends AppTest {

	/**
	 * Set by openCard or pickTemplate; click and the other helpers search for views in it, so it
	 * must be set before they are used.
	 */
	MainActivity card;

	/** Starts the app and switches to the card tab (no message, no picture). */
	MainActivity openCard() {
		launch();
		splash.getTabHost().setCurrentTab(2);
		// Idling runs the work the tab switch posted before the card activity is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return card = tab("Card");
	}

	/**
	 * The ids can be layout ids or ids given in code, such as 1 for smileys and 10001 for
	 * stickers.
	 */
	void click(int id) {
		card.findViewById(id).performClick();
	}

	static String text() {
		return MainActivity.txt_message.getText().toString();
	}

	/**
	 * A single‑pointer event with both times 0; x and y are given to the view exactly as passed.
	 */
	static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Drags the view by (30, 10) and checks that it is laid out where the finger took it. */
	static void drag(View v) {
		// Idling first makes getLeft and getTop report the laid‑out position that the offset is
		// measured from.
		shadowOf(Looper.getMainLooper()).idle();
		int left = v.getLeft(), top = v.getTop();
		touch(v, MotionEvent.ACTION_DOWN, 100, 250);
		touch(v, MotionEvent.ACTION_MOVE, 130, 260);
		// The move changes layout params, so the looper must run a layout before the new position
		// can be read: 130 − 100 = 30 and 260 − 250 = 10.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(left + 30, v.getLeft());
		assertEquals(top + 10, v.getTop());
	}

	/** Two fingers 200 px apart spreading to 300 px. */
	static void pinch(View v) {
		// The first finger goes down alone at x 10; with one pointer the span argument has no
		// effect.
		v.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 1, 0));
		// The second pointer's index, 1, is packed into the action, and its x is 10 + 200 = 210,
		// so the fingers start 200 px apart.
		v.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 200));
		// The moves spread the fingers to 240, 270 and 300 px, a final ratio of 1.5, which is
		// above the 1.2 that the pinch tests require.
		for (int span = 240; span <= 300; span += 30) {
			v.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 2, span));
		}
	}

	/**
	 * Pointer i has id i and sits at x = 10 + i × span and y = 200, so span is the distance
	 * between neighbouring fingers; the remaining arguments are zero meta and button state,
	 * precision 1, and device, edge flags, source and flags all 0.
	 */
	static MotionEvent fingers(int action, int count, float span) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 10 + i * span;
			coords[i].y = 200;
		}
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * The tests rely on each smiley or sticker being added as the last child of the card, so this
	 * returns the one that was just added.
	 */
	static View lastOnCard() {
		return MainActivity.relativeshow.getChildAt(MainActivity.relativeshow.getChildCount() - 1);
	}

	/**
	 * The id of the resource that Robolectric built the drawable from, which tells the tests which
	 * image a view shows.
	 */
	static int resource(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/**
	 * This pops the next started intent, so each call consumes one and returns null when nothing
	 * new has started.
	 */
	static Intent started() {
		return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Presses Done, the button the signature dialog builds in code. */
	static void done(Dialog signature) {
		((ViewGroup) signature.findViewById(R.id.rel_opp)).getChildAt(0).performClick();
	}

	/** Decodes a saved card, checks it is a JPEG of the given size and returns its pixels. */
	static Bitmap jpeg(File file, int width, int height) throws Exception {
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap image;
		try (InputStream in = new FileInputStream(file)) {
			// Decoding through options fills outMimeType, which shows the format of the file on
			// disk and not just the decoded pixels.
			image = BitmapFactory.decodeStream(in, null, options);
		}
		assertEquals("image/jpeg", options.outMimeType);
		assertEquals(width, image.getWidth());
		assertEquals(height, image.getHeight());
		return image;
	}

	/** The pixel at card point (x, y) is about the colour c. */
	static void assertPixel(int c, Bitmap image, int x, int y) {
		View show = MainActivity.relativeshow;
		// A card point is scaled by the ratio of image size to card size; for a 600 px image of a
		// 300 px card, point 2 maps to pixel 4.
		int pixel = image.getPixel(x * image.getWidth() / show.getWidth(), y * image.getHeight() / show.getHeight());
		// Only the three colour bytes are compared (blue, green and red at shifts 0, 8 and 16),
		// with alpha ignored; the tolerance under 16 allows for JPEG loss.
		for (int shift = 0; shift < 24; shift += 8) {
			assertTrue(Math.abs((c >> shift & 255) - (pixel >> shift & 255)) < 16);
		}
	}

	@Test
	public void cardShowsPickedTemplateAndChosenMessageAndArrowsStepFromIt() {
		// These statics are set before the launch, so the arrows step from the message that this
		// test picks.
		MainActivity.Chnage_Text = "";
		MainActivity.data_position = 0;
		// Message 4 of the first subcategory, in the first language of the chooser.
		showMessage(0, 4);
		card = pickTemplate(openTemplates(), 0);
		Bitmap picture = ((BitmapDrawable) MainActivity.relativeshow.getBackground()).getBitmap();
		// The test expects the card's background to be decoded from the bytes that the splash
		// intent carries as picture_down.
		assertArrayEquals(splash.getIntent().getByteArrayExtra("picture_down"), shadowOf(picture).getCreatedFromBytes());
		assertEquals("Home is wherever you are.", text());
		// The arrows step from the chosen message: index 4 goes to 5, then two presses of left go
		// back to 4 and then 3.
		click(R.id.rightmove);
		assertEquals("I fall for you a little more every single day.", text());
		click(R.id.leftmove);
		click(R.id.leftmove);
		assertEquals("You are my today and all of my tomorrows.", text());
	}

	@Test
	public void editPasteDragAndPinch() {
		openCard();
		EditText message = MainActivity.txt_message;
		// The edittext button must give the message field focus, a visible cursor and the soft
		// keyboard.
		click(R.id.edittext);
		assertTrue(message.hasFocus() && message.isCursorVisible());
		assertTrue(shadowOf((InputMethodManager) card.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
		((ClipboardManager) card.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "Pasted words"));
		click(R.id.PasteText);
		assertEquals("Pasted words", text());

		click(R.id.Stikers);
		click(10001);
		View sticker = lastOnCard();
		// All three views have to move by the finger's offset, and so does the sticker added just
		// above.
		drag(message);
		drag(MainActivity.Templet_pic);
		drag(sticker);
		float size = message.getTextSize();
		pinch(message);
		// Spreading from 200 to 300 px must grow the text size by more than 20 % and the sticker's
		// scale past 1.2.
		assertTrue(message.getTextSize() > size * 1.2f);
		pinch(sticker);
		assertTrue(sticker.getScaleX() > 1.2f);
	}

	@Test
	public void smileysAndStickersJoinTheCardAndTheBinHidesTheNextTouched() {
		openCard();
		click(R.id.Objects);
		assertEquals(View.VISIBLE, MainActivity.relativeobject.getVisibility());
		click(1); // the panels' buttons are built in code: smileys 1.., stickers 10001..
		View smiley = lastOnCard();
		assertEquals(R.drawable.angry, resource(smiley.getBackground()));
		click(R.id.Stikers);
		// Opening the stickers panel hides the smileys panel, so only one panel is visible at a
		// time.
		assertEquals(View.VISIBLE, MainActivity.relativesticker.getVisibility());
		assertEquals(View.INVISIBLE, MainActivity.relativeobject.getVisibility());
		click(10001);
		View sticker = lastOnCard();
		assertEquals(R.drawable.punch, resource(sticker.getBackground()));
		assertEquals("Sticking", sticker.getTag());

		View bin = card.findViewById(R.id.delete);
		// The bin is armed for one touch: the first view touched is hidden and the bin closes
		// again, so the smiley touched next stays visible.
		click(R.id.delete);
		assertEquals("Click on anything to delete it", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.delete_open, resource(bin.getBackground()));
		touch(sticker, MotionEvent.ACTION_DOWN, 150, 150);
		assertEquals(View.INVISIBLE, sticker.getVisibility());
		assertEquals(R.drawable.delete, resource(bin.getBackground()));
		touch(smiley, MotionEvent.ACTION_DOWN, 150, 150);
		assertEquals(View.VISIBLE, smiley.getVisibility());
	}

	@Test
	public void textColourShadowAndGlowFromTheGrids() {
		openCard();
		EditText message = MainActivity.txt_message;
		click(R.id.Selct_Colour);
		// Each grid is clicked only after its panel has been opened, so each click works on a grid
		// that the user could see.
		assertEquals(View.VISIBLE, MainActivity.relative_stylecolor.getVisibility());
		clickItem((GridView) card.findViewById(R.id.gridviewcolor), 2);
		assertEquals(Color.BLUE, message.getCurrentTextColor());

		click(R.id.Selcet_Shadow);
		assertEquals(View.VISIBLE, MainActivity.relative_styleshadow.getVisibility());
		clickItem((GridView) card.findViewById(R.id.gridview3D), 0);
		assertEquals(Color.RED, message.getShadowColor());
		assertEquals(1f, message.getShadowRadius(), 0);
		assertEquals(3f, message.getShadowDx(), 0);

		click(R.id.Style);
		assertEquals(View.VISIBLE, MainActivity.relative_styletext.getVisibility());
		clickItem((GridView) card.findViewById(R.id.gridviewglow), 1);
		assertEquals(Color.GREEN, message.getShadowColor());
		assertEquals(18f, message.getShadowRadius(), 0);
		assertEquals(15f, message.getShadowDy(), 0);
	}

	@Test
	public void signatureDialogSetsTextAndColourAndKeepsIt() {
		openCard();
		TextView signature = MainActivity.Templet_pic;
		click(R.id.Signature);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog's views are built in code: 777 is the name field and 888 the colour grid.
		EditText name = (EditText) dialog.findViewById(777);
		assertEquals(signature.getText().toString(), name.getText().toString());
		name.setText("Lanre V.");
		clickItem((GridView) dialog.findViewById(888), 0);
		// A colour pick in the dialog recolours the signature at once, before Done is pressed.
		assertEquals(Color.RED, signature.getCurrentTextColor());
		done(dialog);
		assertFalse(dialog.isShowing());
		assertEquals("Lanre V.", signature.getText().toString());
		assertEquals(View.VISIBLE, signature.getVisibility());
		assertEquals("Your signature has been applied.", ShadowToast.getTextOfLatestToast());
		// Done also stores the name under Name_Sing in the Name_preffr preferences, which a later
		// launch reads.
		assertEquals("Lanre V.", card.getSharedPreferences("Name_preffr", Context.MODE_PRIVATE).getString("Name_Sing", null));
	}

	@Test
	public void saveTheCardThenOpenItAsBackground() {
		openCard();
		click(R.id.savecard);
		assertEquals("Message card is saved in your phone.", ShadowToast.getTextOfLatestToast());
		File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Royal Messaging").listFiles();
		assertEquals(1, saved.length);
		// Saved cards are named RM_ followed by two numbers and end in .jpg, and the first
		// broadcast asks the media scanner to index that file.
		assertTrue(saved[0].getName().matches("RM_\\d+_\\d+\\.jpg"));
		Intent scan = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(saved[0]), scan.getData());

		click(R.id.Open);
		// Open shows a loading dialog and a grid of the saved cards; here the grid holds the one
		// card just saved.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		GridView grid = MainActivity.imagegrid;
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(1, grid.getAdapter().getCount());
		// Letting two seconds pass allows the dialog's timer to run out and close it.
		settle();
		assertFalse(loading.isShowing());
		clickItem(grid, 0);
		assertEquals(View.INVISIBLE, grid.getVisibility());
		Bitmap background = ((BitmapDrawable) MainActivity.relativeshow.getBackground()).getBitmap();
		// Picking a saved card hides the grid and sets the card's background from that file's
		// path.
		assertEquals(saved[0].getPath(), shadowOf(background).getCreatedFromPath());
	}

	@Test
	public void shareTheCardAsImageAndToWhatsApp() throws Exception {
		openCard();
		click(R.id.Share);
		// Sharing finishes in the background, so the test waits until an activity has been
		// started.
		waitUntil(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// The started intent is a chooser that wraps the real ACTION_SEND, carried as
		// EXTRA_INTENT.
		Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(stream.getPath()).isFile());
		assertEquals(new File(Environment.getExternalStorageDirectory(), ".rm_Pics/Royal1.jpg").getPath(), stream.getPath());

		click(R.id.Whatsshare);
		// Without the package installed, nothing is started and only the toast appears.
		assertEquals("Please Install Whatsapp.", ShadowToast.getTextOfLatestToast());
		assertNull(started());
		PackageInfo whatsApp = new PackageInfo();
		whatsApp.packageName = "com.whatsapp";
		shadowOf(card.getPackageManager()).installPackage(whatsApp);
		click(R.id.Whatsshare);
		send = started().getParcelableExtra(Intent.EXTRA_INTENT);
		// Once the package is installed, the send is addressed to it directly, with a JPEG type.
		assertEquals("com.whatsapp", send.getPackage());
		assertEquals("image/jpeg", send.getType());
		// WhatsApp reads the stream as any receiver does: through a content resolver.
		File image = new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg");
		try (InputStream in = card.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
			assertArrayEquals(Files.readAllBytes(image.toPath()), in.readAllBytes());
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void savedAndSharedCardsAreJpegsOfTheCard() throws Exception {
		openCard();
		click(R.id.Stikers);
		click(10001);
		View sticker = lastOnCard();
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
		// The finger goes down at the sticker's own margins and moves to (50, 50), so both margins
		// become 50; middle uses the width for both axes.
		touch(sticker, MotionEvent.ACTION_DOWN, p.leftMargin, p.topMargin);
		touch(sticker, MotionEvent.ACTION_MOVE, 50, 50);
		shadowOf(Looper.getMainLooper()).idle();
		int middle = 50 + p.width / 2;
		click(R.id.savecard);
		// The saved card is a 600 × 600 JPEG, and its corner at card point (2, 2) is white.
		Bitmap saved = jpeg(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Royal Messaging").listFiles()[0], 600, 600);
		assertPixel(Color.WHITE, saved, 2, 2);
		assertPixel(0xF2DC0C, saved, middle, middle);
		click(R.id.Share);
		waitUntil(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertPixel(0xF2DC0C, jpeg(new File(Environment.getExternalStorageDirectory(), ".rm_Pics/Royal1.jpg"), 600, 600), middle, middle);
		PackageInfo whatsApp = new PackageInfo();
		whatsApp.packageName = "com.whatsapp";
		shadowOf(card.getPackageManager()).installPackage(whatsApp);
		click(R.id.Whatsshare);
		View show = MainActivity.relativeshow;
		// The file sent to WhatsApp has the size of the card view, unlike the two 600 px files.
		assertPixel(0xF2DC0C, jpeg(new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg"), show.getWidth(), show.getHeight()), middle, middle);
	}

	@Test
	public void backClosesTheSavedCardsThenAsksToExit() {
		openCard();
		click(R.id.Open);
		settle();
		Dialog loading = ShadowDialog.getLatestDialog();
		// The first back press only hides the saved‑card grid; no new dialog opens, so the latest
		// dialog is still the loading one.
		back();
		assertEquals(View.INVISIBLE, MainActivity.imagegrid.getVisibility());
		assertSame(loading, ShadowDialog.getLatestDialog());

		back();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		// button0 opens the app's store page and closes the dialog, while button2 closes it
		// without finishing the activity.
		exit.findViewById(R.id.button0).performClick();
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.LanreVio"), started().getData());
		assertFalse(exit.isShowing());
		back();
		exit = ShadowDialog.getLatestDialog();
		exit.findViewById(R.id.button2).performClick();
		assertFalse(exit.isShowing());
		assertFalse(card.isFinishing());
		back();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		// On a device the child's finish() closes SplashScreen too; Robolectric only marks the child.
		assertTrue(card.isFinishing());
	}

	@Test
	public void arrowsWrapRoundBothWaysInTheLanguageFont() {
		MainActivity.Chnage_Text = "";
		// With an empty message list, both arrows show the same toast instead of stepping.
		MessageActivity.Messages_nextact = new ArrayList<String>();
		openCard();
		click(R.id.rightmove);
		assertEquals("Please Select Message", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		click(R.id.leftmove);
		assertEquals("Please Select Message", ShadowToast.getTextOfLatestToast());

		splash.getTabHost().setCurrentTab(0);
		// The second language in the chooser; its messages are shown in the Devanagari font that
		// is asserted below.
		chooseLanguage(1);
		openSubcategory(0);
		clickItem(MessageActivity.messagelist, 0);
		splash.getTabHost().setCurrentTab(2);
		assertEquals("जन्मदिन की हार्दिक शुभकामनाएँ!", text());
		// From message 0, left wraps round to the last message, and two presses of right go on
		// past the end, to message 0 and then message 1.
		click(R.id.leftmove);
		assertEquals("भगवान आपको लंबी उम्र दे।", text());
		assertEquals("fonts/Lohit-Devanagari.ttf", shadowOf(MainActivity.txt_message.getTypeface()).getFontDescription().getFamilyName());
		click(R.id.rightmove);
		click(R.id.rightmove);
		assertEquals("आपका जीवन खुशियों से भरा रहे।", text());
	}

	@Test
	public void touchesOnTheCardClosePanelsButNeverDeleteIt() {
		openCard();
		click(R.id.Objects);
		click(R.id.Style);
		// Opening the style panel hides the smileys panel.
		assertEquals(View.INVISIBLE, MainActivity.relativeobject.getVisibility());
		assertEquals(View.VISIBLE, MainActivity.relative_styletext.getVisibility());
		click(R.id.Open);
		RelativeLayout show = MainActivity.relativeshow;
		click(R.id.delete);
		// With the bin armed, a touch on the card itself closes the open panel and the grid and
		// clears Styletext's background, but leaves the card visible and the bin still open.
		touch(show, MotionEvent.ACTION_DOWN, 300, 320);
		assertEquals(View.INVISIBLE, MainActivity.relative_styletext.getVisibility());
		assertEquals(View.INVISIBLE, MainActivity.imagegrid.getVisibility());
		assertNull(MainActivity.Styletext.getBackground());
		assertEquals(View.VISIBLE, show.getVisibility());
		assertEquals(R.drawable.delete_open, resource(card.findViewById(R.id.delete).getBackground()));
		// After the bin is pressed a second time, touching the signature leaves it visible.
		click(R.id.delete);
		TextView signature = MainActivity.Templet_pic;
		int top = ((RelativeLayout.LayoutParams) signature.getLayoutParams()).topMargin;
		touch(signature, MotionEvent.ACTION_DOWN, 100, 250);
		assertEquals(View.VISIBLE, signature.getVisibility());
		// A drag stops 200 px above the bottom of the screen.
		touch(signature, MotionEvent.ACTION_MOVE, 130, SplashScreen.screenheight - 200);
		// Moving the finger to that limit leaves the signature's top margin where it was.
		assertEquals(top, ((RelativeLayout.LayoutParams) signature.getLayoutParams()).topMargin);
	}

	@Test
	public void transparentClearsTheShadowAndTheGridsMarkTheirCells() {
		// This static is set before the tab is created, so the colour grid starts from a known
		// selection.
		MainActivity.select = 3;
		openCard();
		EditText message = MainActivity.txt_message;
		click(R.id.Selcet_Shadow);
		GridView shadow = (GridView) card.findViewById(R.id.gridview3D);
		clickItem(shadow, 0);
		clickItem(shadow, 11);
		// The last cell, 11, clears the shadow colour to 0 but keeps the radius set by the earlier
		// pick, both in the shadow grid and in the glow grid.
		assertEquals(0, message.getShadowColor());
		assertEquals(1f, message.getShadowRadius(), 0);
		click(R.id.Style);
		GridView glow = (GridView) card.findViewById(R.id.gridviewglow);
		clickItem(glow, 0);
		clickItem(glow, 11);
		assertEquals(0, message.getShadowColor());
		assertEquals(18f, message.getShadowRadius(), 0);
		assertEquals(R.drawable.cross, resource(glow.getAdapter().getView(11, null, glow).getBackground()));

		click(R.id.Signature);
		clickItem((GridView) ShadowDialog.getLatestDialog().findViewById(888), 5);
		click(R.id.Selct_Colour);
		GridView colours = (GridView) card.findViewById(R.id.gridviewcolor);
		// The colour picked in the signature dialog shows as the marked cell of the text colour
		// grid, while cell 3 keeps its own drawable.
		assertEquals(R.drawable.selectiondetect, resource(((ImageView) colours.getAdapter().getView(5, null, colours)).getDrawable()));
		assertEquals(R.drawable.tyrasparentborder, resource(((ImageView) colours.getAdapter().getView(3, null, colours)).getDrawable()));
	}

	@Test
	public void fifthShareLoadsTheInterstitial() {
		openCard();
		for (int share = 1; share <= 5; share++) {
			// No interstitial exists before any of the first five shares, and each share writes a
			// new file whose name carries its count, Royal1.jpg to Royal5.jpg.
			assertNull(card.interstitialnext);
			click(R.id.Share);
			waitUntil(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
			Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("Royal" + share + ".jpg", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
		}
		// After the fifth share the interstitial exists and the share counter is back at 0.
		assertNotNull(card.interstitialnext);
		assertEquals(0, card.addcount);
	}

	@Test
	public void signatureIsKeptAcrossARestart() {
		openCard();
		assertEquals("Signature", MainActivity.Templet_pic.getText().toString());
		click(R.id.Signature);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(777)).setText("Lanre");
		done(dialog);
		// A second launch builds a new SplashScreen, so the name can only come back from the
		// stored preferences.
		openCard();
		assertEquals("Lanre", MainActivity.Templet_pic.getText().toString());
	}
}
