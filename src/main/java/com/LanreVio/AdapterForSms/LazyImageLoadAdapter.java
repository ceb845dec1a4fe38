/*
 * Shows a grid of square pictures built from a list of image addresses, skipping entries equal to
 * "0". getView creates a new ImageView for each cell, a third of the screen width on each side,
 * and asks makeit for its drawable. makeit decodes a file named after the address's last path
 * segment in /sdcard/.rmdata/ when one exists; otherwise it hands the address and view to the
 * ImageLoader.
 */
package com.LanreVio.AdapterForSms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.LanreVio.SmsClasses.ImageLoader;
import com.LanreVio.sms.SplashScreen;

import java.io.File;
import java.util.ArrayList;

public class LazyImageLoadAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<String> mStrings = new ArrayList<String>();
	private Context mContext;
	/**
	 * The inflater of this adapter's activity.
	 */
	private LayoutInflater inflater = null;
	/**
	 * Created once in the constructor from the application context and used by makeit for every
	 * cell.
	 */
	public ImageLoader imageLoader;

	String[] temp1;

	public LazyImageLoadAdapter(Context c, Activity a,
			ArrayList<String> pictures) {
		activity = a;

		// Dropping "0" entries means positions refer to the filtered list: from [a, 0, b],
		// getCount is 2 and position 1 is b.
		for (int l = 0; l < pictures.size(); l++) {
			if (!pictures.get(l).equals("0")) {
				mStrings.add(pictures.get(l));
			}
		}

		this.mContext = c;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {

		return mStrings.size();
	}

	/**
	 * Returns the position itself as an Integer, not the address string.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView picture = new ImageView(mContext);

		// Example: a width of 720 gives 240 by 240 pixel cells.
		picture.setLayoutParams(new AbsListView.LayoutParams(
				SplashScreen.screenwidth / 3, SplashScreen.screenwidth / 3));

		picture.setImageDrawable(makeit(position, picture));

		return picture;
	}

	public Drawable makeit(int position, ImageView picture) {
		Drawable drawable;

		// Only the last segment names the cached file, so a/b/c.jpg is looked for as
		// /sdcard/.rmdata/c.jpg. temp1 is overwritten on every call.
		temp1 = mStrings.get(position).split("/");

		File bfolder = new File("/sdcard/.rmdata/", temp1[temp1.length - 1]);
		if (bfolder.exists()) {

			String path1 = "/sdcard/.rmdata/" + temp1[temp1.length - 1];

			// Now send broadcast to scan file
			Uri contentUri = Uri.fromFile(new File(path1));
			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
			mContext.sendBroadcast(mediaScanIntent);

			// The decode path is read back from the broadcast intent's own data URI, so it names
			// the same file as path1.
			Uri selectedImage = mediaScanIntent.getData();
			String mediapath = selectedImage.getPath();

			Bitmap bitmapImage = BitmapFactory.decodeFile(mediapath);

			if (bitmapImage != null) {
				drawable = new BitmapDrawable(mContext.getResources(),
						bitmapImage);
			} else {
				// cached file could not be decoded, load it again
				Bitmap loadedBitmap = imageLoader.DisplayImage(mStrings.get(position),
						picture);
				drawable = new BitmapDrawable(mContext.getResources(),
						loadedBitmap);
			}
		} else {
			Bitmap loadedBitmap = imageLoader.DisplayImage(mStrings.get(position), picture);
			drawable = new BitmapDrawable(mContext.getResources(), loadedBitmap);
		}

		return drawable;
	}
}
