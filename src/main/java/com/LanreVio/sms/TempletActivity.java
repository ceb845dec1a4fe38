/*
 * Downloads a template catalogue as JSON, lists its categories in a spinner and shows the chosen
 * category's template thumbnails in a grid. Tapping a thumbnail either reuses a saved copy under
 * .rmdata or downloads the full image, then puts it as JPEG bytes on the parent tab activity's
 * intent and switches to tab 2. Control runs from onCreate to Templet_Add, then DownloadTask
 * (which uses downloadUrl), then ListViewLoaderTask, which fills the spinner and starts one
 * ImageLoaderTask per row. A spinner selection splits records from the static KeyTempletMap into
 * parallel lists and calls DownloadImagesTemp. The tasks share ResponseCode, the prDialogtempl
 * progress bar and the internet and exceptions flags, which drive the error popups.
 */
package com.LanreVio.sms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.Toast;

import com.LanreVio.AdapterForSms.LazyImageLoadAdapter;
import com.LanreVio.R;
import com.LanreVio.SmsClasses.TempletJSONParser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TempletActivity extends Activity {
	
	
	/**
	 * Dialog for a single full-size template download; DownloadImage creates it in onPreExecute
	 * and dismisses it in onPostExecute.
	 */
	ProgressDialog mProgressDialog;

	/*
	 * Alertbox for common messages
	 */
	String Error_Title = "Royal Messaging";
	/**
	 * Default message; Showsubpopup overwrites it for known status codes and the new text stays,
	 * so later error toasts show the last message set.
	 */
	String Error_Message = "It could not load due to slow internet connection";

	/*
	 * Loading dialog for download template
	 */
	ProgressDialog prDialog, prDialogtempl;
	/**
	 * Set by connectivityReceiver and starts false; the popup's Try Again button closes the popup
	 * only while this is true.
	 */
	boolean internet;
	/**
	 * True when ListViewLoaderTask could not fill the spinner; it makes Try Again rerun the whole
	 * catalogue load.
	 */
	boolean exceptions;

	/**
	 * Last catalogue URL requested, kept so Showsubpopup's Try Again can repeat the same request.
	 */
	String strUrlMain;
	/**
	 * HTTP status written by downloadUrl on the background thread and read later by
	 * DownloadTask.onPostExecute and Showsubpopup; it stays at its old value when the connection
	 * fails before a status is read.
	 */
	int ResponseCode;

	Spinner menu;
	GridView TempletGrid;

	/**
	 * Keys are a category name and its count joined by "~", for example "Birthday~12". Each list
	 * entry is one "~"-joined record of name, thumbnail URL, full URL, type, price and id.
	 */
	public static HashMap<String, ArrayList<String>> KeyTempletMap = new HashMap<String, ArrayList<String>>();

	LazyImageLoadAdapter templetadapter;
	HashMap<String, Object> Downloadmapping = new HashMap<String, Object>();

	/*
	 * Array for Category/Type details
	 */
	ArrayList<String> Templetinitialname = new ArrayList<String>();

	/*
	 * Array for template
	 */
	ArrayList<String> TempletCount = new ArrayList<String>();
	/**
	 * TempletName through TempletId hold one template per index, so index i in every list
	 * describes the same template; they are cleared and refilled together on each spinner
	 * selection.
	 */
	ArrayList<String> TempletName = new ArrayList<String>();
	ArrayList<String> TempletThumbUrl = new ArrayList<String>();
	ArrayList<String> TempletOriginalUrl = new ArrayList<String>();
	ArrayList<String> TempletPrice = new ArrayList<String>();
	ArrayList<String> TempletId = new ArrayList<String>();
	public static ArrayList<String> TempletType = new ArrayList<String>();

	int ProgressTimer = 0;

	/*
	 * To check whether internet is available or not
	 */
	private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
		// The receiver is registered in onCreate and unregistered in onDestroy, so the internet
		// flag is only updated while this activity exists.
		@Override
		public void onReceive(Context context, Intent intent) {
			// Connectivity broadcasts set the internet flag that the connection popup reads.
			// Losing the connection also opens that popup, unless it is showing already.
			boolean noConnectivity = intent.getBooleanExtra(
					ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			if (noConnectivity) {
				internet = false;
				Toast.makeText(context, "Internet Connection Lost",
						Toast.LENGTH_LONG).show();
				displayAlert();
			} else {
				internet = true;
			}
		}
	};

	/**
	 * Banner created in add() and destroyed in onDestroy when it exists.
	 */
	AdView adView;
	/**
	 * Loaded once in onCreate and shown when the user leaves through the back-press dialog.
	 */
	InterstitialAd interstitial;

	/*
	 * Popup for internet
	 */
	Dialog int_dialog;

	/**
	 * Builds a full-screen, non-cancelable popup; its only ways out are Try Again with a flag set,
	 * or Exit, which finishes the activity.
	 */
	public void displayAlert() {
		if (int_dialog != null && int_dialog.isShowing()) return;
		int_dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		int_dialog.setCancelable(false);
		int_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = int_dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

		int_dialog.setContentView(R.layout.connection);

		Button connect = (Button) int_dialog.findViewById(R.id.Connect);
		Button tryagain = (Button) int_dialog.findViewById(R.id.tryagain);
		Button exit = (Button) int_dialog.findViewById(R.id.Exit);

		connect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the system settings screen so the user can turn on a network; the request
				// code 0 is not read back in this class.
				startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
			}
		});

		tryagain.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The two checks are independent: with neither flag set the popup stays open, and
				// with exceptions set the catalogue reload starts even if internet is still false.
				if (internet) {
					int_dialog.dismiss();
				}

				if (exceptions) {
					Templet_Add();
					int_dialog.dismiss();
				}
			}
		});

		exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		int_dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid);

		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		// Registration here is paired with the unregisterReceiver call in onDestroy.
		registerReceiver(connectivityReceiver, filter);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

		menu = (Spinner) findViewById(R.id.View_Menu);
		TempletGrid = (GridView) findViewById(R.id.gridviewimage);

		// This spinner dialog stays up until DownloadImagesTemp dismisses it after the first
		// category is shown, so it also covers the whole catalogue load.
		prDialog = new ProgressDialog(this, R.style.NewDialog);
		prDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		prDialog.setMessage("Loading, please wait...");
		prDialog.show();

		// Makes the spinner taller on large screens: for example 1920 by 1080 gives height 160,
		// 1280 by 720 gives 100, and a height of 1000 or less keeps the XML layout.
		if (SplashScreen.screenheight > 1000) {
			if (SplashScreen.screenwidth > 1000) {
				RelativeLayout.LayoutParams paramsb1 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, 160);
				paramsb1.addRule(RelativeLayout.BELOW, R.id.view_1);
				paramsb1.setMargins(10, 20, 10, 0);
				menu.setLayoutParams(paramsb1);
				menu.requestLayout();
			} else {
				RelativeLayout.LayoutParams paramsb1 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, 100);
				paramsb1.addRule(RelativeLayout.BELOW, R.id.view_1);
				paramsb1.setMargins(10, 20, 10, 0);
				menu.setLayoutParams(paramsb1);
				menu.requestLayout();
			}
		}
		add();
		// Starts the catalogue download chain; the grid fills later, when the spinner reports its
		// first selection.
		Templet_Add();

		/*
		 * Menu option for Type Selection
		 */
		menu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// Rebuilds the template lists for the chosen category. A Spinner reports position 0 as
			// soon as its adapter is set, so the first category loads without a tap.
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Clearing first keeps the lists holding only the chosen category and keeps every
				// index lined up.
				TempletName.clear();
				TempletOriginalUrl.clear();
				TempletThumbUrl.clear();
				TempletType.clear();
				TempletPrice.clear();
				TempletId.clear();

				// Templetinitialname and TempletCount were appended in spinner row order by
				// ListViewLoaderTask, so position matches: details "Birthday" with count_img "12"
				// gives the key "Birthday~12".
				String KEY = Templetinitialname.get(position) + "~"
						+ TempletCount.get(position);

				ArrayList<String> temp_name = KeyTempletMap.get(KEY);
				// The category key must exist in KeyTempletMap. An entry with fewer than six
				// fields would throw on the index reads below.
				for (int k = 0; k < temp_name.size(); k++) {
					// For example "Rose~t.jpg~o.jpg~card~0~7" gives name Rose, thumbnail t.jpg,
					// full URL o.jpg, type card, price 0 and id 7.
					String[] temp1 = temp_name.get(k).split("~");
					TempletName.add(temp1[0]);
					TempletThumbUrl.add(temp1[1]);
					TempletOriginalUrl.add(temp1[2]);
					TempletType.add(temp1[3]);
					TempletPrice.add(temp1[4]);
					TempletId.add(temp1[5]);
				}
				DownloadImagesTemp();

			}

			// With nothing selected, the grid keeps the previous category's templates.
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered before super.onDestroy so broadcasts no longer reach a
		// destroyed activity.
		unregisterReceiver(connectivityReceiver);
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	Dialog dialogexit;

	@Override
	public void onBackPressed() {

		// A new cancelable dialog is built on every back press instead of closing the activity at
		// once.
		dialogexit = new Dialog(this);
		dialogexit.setCancelable(true);
		dialogexit.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogexit.setContentView(R.layout.exitcheck);

		Button exit = (Button) dialogexit.findViewById(R.id.button1);
		Button cancel = (Button) dialogexit.findViewById(R.id.button2);
		Button rateus = (Button) dialogexit.findViewById(R.id.button0);

		// Opens the app's store page through ACTION_VIEW and closes the dialog.
		rateus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Uri uri = Uri
						.parse("https://play.google.com/store/apps/details?id=com.LanreVio");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				dialogexit.dismiss();
			}
		});

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogexit.dismiss();
			}
		});

		exit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogexit.dismiss();
				// The interstitial is shown as the activity finishes; its loading started in
				// onCreate.
				interstitial.show();
				System.gc();
				finish();
			}
		});
		dialogexit.show();
	}

	public void add() {
		// Adds a smart-size banner to linearLayout_add and starts loading it in the background.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		LinearLayout layout_add = (LinearLayout) findViewById(R.id.linearLayout_add);
		layout_add.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}

	/*
	 * Start downloading the template list
	 */
	public void Templet_Add() {
		// Deletes the cache directory, including icons written as Test<n>.png by earlier loads,
		// before icons are fetched again.
		trimCache(this);
		String strUrl = "";
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connec.getActiveNetworkInfo();

		try {

			// A new horizontal bar from 0 to 100 on each call; the tasks move it through 5, 10,
			// 20, 30, 50, 60, 70, 90 and 100 as stages finish.
			prDialogtempl = new ProgressDialog(this);
			prDialogtempl.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			prDialogtempl.setMessage("Loading Templates...");
			prDialogtempl.setCancelable(false);
			prDialogtempl.setIndeterminate(false);
			prDialogtempl.setMax(100);
			prDialogtempl.setProgress(0);
			prDialogtempl.show();

			// The URL carries SplashScreen.number and the package name and is stored in strUrlMain
			// for retries.
			if (info != null && info.isConnected()) {
				strUrl = "https://www.templates.example/client/gettemplatedata?User_id=" + SplashScreen.number
						+ "&PackageId=" + getPackageName();
				strUrlMain = strUrl;
				DownloadTask downloadTask = new DownloadTask();
				downloadTask.execute(strUrl);
			} else if (info == null || !info.isConnected()) {
				Toast.makeText(TempletActivity.this,
						" Please Connect The Internet  ", Toast.LENGTH_LONG)
						.show();
				prDialogtempl.dismiss();
			}
		} catch (Exception e) {

		}

	}

	/*
	 * Download JSON from URL
	 */
	private String downloadUrl(String strUrl) throws IOException {
		// Runs on DownloadTask's background thread and returns the whole response body as one
		// string, with 20-second connect and read limits.
		String data = "";
		int TIMEOUT_VALUE = 20000;
		InputStream iStream = null;
		try {

			// Progress is 10 before connecting and 20 once the body stream is open.
			prDialogtempl.setProgress(10);

			URL url = new URL(strUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setConnectTimeout(TIMEOUT_VALUE);
			urlConnection.setReadTimeout(TIMEOUT_VALUE);
			// SplashScreen.number goes out twice: as this header and as the User_id query
			// parameter.
			urlConnection.setRequestProperty("intelliesense-Authorization-Token",
					SplashScreen.number);
			urlConnection.connect();

			// The status is saved before getInputStream because HttpURLConnection throws on that
			// call for codes of 400 and above; the saved code still lets Showsubpopup pick its
			// message.
			ResponseCode = urlConnection.getResponseCode();

			iStream = urlConnection.getInputStream();
			prDialogtempl.setProgress(20);

			BufferedReader br = new BufferedReader(new InputStreamReader(
					iStream));

			StringBuffer sb = new StringBuffer();

			String line = "";
			// readLine drops line terminators, so the body is joined without newlines, which JSON
			// parsing does not need.
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

			data = sb.toString();

			br.close();

		} catch (Exception e) {
			// The exception reaches DownloadTask, which swallows it and returns null; the finally
			// block closes the stream either way.
			throw e;
		} finally {
			if (iStream != null) iStream.close();
		}
		return data;
	}

	/*
	 * Common handling of exception based on their ERROR CODE
	 */
	public void Showsubpopup() {
		// Picks a message by status, for example 404 gives the server problem text; any other code
		// leaves the previous Error_Message in place.
		if (ResponseCode == 204) {
			Error_Message = "There seems to be some problem. Please try after few minutes.";
		} else if (ResponseCode == 400) {
			Error_Message = "Some server activity is going on. Please try after few minutes.";
		} else if (ResponseCode == 401) {
			Error_Message = "You are restricted by the server. Please try after few minutes.";
		} else if (ResponseCode == 403) {
			Error_Message = "The access is denied. Please try after few minutes.";
		} else if (ResponseCode == 404) {
			Error_Message = "It seems to be some server problem. Please try after few minutes.";
		} else if (ResponseCode == 408) {
			Error_Message = "Request timeout. Please try after few minutes.";
		} else if (ResponseCode == 500) {
			Error_Message = "Server is under maintenance. Please try after few minutes.";
		} else if (ResponseCode == 501) {
			Error_Message = "Some unexpected issue. Please try after few minutes.";
		} else if (ResponseCode == 502) {
			Error_Message = "Service is taking time to deliver. Please try after few minutes.";
		} else if (ResponseCode == 503) {
			Error_Message = "Service is temporarily unavailable. Please try after few minutes.";
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(TempletActivity.this);
		dialog.setTitle(Error_Title);
		dialog.setIcon(R.drawable.alert);
		dialog.setMessage(Error_Message);
		dialog.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// A fresh DownloadTask is needed because an AsyncTask can run only once; the
				// progress dialog from Templet_Add is reused, not recreated.
				DownloadTask downloadTask = new DownloadTask();
				downloadTask.execute(strUrlMain);
				dialog.dismiss();
			}
		});

		dialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				prDialogtempl.dismiss();
				dialog.dismiss();
				finish();
			}

		});
		dialog.show();
	}

	/*
	 * Collect the thumbnail URLs in the given range
	 */
	public ArrayList<String> Adding_Data(int start, int end) {
		// Returns the thumbnails from start up to but not including end: (2, 5) gives indices 2, 3
		// and 4, start equal to end gives an empty list, and end past the list size throws
		// IndexOutOfBoundsException.
		ArrayList<String> Temp_URL = new ArrayList<String>();

		for (int i = start; i < end; i++) {
			Temp_URL.add(TempletThumbUrl.get(i));
		}
		return Temp_URL;
	}

	/*
	 * Show the template thumbnails in the grid and handle template selection
	 */
	public void DownloadImagesTemp() {
		// Closes the loading spinner from onCreate; later selections dismiss a dialog that is
		// already closed.
		prDialog.dismiss();

		// The adapter gets the TempletThumbUrl list itself, the same object that the next
		// selection clears and refills.
		templetadapter = new LazyImageLoadAdapter(getApplicationContext(),
				TempletActivity.this, TempletThumbUrl);
		TempletGrid.setAdapter(templetadapter);

		try {
			// Jumps to item 5, then 500 ms later back to item 1.
			TempletGrid.setSelection(5);
			new CountDownTimer(500, 500) {

				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					TempletGrid.setSelection(1);
				}
			}.start();
		} catch (Exception e1) {
		}

		// The click listener is replaced on every call and reads the current TempletOriginalUrl at
		// click time.
		TempletGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// The file name is the last segment of the full URL, for example
					// ".../cards/rose.jpg" gives "rose.jpg", the same name DownloadImage saves
					// under.
					String[] temp1 = TempletOriginalUrl.get(position)
							.split("/");
					File file = new File("/sdcard/.rmdata/",
							temp1[temp1.length - 1]);

					// A saved copy skips the network; otherwise DownloadImage fetches and saves
					// the image before the same hand-off.
					if (file.exists()) {
						String saveAs = "/sdcard/.rmdata/"
								+ temp1[temp1.length - 1];
						Uri contentUri = Uri.fromFile(new File(saveAs));
						Intent mediaScanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								contentUri);
						sendBroadcast(mediaScanIntent);
						// The path comes from the scan intent's URI, which is the same file as
						// saveAs.
						Bitmap bitmapImage = BitmapFactory
								.decodeFile(mediaScanIntent.getData().getPath());

						Toast t = Toast.makeText(TempletActivity.this,
								"Your card has been downloaded",
								Toast.LENGTH_SHORT);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();

						Toast t1 = Toast.makeText(TempletActivity.this,
								"Now select your text", Toast.LENGTH_SHORT);
						t1.setGravity(Gravity.CENTER, 0, 0);
						t1.show();

						// The JPEG bytes go on the parent TabActivity's intent as "picture_down"
						// with "tab" set to 2, so this activity must run inside a TabActivity;
						// otherwise getParent or the cast fails and the catch below shows
						// Error_Message.
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100,
								baos);
						byte[] b = baos.toByteArray();
						Intent i = getParent().getIntent();
						i.putExtra("picture_down", b);
						i.putExtra("tab", 2);
						TabHost th = ((TabActivity) getParent()).getTabHost();
						th.setCurrentTab(2);
					} else {
						// Not saved yet, so the image is downloaded and saved in the background.
						new DownloadImage()
								.execute(TempletOriginalUrl.get(position));
					}
				} catch (Exception e) {
					Toast t = Toast.makeText(TempletActivity.this, Error_Message,
							Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
				}
			}
		});
	}

	/**
	 * Downloads a full-size template, saves it under .rmdata on external storage, and passes its
	 * JPEG bytes to the parent tab as the grid click handler does.
	 */
	private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(TempletActivity.this);
			// Set progressdialog title
			mProgressDialog.setTitle("Downloading Your Template");
			// Set progressdialog message
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			// Show progressdialog
			mProgressDialog.show();
		}

		@Override
		protected Bitmap doInBackground(String... URL) {
			String imageURL = URL[0];
			// The click handler checks the literal path /sdcard/.rmdata, so a saved copy is found
			// only where that path and this folder are the same directory.
			File imagesFolder = new File(Environment.getExternalStorageDirectory(),".rmdata");
			Bitmap bitmap = null;
			try {
				// Download Image from URL
				InputStream input = new java.net.URL(imageURL).openStream();
				// Decode Bitmap
				bitmap = BitmapFactory.decodeStream(input);
				input.close();
				// Nothing is saved when the download is not a picture.
				if (bitmap == null)
					return null;

				if (!imagesFolder.exists()) {
					imagesFolder.mkdirs();
				}

				// The saved file name is the last URL segment, the same name the grid click
				// handler looks for under .rmdata; a file already there is written over.
				String[] temp1 = imageURL.split("/");
				String fileName = temp1[temp1.length - 1];
				File output = new File(imagesFolder, fileName);

				OutputStream fOut = new FileOutputStream(output);
				// The image is always saved as quality-100 JPEG, whatever format the server sent.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.flush();
				fOut.close();

			} catch (Exception e) {
				// A failure while saving still returns the decoded bitmap, so the hand-off goes
				// ahead unsaved; a failure before decoding returns null.
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Null means the download or decode failed, so only the error toast is shown and no
			// tab switch happens.
			if (result == null) {
				mProgressDialog.dismiss();
				Toast.makeText(TempletActivity.this, Error_Message, Toast.LENGTH_SHORT).show();
				return;
			}

			Toast t = Toast.makeText(TempletActivity.this,
					"Your card has been downloaded", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();

			Toast t1 = Toast.makeText(TempletActivity.this,
					"Now select your text", Toast.LENGTH_SHORT);
			t1.setGravity(Gravity.CENTER, 0, 0);
			t1.show();

			// Same hand-off as the saved-copy path: JPEG bytes on the parent's intent, then tab 2.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			result.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] b = baos.toByteArray();
			Intent i = getParent().getIntent();
			i.putExtra("picture_down", b);
			i.putExtra("tab", 2);
			TabActivity ta = (TabActivity) getParent();
			TabHost th = ta.getTabHost();
			th.setCurrentTab(2);

			mProgressDialog.dismiss();
		}
	}

	/**
	 * First stage of the catalogue load; any exception from downloadUrl leaves data null, which
	 * onPostExecute treats as failure.
	 */
	private class DownloadTask extends AsyncTask<String, Integer, String> {

		String data = null;

		@Override
		protected String doInBackground(String... url) {
			try {

				prDialogtempl.setProgress(5);

				data = downloadUrl(url[0]);

			} catch (Exception e) {
			}
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// 204 is tested first because a 204 body reads as an empty string, not null; codes
				// of 400 and above reach here as null, since downloadUrl threw.
				if (ResponseCode == 204) {
					prDialogtempl.setProgress(0);
					Showsubpopup();
				} else if (result == null) {
					prDialogtempl.setProgress(0);
					Showsubpopup();
				} else {
					ListViewLoaderTask listViewLoaderTask = new ListViewLoaderTask();
					listViewLoaderTask.execute(result);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Parses the catalogue JSON off the UI thread, appends category names and counts, and builds
	 * the spinner adapter over the parsed entries.
	 */
	private class ListViewLoaderTask extends
			AsyncTask<String, Void, SimpleAdapter> {

		/*
		 * JSON variables
		 */
		JSONObject jObject;

		@Override
		protected SimpleAdapter doInBackground(String... strJson) {

			try {

				prDialogtempl.setProgress(30);

				// If parsing fails, jObject stays null, entries stays null, the loops below throw
				// and are skipped, and the failure shows up in onPostExecute's catch.
				jObject = new JSONObject(strJson[0]);

			} catch (Exception e) {
			}
			TempletJSONParser templetJsonParser = new TempletJSONParser();

			List<HashMap<String, Object>> entries = null;

			try {

				prDialogtempl.setProgress(50);

				entries = templetJsonParser.parse(jObject);

			} catch (Exception e) {
			}

			prDialogtempl.setProgress(60);

			try {

				for (int j = 0; j < entries.size(); j++) {
					// Both lists are appended in entry order, so index j lines up with spinner row
					// j; String.valueOf turns a missing key into the text "null".
					TempletCount.add(String.valueOf(entries.get(j).get(
							"count_img")));
				}

				for (int j = 0; j < entries.size(); j++) {
					Templetinitialname.add(String.valueOf(entries.get(j).get(
							"details")));
				}

			} catch (Exception e) {

			}

			// "flag" feeds the row image and "details" the row text; each row's "flag" is later
			// replaced by a cached file path from ImageLoaderTask.
			String[] from = { "flag", "details" };

			prDialogtempl.setProgress(70);

			final SimpleAdapter adapter = new SimpleAdapter(
					TempletActivity.this, entries, R.layout.lv_layout, from,
					new int[] { R.id.iv_flag, R.id.tv_country_details });

			prDialogtempl.setProgress(90);
			return adapter;
		}

		@Override
		protected void onPostExecute(SimpleAdapter adapter) {

			// Shows 100 percent for a moment, then closes the bar after 300 ms if it still exists
			// and is showing.
			new CountDownTimer(300, 300) {

				public void onTick(long millisUntilFinished) {
					prDialogtempl.setProgress(100);
				}

				public void onFinish() {

					if (prDialogtempl == null)
						return;
					if (prDialogtempl.isShowing())
						prDialogtempl.dismiss();
				}
			}.start();

			try {
				// Cleared before the attempt so a successful reload stops Try Again from reloading
				// again.
				exceptions = false;

				for (int i = 0; i < adapter.getCount(); i++) {

					@SuppressWarnings("unchecked")
					HashMap<String, Object> hm = (HashMap<String, Object>) adapter
							.getItem(i);

					// Each row map goes to its own ImageLoaderTask with its index added, so the
					// result can be written back into the same row.
					String imgUrl = (String) hm.get("flag_path");
					ImageLoaderTask imageLoaderTask = new ImageLoaderTask();

					hm.put("flag_path", imgUrl);
					hm.put("position", i);

					imageLoaderTask.execute(hm);

				}
				// Setting the adapter makes the spinner report its first selection, which fills
				// the grid.
				menu.setAdapter(adapter);
			} catch (Exception e) {
				// Any failure here, such as a null entry list, sets exceptions so the popup's Try
				// Again reruns Templet_Add.
				exceptions = true;
				displayAlert();
			}

		}
	}

	/**
	 * Downloads one spinner row icon, writes it into the cache directory and returns the file path
	 * with the row position.
	 */
	private class ImageLoaderTask extends
			AsyncTask<HashMap<String, Object>, Void, HashMap<String, Object>> {

		@Override
		protected HashMap<String, Object> doInBackground(
				HashMap<String, Object>... hm) {
			InputStream iStream = null;
			String imgUrl = (String) hm[0].get("flag_path");
			int position = (Integer) hm[0].get("position");
			URL url;
			try {
				url = new URL(imgUrl);
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				urlConnection.connect();
				iStream = urlConnection.getInputStream();

				File cacheDirectory = getCacheDir();
				// Position 3 gives cacheDir/Test3.png; trimCache cleared older files at the start
				// of the load.
				File tmpFile = new File(cacheDirectory.getPath() + "/Test"
						+ position + ".png");
				FileOutputStream fOutStream = new FileOutputStream(tmpFile);

				icon = BitmapFactory.decodeStream(iStream);
				iStream.close();
				// PNG is lossless, so the quality argument 20 has no effect on the saved icon.
				icon.compress(Bitmap.CompressFormat.PNG, 20, fOutStream);

				fOutStream.flush();
				fOutStream.close();

				HashMap<String, Object> hmBitmap = new HashMap<String, Object>();
				hmBitmap.put("flag", tmpFile.getPath());
				hmBitmap.put("position", position);

				return hmBitmap;

			} catch (Exception e) {
				e.printStackTrace();
			}

			// On failure the result is null, onPostExecute throws on it, and its catch leaves that
			// row's image as it was.
			return null;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(HashMap<String, Object> result) {

			try {
				String path = (String) result.get("flag");
				int position = (Integer) result.get("position");

				// The adapter is read from the spinner when the task finishes, so the path goes
				// into the list the spinner currently shows.
				SimpleAdapter adapter = (SimpleAdapter) menu.getAdapter();

				// Put the cached image path into the corresponding row of the list
				HashMap<String, Object> hmReplacer = (HashMap<String, Object>) adapter
						.getItem(position);
				hmReplacer.put("flag", path);

				// Redraws the rows so the new icon appears.
				adapter.notifyDataSetChanged();
			} catch (Exception e) {

			}
		}
	}

	Bitmap icon;

	/*
	 * Clear cache directory
	 */
	public static void trimCache(Context context) {
		// Any error is swallowed, so a failed cleanup never stops the catalogue load.
		try {
			File dir = context.getCacheDir();
			if (dir != null && dir.isDirectory()) {
				deleteDir(dir);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes depth first and returns false at the first child that cannot be deleted, leaving the
	 * rest; a plain file skips the loop and is deleted directly.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}

		// The directory is now empty so delete it
		return dir.delete();
	}	
}
