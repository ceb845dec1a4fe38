/*
 * Lists message texts as alternately shaded rows. Each constructor copies the given strings into
 * an array. For each row, getView inflates messagesimple_list, picks a bundled font from
 * MessageActivity.Language_Type and sets the background by whether the position is even or odd.
 */
package com.LanreVio.AdapterForSms;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.LanreVio.R;
import com.LanreVio.sms.MessageActivity;

import java.util.ArrayList;

public class ListingAdapter extends BaseAdapter {
	private Context mContext;

	/**
	 * Filled element by element from the caller's list at construction, so later additions or
	 * removals in that list do not reach the adapter.
	 */
	String[] mMessages;
	int posi;

	public ListingAdapter(Context c, ArrayList<String> messages) {
		this.mContext = c;

		mMessages = new String[messages.size()];

		for (int i = 0; i < messages.size(); i++) {

			mMessages[i] = messages.get(i);
		}

	}

	public ListingAdapter(Context c, int messagesimpleList,
			ArrayList<String> messages,int pos) {

		this.mContext = c;

		posi=pos;
		mMessages = new String[messages.size()];

		for (int i = 0; i < messages.size(); i++) {

			mMessages[i] = messages.get(i);
		}

	}

	public int getCount() {

		return mMessages.length;
	}

	public Object getItem(int position) {
		return mMessages[position];
	}

	/**
	 * Every row reports id 0; rows are told apart only by position.
	 */
	public long getItemId(int position) {

		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new view is inflated on every call with no parent, so no row view is shared between
		// positions.
		View view = inflater.inflate(R.layout.messagesimple_list, null);

		TextView textview = (TextView) view.findViewById(R.id.text1);


		// Language_Type selects a font from the app's assets, loaded again for every row. Values
		// 1, 2, 4 to 8 and 10 each map to one Lohit file; 9, 11 to 14 and any unlisted value leave
		// the layout's typeface unchanged.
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
		
		// Example: positions 0 and 2 get #E8E8E8 and positions 1 and 3 get #FFFFFF, so the shading
		// follows the index and not the content.
		if (position % 2 == 0) {
			// Even Row
			textview.setBackgroundColor(Color.parseColor("#E8E8E8"));
		}else {
			// Odd Row
			textview.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}

		// The text comes from the array copy, at the same position that chose the shading.
		textview.setText(this.mMessages[position]);

		return view;
	}

}
