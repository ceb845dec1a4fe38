/*
 * Checks what launching the splash screen sets up: the display size and user number copied into
 * its static fields, a tab host of three tabs opened on the Messages tab, and a side drawer of
 * seven entries.
 */
package com.LanreVio.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.LanreVio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest extends AppTest {

	@Test
	public void launchRecordsScreenAndShowsTabsAndDrawer() {
		SplashScreen splash = launch();

		DisplayMetrics metrics = splash.getResources().getDisplayMetrics();
		// The static sizes must match the display metrics exactly, in pixels.
		assertEquals(metrics.widthPixels, SplashScreen.screenwidth);
		assertEquals(metrics.heightPixels, SplashScreen.screenheight);
		assertEquals(USER, SplashScreen.number);

		TabHost tabs = splash.getTabHost();
		assertEquals(3, tabs.getTabWidget().getTabCount());
		assertEquals(0, tabs.getCurrentTab());
		assertTrue(splash.getCurrentActivity() instanceof MessageActivity);

		ListView drawer = (ListView) splash.findViewById(R.id.drawer_list);
		String[] titles = { "Tell a Friend", "About", "Rate Us", "More Apps", "Facebook", "Share the App", "Submit a Message" };
		assertEquals(titles.length, drawer.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			// Each drawer row is built straight from the adapter and must have its title and an
			// icon.
			android.view.View row = drawer.getAdapter().getView(i, null, drawer);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.text1)).getText().toString());
			assertNotNull(((ImageView) row.findViewById(R.id.iv_icon)).getDrawable());
		}
	}
}
