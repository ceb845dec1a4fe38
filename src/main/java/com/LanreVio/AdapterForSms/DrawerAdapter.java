/*
 * Builds drawer rows by inflating drawer_list_item for each title and setting its text and the
 * icon at the same index. The text padding scales with the screen height stored in SplashScreen.
 */
package com.LanreVio.AdapterForSms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.LanreVio.R;
import com.LanreVio.sms.SplashScreen;

/**
 * Drawer menu adapter pairing each title with the icon at the same index in IconIds.
 */
public class DrawerAdapter extends BaseAdapter {

	private Context mContext;

	String[] mTitles;

	/**
	 * Holds seven icons, and getView reads IconIds[position] alongside mTitles[position], so every
	 * position the list requests must also be a valid index here.
	 */
	int IconIds[] = { R.drawable.tell_friend_icon,
			R.drawable.about_icon, R.drawable.rate_icon,
			R.drawable.more_apps_icon, R.drawable.face_icon,
			R.drawable.share_apk, R.drawable.submit_msg, };

	public DrawerAdapter(Context c, String[] titles) {
		super();
		this.mContext = c;

		this.mTitles = titles;

	}

	public int getCount() {

		return mTitles.length;
	}

	public Object getItem(int position) {
		return mTitles[position];
	}

	public long getItemId(int position) {

		return 0;
	}

	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.drawer_list_item, null);

		TextView textview = (TextView) view.findViewById(R.id.text1);
		// Integer division of the screen height sets the padding: at 800 px the sides get 10 px
		// and the top and bottom get 20 px.
		textview.setPadding(SplashScreen.screenheight / 80,
				SplashScreen.screenheight / 40, SplashScreen.screenheight / 80,
				SplashScreen.screenheight / 40);

		ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);

		textview.setText(this.mTitles[position]);

		icon.setImageResource(IconIds[position]);

		return view;
	}

}
