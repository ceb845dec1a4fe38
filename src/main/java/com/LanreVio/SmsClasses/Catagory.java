/*
 * Loads the category list for one category id from the portal and hands the names and ids to
 * MessageActivity's category spinner. Building the object starts the work at once. Catagory_Add
 * shows a progress dialog and, when a network is connected, runs DownloadTask to fetch the body
 * off the UI thread through downloadUrl. Its onPostExecute either opens the retry alert from
 * Showsubpopup or starts ListViewLoaderTask, which parses the JSON with CategoryJSONParser. The
 * dialog prDialogCat, the last ResponseCode and strUrlMain are shared by all these steps, and the
 * dialog's bar advances from 5 to 100 as they go.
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

public class Catagory{
	Context c;
	String cat_id;
	ProgressDialog prDialogCat;
	String Error_Title="Royal Messaging";
    String Error_Message="It could not load due to slow internet connection";
    /**
     * Reached only to call CatagorySpinner once parsing succeeds.
     */
    MessageActivity mActivity=new MessageActivity();
    /**
     * Set only when a request is actually started, so the Try Again button can repeat that same
     * request.
     */
    String strUrlMain;
    /**
     * Status of the last HTTP answer. It stays 0 until a response arrives, so a connection that
     * never answers falls through every check in Showsubpopup.
     */
    int ResponseCode;
    /**
     * Stored as the constructors give it; the two-argument form sets 0.
     */
    int part=0;
	 /**
	  * Category ids as text, filled in the same order as Catagorys, so index i of one matches
	  * index i of the other.
	  */
	 ArrayList<String> mSub_Catagory_Id=new ArrayList<String>();
	 ArrayList<String> Catagorys = new ArrayList<String>();
	 /**
	  * Static, so shared by every instance; CategoryJSONParser appends each sub-category id and
	  * name here while it parses.
	  */
	 static ArrayList<String> Message_Id = new ArrayList<String>();
	 static ArrayList<String> Sub_Catagory = new ArrayList<String>();	 
	  int ProgressTimer=0;
      /**
       * Starts loading during construction. c must be an Activity: the dialogs are shown on it,
       * and the Exit button casts it in order to finish it.
       */
      public Catagory(Context context,String catid) 
       {
    	  c=context;
    	  cat_id=catid;
    	  part=0;
    	  Catagory_Add();
       }
      public Catagory(Context context,String catid,int Opart) 
      {
   	  c=context;
   	  cat_id=catid;
   	  part=Opart;
   	  Catagory_Add();
      }
	/**
	 * Builds the URL from cat_id, SplashScreen.number and the package name, then shows the dialog
	 * before checking connectivity, so the dialog is up in both cases. With no connected network
	 * it shows a toast, closes the dialog again and makes no request. Any exception here is
	 * swallowed and nothing loads.
	 */
	public void Catagory_Add()
        {  
         //check the internet connection  
         ConnectivityManager connec =(ConnectivityManager)c.getSystemService(Context.CONNECTIVITY_SERVICE);
         NetworkInfo info = connec.getActiveNetworkInfo();
                try
                {
                	String strUrl="http://www.sms-portal.example/client/getallcategories?id="+cat_id+"&User_id="+SplashScreen.number+"&PackageId="+c.getPackageName();
                 	prDialogCat= new ProgressDialog(c);
                 	prDialogCat.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            		prDialogCat.setMessage("Loading Data...");
                 	prDialogCat.setCancelable(false);
                 	prDialogCat.setIndeterminate(false);
                 	prDialogCat.setMax(100);
                 	prDialogCat.setProgress(0);
                	prDialogCat.show();
        		    if (info != null && info.isConnected()) 
        		         {
        		          	// Saved only on this path, so a retry after a failed download reuses
        		          	// this exact URL.
        		          	strUrlMain=strUrl;
        		          	DownloadTask downloadTask = new DownloadTask();
        	           		downloadTask.execute(strUrl);
        		          }
        		    	else if (info == null || !info.isConnected())
        		    	{
        		    		 Toast.makeText(c," Please Connect The Internet  ", Toast.LENGTH_LONG).show();
        		    		 prDialogCat.dismiss();
        		    	}
                }
                catch(Exception ex)
                 {
                }
    } 
    // Method to read JSON data from url response...*****************

    private String downloadUrl(String strUrl) throws IOException
    {
            	// Runs on DownloadTask's background thread and returns the body joined line by
            	// line with the line breaks dropped. An empty body, such as a 204 answer, gives
            	// the empty string.
            	String data = "";
        		// Milliseconds, used for both the connect and the read timeout: 20 seconds each.
        		int TIMEOUT_VALUE = 20000;
            	InputStream iStream = null;
            	HttpURLConnection urlConnection = null;
                try
                {
                	   prDialogCat.setProgress(10);
                	   URL url = new URL(strUrl);
                		   // Creating an http connection to communicate with url
                	       urlConnection = (HttpURLConnection) url.openConnection();
                	       urlConnection.setConnectTimeout(TIMEOUT_VALUE);
                	       urlConnection.setReadTimeout(TIMEOUT_VALUE);
                	       // The number sent in the URL as User_id is also sent in this request
                	       // header.
                	       urlConnection.setRequestProperty("intelliesense-Authorization-Token",SplashScreen.number);
                           // Connecting to url
					       urlConnection.connect();				
					       // Stored before the body is read, so the code is known even when
					       // reading fails. HttpURLConnection's getInputStream throws IOException
					       // for status 400 and up, so those codes reach the catch with
					       // ResponseCode already set.
					       ResponseCode=urlConnection.getResponseCode();
				      // Reading data from url if it has
					       
			      
	  		    	   //Connected
				    	   iStream = urlConnection.getInputStream();
					        prDialogCat.setProgress(20);
					    	BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
					    	StringBuffer sb = new StringBuffer();                                
					    	String line = "";
					                while( ( line = br.readLine()) != null)
					                {
					    		        sb.append(line);
					                }
					                data = sb.toString();
					                br.close();		      
                	   }
                     catch(Exception e)
	                 {
                    	 // Rethrown to DownloadTask, whose data then stays null, which leads to
                    	 // the alert.
                    	 throw e;
                      }
                	  finally 
                	  {
                		 // Runs after success and failure alike, closing the stream and releasing
                		 // the connection.
                		 if (iStream != null) iStream.close();
                		 if (urlConnection != null) urlConnection.disconnect();
                	  }
                    return data;
    }
    /**
     * Picks a message from ResponseCode and shows a modal alert over the progress dialog, which is
     * still open. Codes not listed, including 0 when no response came, keep whatever Error_Message
     * already holds; it starts as the slow-connection text.
     */
    public void Showsubpopup()
    {
    	if (ResponseCode==204)
	    {
    		Error_Message="There seems to be some problem. Please try after few minutes.";
	    }
    	else if (ResponseCode==400)
	    {
	    	Error_Message="Some server activity is going on. Please try after few minutes.";
	    }
    	else if (ResponseCode==401)
	    {
	    	Error_Message="You are restricted by the server. Please try after few minutes.";
	    }
    	else if (ResponseCode==403)
	    {
    		Error_Message="The access is denied. Please try after few minutes.";
	    }
    	else if (ResponseCode==404)
	    {
    		Error_Message="It seems to be some server problem. Please try after few minutes.";
	    }
    	else if (ResponseCode==408)
	    {
    		Error_Message="Request timeout. Please try after few minutes.";
	    }
    	else if (ResponseCode==500)
	    {
    		Error_Message="Server is under maintenance. Please try after few minutes.";
	    }
    	else if (ResponseCode==501)
	    {
    		Error_Message="Some unexpected issue. Please try after few minutes.";
	    }
    	else if (ResponseCode==502)
	    {
    		Error_Message="Service is taking time to deliver. Please try after few minutes.";
	    }
    	else if (ResponseCode==503)
	    {
    		Error_Message="Service is temporarily unavailable. Please try after few minutes.";
	    }
	    		// Not cancelable, so the user must choose Try Again or Exit.
	    		AlertDialog.Builder dialog=new AlertDialog.Builder(c);
	    		dialog.setCancelable(false);
	    		dialog.setTitle(Error_Title);
	    		dialog.setIcon(R.drawable.alert);
	    		dialog.setMessage(Error_Message);
	    		dialog.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
	    			        
	    			@Override
	    			public void onClick(DialogInterface dialog, int which)
	    			{
	    				// A fresh task is needed because an AsyncTask runs only once. The progress
	    				// dialog stays open and the new run refills it.
	    				DownloadTask downloadTask = new DownloadTask();
	    		        downloadTask.execute(strUrlMain);
	    				dialog.dismiss();			                
	    			}
	    			});
	    		dialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
			        
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Exit closes both dialogs and finishes the Activity that c must be.
				prDialogCat.dismiss();
			    dialog.dismiss();
			    ((Activity) c).finish();
			}
			});

	    		dialog.show();    	
    }
	// Fetches json data from url 
    private class DownloadTask extends AsyncTask<String, Integer, String>
    {
    	/**
    	 * Stays null when downloadUrl throws; onPostExecute uses that to tell a failed download
    	 * from a good one.
    	 */
    	String data = null;
    	@Override
    	protected String doInBackground(String... url) {
    		 
    	try
    	{
    		 prDialogCat.setProgress(5);
    		 data = downloadUrl(url[0]);
    	}
    	    catch(Exception e)
    	    {
    		    
    	    }
    	    return data;
    	}
    	// Executes in UI thread, after the execution of
    	// doInBackground()
    	@Override
    	protected void onPostExecute(String result)
    	{
    	try
    	{
    		// Tested before null because a 204 answer has an empty body. downloadUrl returns the
    		// empty string for it, not null, so the null test alone would send it to the parser.
    		if (ResponseCode==204)
		    {
    			prDialogCat.setProgress(0);
        		Showsubpopup();		    			
		    }
    		else if (result==null)
    		{	    			
        		prDialogCat.setProgress(0);
        		Showsubpopup();		    			
    		}
    		else
    		{
    		// Parsing runs in a second task so the JSON work also stays off the UI thread.
    		ListViewLoaderTask listViewLoaderTask = new ListViewLoaderTask();
    		// Invokes the "doInBackground()" method of the class ListViewLoaderTask
    		listViewLoaderTask.execute(result);
    		}
    	    }
    	    catch(Exception e)
    	    {
    		    
    	    }
    	}
    		    
    }

    /** A class to parse the category JSON */
    private class ListViewLoaderTask extends AsyncTask<String, Void, ArrayList>
    {
    	// Doing the parsing of json data in a non-ui thread
    	JSONObject jObject;
    	@Override
    	protected ArrayList<String> doInBackground(String... strJson) {	
    	     
    	try
    	 {
    		 // Returns the category names, or null on any failure so onPostExecute shows the
    		 // alert.
    		 prDialogCat.setProgress(30); 
    	 // Creating JSONObject from String
    	     jObject = new JSONObject(strJson[0]);	
    	     CategoryJSONParser categoryJsonParser = new CategoryJSONParser();
    	     List<HashMap<String, Object>> entries = null;
                 try{   
                	    prDialogCat.setProgress(50); 
                        // The shared MessageActivity lists are emptied first because
                        // CategoryJSONParser refills them with the sub-categories of this answer.
                        MessageActivity.MessageId.clear();
                        MessageActivity.MessageCount.clear();
                        MessageActivity.Sub_Catagory_names.clear();
                        MessageActivity.Sub_Catagory_icon.clear();
                        // If parsing throws, entries stays null and the size call below throws
                        // NullPointerException. The outer catch turns that into a null result.
                        entries = categoryJsonParser.parse(jObject);
                 }
                 catch(Exception e){
                 }
                 // Keys carry the parser's 1-based counter
                 for(int j=0; j<entries.size();j++){
                	 // The value is an Integer. For the first category the key is Sub_Category_id1
                	 // and String.valueOf turns 12 into "12"; a missing key becomes "null".
                	 mSub_Catagory_Id.add(String.valueOf(entries.get(j).get("Sub_Category_id"+(j+1))));
                  }
                 prDialogCat.setProgress(70); 
                 for(int j=0; j<entries.size();j++)
                 {
                        // Names are added in the same order as the ids above, keeping the two
                        // lists aligned.
                        Catagorys.add((String)entries.get(j).get("details"+(j+1)));                
                 }
             }
             catch(Exception e)
             {
                return null;
             }
    	prDialogCat.setProgress(90); 
       return Catagorys;
    
    	}
    	@Override
    	protected void onPostExecute(ArrayList result) {
    		if (result==null)
    		{
    			// An answer that could not be read gets the same alert as a failed download.
    			prDialogCat.setProgress(0);
    			Showsubpopup();
    			return;
    		}
    		 // Sending the parsed data to MessageActivity...
    		 mActivity.CatagorySpinner(c,result,mSub_Catagory_Id);
    		
    		     // The tick sets the bar to 100 and onFinish closes the dialog after 300 ms, so
    		     // the full bar shows briefly before it goes.
    		     CountDownTimer counter = new CountDownTimer(300,300)
    		     {
    				  @Override
    				public void onTick(long millisUntilFinished) 
    				  {
    					     prDialogCat.setProgress(100); 
    				  }
    				   @Override
    				public void onFinish() 
    				{
    					// Dismissing the DIALOG when parsing is completed
    					if (prDialogCat != null && prDialogCat.isShowing())
                        {
    						  prDialogCat.dismiss();
                        }
    				}
                };    
    	        counter.start();
    		}
    }
}
