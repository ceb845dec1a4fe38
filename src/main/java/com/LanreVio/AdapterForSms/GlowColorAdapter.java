/*
 * Supplies glow-colour swatches sized like ColorAdapter's, but every cell gets the same border
 * drawable and no selection marker. The final entry is the literal word transparent, and its cell
 * shows the cross drawable as background in place of a parsed colour.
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
import com.LanreVio.sms.SplashScreen;

public class GlowColorAdapter extends BaseAdapter {
	private String[] colourids = { "#FF0000", "#00FF00", "#0000FF", "#000000",
			"#FFFFFF", "#FFFF00", "#00FFFF", "#800080", "#800000", "#C2C2D6",
			"#FF00FF", "transparent" };
	private Context mContext;

	public GlowColorAdapter(Context c) {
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

		// The non-hex transparent entry takes this branch, so it is never passed to
		// Color.parseColor. getItem still returns the literal word for that position.
		if (colourids[position].equals("transparent")) {
			imageview.setImageResource(R.drawable.tyrasparentborder);
			imageview.setBackgroundResource(R.drawable.cross);
		} else {
			imageview.setImageResource(R.drawable.tyrasparentborder);
			imageview.setBackgroundColor(Color.parseColor(colourids[position]));
		}

		// Size tiers: a height of 1000 or more gives 80 wide by 120 tall when the width exceeds
		// 1000, and 80x80 otherwise. Smaller heights give 40x40.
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
