/*
 * Loads one page of messages for an id over HTTP and shows a horizontal progress dialog while a
 * download task and then a parsing task run one after the other. Message_Add clears the shared
 * static lists, checks connectivity, builds the URL and starts DownloadTask. The downloaded text
 * goes to ListViewLoaderTask, which fills the static lists and passes them to
 * MessageActivity.MessageList. A 204 reply, a failed download or text that cannot be parsed leads
 * to Showsubpopup, which can retry the stored URL or finish the activity. ResponseCode is written
 * during the download and read later by both onPostExecute and the alert.
 */
package com.LanreVio.SmsClasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.LanreVio.R;
import com.LanreVio.sms.MessageActivity;
import com.LanreVio.sms.SplashScreen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class Message {
	
	ProgressDialog prDialogMess;
	String strUrlMain;
	Context c;
	String id;
	int value;
    int positi;
	String Error_Title = "Royal Messaging";
	String Error_Message = "It could not load due to slow internet connection";
	int ResponseCode;
	/**
	 * Message_Add never clears this list, so it keeps growing with every page loaded, while
	 * Messages holds only the current page.
	 */
	public static ArrayList<String> Messageold = new ArrayList<String>();
	
	MessageActivity mActivity = new MessageActivity();
	public static ArrayList<String> Messages = new ArrayList<String>();
	public static ArrayList<String> Messages_Syn_IDS = new ArrayList<String>();
	int ProgressTimer = 0;
	int listpos;
	/**
	 * Starts loading at once; positionvalue becomes the page query parameter, and a value of 1
	 * selects the first-page branch when results are shown.
	 */
	public Message(Context context, String ids, int positionvalue,int posi) {
		c = context;
		id = ids;
		positi = posi;
		value = positionvalue;
		Message_Add();
	}

	/**
	 * Also keeps the list position, which is passed to MessageList for pages after the first.
	 */
	public Message(Context context, String ids, int positionvalue,int posi, int position) {
		MessageActivity.messagerestict = false;
		c = context;
		id = ids;
		positi = posi;
		value = positionvalue;
		listpos = position;
		Message_Add();
	}

	public void Message_Add() {

		// Clearing here means the page list and both id lists start empty for each load, so their
		// indexes line up with the new entries.
		Messages.clear();
		Messages_Syn_IDS.clear();
		MessageActivity.Message_id_gen.clear();

		ConnectivityManager connec = (ConnectivityManager) c.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connec.getActiveNetworkInfo();


		try {
			prDialogMess = new ProgressDialog(c);
			// Set progress style and message
			prDialogMess.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			prDialogMess.setMessage("Loading Messages...");
			prDialogMess.setCancelable(false);
			prDialogMess.setIndeterminate(false);
			prDialogMess.setMax(100);
			prDialogMess.setProgress(0);
			prDialogMess.show();

			// When this test fails, the else-if below is always true, so one of the two branches
			// always runs.
			if (info != null && info.isConnected()) {
				// For example, value 2 gives "?page=2", with the user number and package name
				// added as further parameters.
				String strUrl = "http://www.messaging-host.example/client/getallmessages/" + id + "?page=" + value
						+ "&User_id="+SplashScreen.number+"&PackageId=" + c.getPackageName();
			

				// The URL is kept so that Try Again can send the same request again.
				strUrlMain = strUrl;
				DownloadTask downloadTask = new DownloadTask();
				downloadTask.execute(strUrl);

			} 
		    else if (info == null || !info.isConnected()) {
				// The progress dialog is dismissed here because no task was started that could
				// dismiss it.
				Toast.makeText(c, " Please Connect The Internet  ", 1).show();
				prDialogMess.dismiss();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Any exception in the download is swallowed, so a failure reaches onPostExecute as a null
	 * result.
	 */
	private class DownloadTask extends AsyncTask<String, Integer, String> {

		String data = null;

		@Override
		protected String doInBackground(String... url) {
			try {
				prDialogMess.setProgress(5);
				data = downloadUrl(url[0]);
			} catch (Exception e) {
			}
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// A 204 reply has no body, so it is treated as a failure before any parsing is
				// tried.
				if (ResponseCode == 204) {
					prDialogMess.setProgress(0);
					Showsubpopup();
				} else if (result == null) {
					prDialogMess.setProgress(0);
					Showsubpopup();
				} else {
					ListViewLoaderTask listViewLoaderTask = new ListViewLoaderTask();
					listViewLoaderTask.execute(result);
				}
			} catch (Exception e) {
			}
		}
	}

	/** A method to download json data from url */
	private String downloadUrl(String strUrl) throws IOException {

		String data = "";

		// The value is in milliseconds and is applied separately to connecting and to reading.
		int TIMEOUT_VALUE = 15000;
		InputStream iStream = null;
		try {

			prDialogMess.setProgress(10);
			URL url = new URL(strUrl);

			// Creating an http connection to communcate with url
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();

			// Set timeout for connection establishment
			urlConnection.setConnectTimeout(TIMEOUT_VALUE);
			// Set timeout for reading InputStream
			urlConnection.setReadTimeout(TIMEOUT_VALUE);

			urlConnection.setRequestProperty(
					"intelliesense-Authorization-Token", SplashScreen.number);

			// Connecting to url
			urlConnection.connect();

			// The code is read before getInputStream, which throws for error statuses such as 404.
			// The code is therefore still set when the failure reaches Showsubpopup.
			ResponseCode = urlConnection.getResponseCode();

			// Reading data from url
			iStream = urlConnection.getInputStream();
			prDialogMess.setProgress(20);

			BufferedReader br = new BufferedReader(
					new InputStreamReader(iStream));

			// readLine drops line breaks, so the lines are joined with no separators; this does
			// not change how JSON is read.
			StringBuffer sb = new StringBuffer();

			String line = "";

			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

			data = sb.toString();

			br.close();

		} catch (Exception e) {
			throw e;
		} finally {
			if (iStream != null) iStream.close();
		}

		return data;
	}

	/** A class to parse the messages in JSON format */
	private class ListViewLoaderTask extends
			AsyncTask<String, Void, ArrayList> {

		JSONObject jObject;

		// This method does not allows edit the UI Control
		@Override
		protected ArrayList<String> doInBackground(String... strJson) {
			try {
				prDialogMess.setProgress(30);
				jObject = new JSONObject(strJson[0]);
				MessagesJSONParser messagesJsonParser = new MessagesJSONParser();
				List<HashMap<String, Object>> entries = null;
				try {
					prDialogMess.setProgress(50);
					// If parsing throws, entries stays null, and entries.size() below throws. The
					// outer catch then returns null, which leads to the alert.
					entries = messagesJsonParser.parse(jObject);
				} catch (Exception e) {
				}
				prDialogMess.setProgress(70);
				String message_text;
				for (int j = 0; j < entries.size(); j++) {
					// A new parser numbers its entries from 1, so the entry at index j is read
					// from "details"+(j+1); for example, index 2 is read from "details3".
					message_text = (String) entries.get(j).get(
							"details" + (j + 1));
					// The text and its syn_id are appended at the same time, which keeps the
					// message lists and id lists aligned index for index.
					Messages.add(message_text);
					Messageold.add(message_text);
					MessageActivity.Messages_back.add(message_text);
					Messages_Syn_IDS
							.add((String) entries.get(j).get("syn_id"));
					MessageActivity.Message_id_gen.add((String) entries.get(
							j).get("syn_id"));
				}

			} catch (Exception e) {
				return null;
			}
			prDialogMess.setProgress(90);
			return Messages;
		}

		// This method allows edit the UI Control
		@Override
		protected void onPostExecute(ArrayList result) {
			if (result == null) {
				// An answer that could not be read gets the same alert as a failed download.
				prDialogMess.setProgress(0);
				Showsubpopup();
				return;
			}
			// Page 1 shows only this page. A later page passes the accumulated Messageold list and
			// listpos, and a later page with no entries does not call MessageList.
			if (value == 1) {
				MessageActivity.Messages_nextact = result;
				mActivity.MessageList(c, result, Messages_Syn_IDS, value,positi);
			}

			else if (result.size() != 0) {
				MessageActivity.Messages_nextact = Messageold;
				mActivity.MessageList(c, result, Messages_Syn_IDS, positi,listpos, Messageold);
			}

			// A single 300 ms tick sets the bar to 100, and the finish then dismisses the dialog.
			// The isShowing check skips a dialog that is already closed.
			new CountDownTimer(300,300) {

		        public void onTick(long millisUntilFinished) {
					prDialogMess.setProgress(100);
		        }

		        public void onFinish() {
					if (prDialogMess != null && prDialogMess.isShowing()) {
						prDialogMess.dismiss();
					}
		        }
		     }.start();
			

			super.onPostExecute(result);
		}

	}

	/**
	 * Only the listed status codes replace Error_Message. Any other code keeps the text already in
	 * the field, which is the slow-connection text unless an earlier call changed it.
	 */
	public void Showsubpopup() {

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
		AlertDialog.Builder dialog = new AlertDialog.Builder(c);
		dialog.setTitle(Error_Title);
		dialog.setIcon(R.drawable.alert);
		dialog.setMessage(Error_Message);
		dialog.setPositiveButton("Try Again",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The retry starts a new DownloadTask without calling Message_Add again,
						// so the static lists are not cleared and the progress dialog stays open.
						DownloadTask downloadTask = new DownloadTask();
						downloadTask.execute(strUrlMain);
						dialog.dismiss();
					}
				});

		dialog.setNegativeButton("Exit",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The cast requires c to be an Activity; any other Context throws
						// ClassCastException when Exit is pressed.
						prDialogMess.dismiss();
						dialog.dismiss();
						((Activity) c).finish();
					}
				});
		dialog.show();

	}
}
