/*
 * Supplies colour swatches for a grid or list. Each of the twelve entries becomes a new ImageView
 * filled with its hex colour. It is overlaid with one of two drawables, chosen by whether its
 * position equals MainActivity.select, and sized from the screen dimensions in SplashScreen's
 * static fields.
 */
package com.LanreVio.AdapterForSms;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.LanreVio.R;
import com.LanreVio.sms.MainActivity;
import com.LanreVio.sms.SplashScreen;

public class ColorAdapter extends BaseAdapter {
	/**
	 * Order matters: getItem returns the string at the same index, and MainActivity.select is
	 * compared against these indexes.
	 */
	private String[] colourids = { "#FF0000", "#00FF00", "#0000FF", "#000000",
			"#C2C2D6", "#FFFFFF", "#FFFF00", "#00FFFF", "#800080", "#800000",
			"#000080", "#FF00FF" };
	private Context mContext;

	public ColorAdapter(Context c) {
		this.mContext = c;
	}

	public int getCount() {

		return colourids.length;
	}

	public Object getItem(int position) {
		return colourids[position];
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageview;
		imageview = new ImageView(mContext);

		if (MainActivity.select == position) {
			imageview.setImageResource(R.drawable.selectiondetect);
		} else {
			imageview.setImageResource(R.drawable.tyrasparentborder);
		}

		imageview.setBackgroundColor(Color.parseColor(colourids[position]));

		// Example: height 1200 and width 800 give 80x80, while height 1200 and width 1080 give
		// 80x120. Any height under 1000 gives 40x40, whatever the width.
		if (SplashScreen.screenheight >= 1000) {
			// tabsize
			if (SplashScreen.screenwidth > 1000) {
				// hdsize
				imageview.setLayoutParams(new AbsListView.LayoutParams(80, 120));
			} else {
				imageview.setLayoutParams(new AbsListView.LayoutParams(80, 80));
			}

		} else {
			// small screen size
			imageview.setLayoutParams(new AbsListView.LayoutParams(40, 40));
		}

		return imageview;
	}
}
