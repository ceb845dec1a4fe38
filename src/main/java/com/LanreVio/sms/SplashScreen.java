package com.LanreVio.sms;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.widget.ListView;
import android.widget.TabHost;

import com.LanreVio.AdapterForSms.DrawerAdapter;
import com.LanreVio.R;

/**
 * Launcher: records the screen size and the user number that every other screen reads, then
 * holds the three screens as tabs (0 messages, 1 templates, 2 card) and the drawer menu.
 */
public class SplashScreen extends TabActivity {

	public static int screenwidth, screenheight;
	/** Device id, sent as the user id and token of every request. */
	public static String number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These statics are filled before any tab is added, because adding the first tab starts
		// its activity, which reads them.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenwidth = metrics.widthPixels;
		screenheight = metrics.heightPixels;
		number = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		setContentView(R.layout.splash);
		ListView drawer = (ListView) findViewById(R.id.drawer_list);
		drawer.setAdapter(new DrawerAdapter(this, getResources().getStringArray(R.array.drawer_titles)));

		// The tags are the keys getLocalActivityManager finds the activities by, and the order
		// gives setCurrentTab its indexes 0, 1 and 2.
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("Messages").setIndicator("Messages")
				.setContent(new Intent(this, MessageActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("Templates").setIndicator("Templates")
				.setContent(new Intent(this, TempletActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("Card").setIndicator("Card")
				.setContent(new Intent(this, MainActivity.class)));
	}
}
