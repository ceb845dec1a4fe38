/*
 * Lists subcategories as rows with an icon, a name and a count. The five-argument constructor
 * keeps the caller's icon list, copies names and counts and creates an ImageLoader. getView
 * inflates subcatsimple_list, applies the language font to the name and shrinks the icon on short
 * screens. The icon comes from a bundled default or from makeit, which prefers a decodable cached
 * file and otherwise uses the loader.
 */
package com.LanreVio.AdapterForSms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LanreVio.R;
import com.LanreVio.SmsClasses.ImageLoader;
import com.LanreVio.sms.MessageActivity;
import com.LanreVio.sms.SplashScreen;

import java.io.File;
import java.util.ArrayList;

public class SubcatListingAdapter extends BaseAdapter {

	private Context mContext;

	String[] mCounts;
	String[] mNames;

	/**
	 * Holds icon addresses by row position. The five-argument constructor replaces this empty list
	 * with the caller's list itself, not a copy.
	 */
	private ArrayList<String> mStrings = new ArrayList<String>();
	public ImageLoader imageLoader;

	public SubcatListingAdapter(Context c, int messagesimpleList,
			ArrayList<String> messages, ArrayList<String> messageCount,
			ArrayList<String> messageicon) {
		super();
		this.mContext = c;
		mStrings = messageicon;

		mNames = new String[messages.size()];
		mCounts = new String[messageCount.size()];
		// The loop is bounded by messages.size(), so messageCount must be at least as long: with 3
		// names and 2 counts, messageCount.get(2) throws IndexOutOfBoundsException.
		for (int i = 0; i < messages.size(); i++) {
			mNames[i] = messages.get(i);
			mCounts[i] = messageCount.get(i);
		}
		imageLoader = new ImageLoader(c);

	}

	/**
	 * Builds only the name array. mCounts, imageLoader and the icon entries are set only by the
	 * five-argument constructor, and getView reads all three.
	 */
	public SubcatListingAdapter(Context c, ArrayList<String> messages) {
		this.mContext = c;

		mNames = new String[messages.size()];

		for (int i = 0; i < messages.size(); i++) {

			mNames[i] = messages.get(i);
		}

	}

	public int getCount() {

		return mNames.length;
	}

	public Object getItem(int position) {
		return mNames[position];
	}

	public long getItemId(int position) {

		return 0;
	}

	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.subcatsimple_list, null);

		RelativeLayout relview = (RelativeLayout) view
				.findViewById(R.id.mainsubcat);

		ImageView Icon = (ImageView) view.findViewById(R.id.CatIcon);

		TextView textview = (TextView) view.findViewById(R.id.text1);
		// Both texts are forced to black; only the name text gets the language font below.
		textview.setTextColor(Color.BLACK);
		TextView textviewcount = (TextView) view.findViewById(R.id.text2);
		textviewcount.setTextColor(Color.BLACK);

		// Same mapping as ListingAdapter: 1, 2, 4 to 8 and 10 load a Lohit asset for each row,
		// while other values keep the default typeface.
		if (MessageActivity.Language_Type == 1) {
			// Devanagari
			Typeface tff = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/Lohit-Devanagari.ttf");
			textview.setTypeface(tff);
		} else if (MessageActivity.Language_Type == 2) {
			// Punjabi
			Typeface tff = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/Lohit-Punjabi.ttf");
			textview.setTypeface(tff);
		} else if (MessageActivity.Language_Type == 4) {
			// Bengali
			Typeface tff = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/Lohit-Bengali.ttf");
			textview.setTypeface(tff);
		} else if (MessageActivity.Language_Type == 5) {
			// Tamil
			Typeface tff = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/Lohit-Tamil.ttf");
			textview.setTypeface(tff);
		} else if (MessageActivity.Language_Type == 6) {
			// Gujarati
			Typeface tff = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/Lohit-Gujarati.ttf");
			textview.setTypeface(tff);
		} else if (MessageActivity.Language_Type == 7) {
			// Telugu
			Typeface tff = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/Lohit-Telugu.ttf");
			textview.setTypeface(tff);
		} else if (MessageActivity.Language_Type == 8) {
			// Kannada
			Typeface tff = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/Lohit-Kannada.ttf");
			textview.setTypeface(tff);

		} else if ((MessageActivity.Language_Type == 9)) {

			// default font

		} else if (MessageActivity.Language_Type == 10) {
			// Marathi
			Typeface tff = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/Lohit-Marathi.ttf");
			textview.setTypeface(tff);
		} else if (MessageActivity.Language_Type == 11) {
			// default font
		} else if (MessageActivity.Language_Type == 12) {
			// default font
		} else if (MessageActivity.Language_Type == 13) {
			// default font
		} else if (MessageActivity.Language_Type == 14) {
			// default font

		}

		relview.setBackgroundResource(R.drawable.listradius_);

		// Only heights of 800 or less get a fixed 60 by 60 icon, centred vertically with a 20 px
		// left margin. Taller screens keep the layout's own icon size.
		if (SplashScreen.screenheight <= 800) {

			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					60, 60);
			params2.addRule(RelativeLayout.CENTER_VERTICAL);
			params2.setMargins(20, 0, 0, 0);

			Icon.setLayoutParams(params2);
			Icon.requestLayout();
		}
		// When the icon entry equals this fixed placeholder string, the bundled default_subcat
		// drawable is used and neither the cache folder nor the loader is touched.
		if (mStrings.get(position).equals("http://sms-portal.examplenull")) {
			Icon.setImageResource(R.drawable.default_subcat);
		} else {
			Icon.setImageDrawable(makeit(position, Icon));
		}
		textview.setText(this.mNames[position]);
		textviewcount.setText(this.mCounts[position]);

		return view;
	}

	String[] temp1;

	public Drawable makeit(int position, ImageView picture) {
		Drawable drawable;

		// Only the last path segment names the cached file: a/b/c.png is looked for as
		// /sdcard/.rmdata/c.png.
		temp1 = mStrings.get(position).split("/");

		File bfolder = new File("/sdcard/.rmdata/", temp1[temp1.length - 1]);
		if (bfolder.exists()) {

			String path1 = "/sdcard/.rmdata/" + temp1[temp1.length - 1];

			// Now send broadcast to scan file
			Uri contentUri = Uri.fromFile(new File(path1));
			// A media-scanner broadcast is sent for the cached file before decoding, and the
			// decode path is read back from that intent's data URI.
			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
			mContext.sendBroadcast(mediaScanIntent);

			Uri selectedImage = mediaScanIntent.getData();
			String mediapath = selectedImage.getPath();

			Bitmap bitmapImage = BitmapFactory.decodeFile(mediapath);

			// A cached file that BitmapFactory cannot decode yields null and goes to the loader,
			// the same route taken when no cached file exists.
			if (bitmapImage == null) {
				Bitmap loadedBitmap = imageLoader.DisplayImage(mStrings.get(position),
						picture);
				drawable = new BitmapDrawable(mContext.getResources(),
						loadedBitmap);
			} else {
				drawable = new BitmapDrawable(mContext.getResources(),
						bitmapImage);
			}
		} else {
			Bitmap loadedBitmap = imageLoader.DisplayImage(mStrings.get(position), picture);
			drawable = new BitmapDrawable(mContext.getResources(), loadedBitmap);
		}

		return drawable;
	}

}
