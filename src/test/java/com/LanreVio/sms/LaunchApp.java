package com.LanreVio.sms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start (not part of the test run): launches SplashScreen as Android does, lets it
 * load from the content server, and writes what the screen shows to target/screen.png.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AppTest {

	@Test
	public void start() throws Exception {
		SplashScreen splash = launch();
		// Waits at most 10 seconds for a dialog other than the progress dialog. If the deadline
		// passes, the loop ends anyway and whatever is showing is captured.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end && (ShadowDialog.getLatestDialog() == null
				|| ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)) {
			// idle() runs the work already posted to the main thread. The sleep gives background
			// loads time to post their results.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// Advances the looper clock by one second so that delayed posts run before the capture.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		View screen = splash.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View top = dialog.getWindow().getDecorView();
			// The dialog has its own window, so it is drawn centred over the activity. For
			// example, a 480-wide screen and a 400-wide dialog shift it right by 40.
			canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		// The path is relative to the working directory, and target/ must already exist or
		// FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
