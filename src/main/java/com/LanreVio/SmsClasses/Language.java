/*
 * Loads the list of languages from the portal and hands the names, category ids and language ids
 * to MessageActivity's language spinner, along with the save id and flag it was built with.
 * Building the object starts the work. Language_Add shows a progress dialog and, when a network is
 * connected, runs DownloadTask to fetch the body off the UI thread through downloadUrl;
 * ListViewLoaderTask then parses it with LaguageJSONParser. A failed or 204 answer goes to
 * Showsubpopup, whose Try Again repeats the saved URL. The dialog prDialogLan, ResponseCode and
 * strUrlMain are shared by all these steps.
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

public class Language 
{
	Context c;
	ProgressDialog prDialogLan;
	String Error_Title="Royal Messaging";
    String Error_Message="It could not load due to slow internet connection";
    /**
     * Reached only to call LanguageSpinner once parsing succeeds.
     */
    MessageActivity mActivity=new MessageActivity();
    int part=0;
	String strUrlMain;
	/**
	 * 0 until a response arrives; Showsubpopup and DownloadTask branch on it.
	 */
	int ResponseCode;
	 /**
	  * Category_Id, mainLanguages and Languages are filled at the same indexes, so position i in
	  * each describes one language.
	  */
	 ArrayList<String> Category_Id=new ArrayList<String>();
	 ArrayList<String> Languages = new ArrayList<String>();
	 ArrayList<String> mainLanguages = new ArrayList<String>();
	  int ProgressTimer=0;
	  /**
	   * call and IDD are used here only to be passed on to LanguageSpinner.
	   */
	  boolean call;
	 int IDD;
	/**
	 * Starts loading at once. c must be an Activity, because the dialogs show on it and Exit
	 * finishes it. This form sets part to 0.
	 */
	public Language(Context context, int save_id, boolean lan_Again) 
    {
	  c=context;	 
	  IDD=save_id;
	  part=0;
	  call=lan_Again;
	  Language_Add();
    }
	public Language(Context context, int save_id, boolean lan_Again,int O_part) 
    {
	  c=context;	 
	  IDD=save_id;
	  call=lan_Again;
	  part=O_part;
	  Language_Add();
    }
	public void Language_Add()
	 {  
	//check the internet connection  
	ConnectivityManager connec =(ConnectivityManager)c.getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo info = connec.getActiveNetworkInfo();
	try
	{
		// Unlike the category request, this URL carries no category id, only the user number and
		// package name. The dialog is shown before the connectivity check and is closed again,
		// with a toast, when no network is connected.
		String strUrl="http://www.sms-portal.example/client/getalllanguages?User_id="+SplashScreen.number+"&PackageId="+c.getPackageName();					
		prDialogLan= new ProgressDialog(c);
		prDialogLan.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		prDialogLan.setMessage("Loading Languages...");
		prDialogLan.setCancelable(false);
		prDialogLan.setIndeterminate(false);
		prDialogLan.setMax(100);
		prDialogLan.setProgress(0);
		prDialogLan.show();
	    if (info != null && info.isConnected()) 
		  {
	          // Saved only when a request starts, so Try Again can repeat it.
	          strUrlMain=strUrl;
	      	  DownloadTask downloadTask = new DownloadTask();
	      	  downloadTask.execute(strUrl);	          
		  }
	    else if (info == null || !info.isConnected())
	    {
	    	Toast.makeText(c," Please Connect The Internet  ", Toast.LENGTH_LONG).show();
	    	prDialogLan.dismiss();
	    }
     }
     catch(Exception ex)
     {
     }
    
}
private String downloadUrl(String strUrl) throws IOException 
{
       	String data = "";
        // 15 seconds for both connect and read, shorter than the category request's 20.
        int TIMEOUT_VALUE = 15000;
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
	try
	{
		 prDialogLan.setProgress(10);
		 URL url = new URL(strUrl);
			    // Creating an http connection to communicate with url
			   urlConnection = (HttpURLConnection) url.openConnection();
			   urlConnection.setConnectTimeout(TIMEOUT_VALUE);
			   urlConnection.setReadTimeout(TIMEOUT_VALUE);
			   urlConnection.setRequestProperty("intelliesense-Authorization-Token",SplashScreen.number);
			   // Connecting to url
			   urlConnection.connect();				
		  	   // Read before the body. HttpURLConnection's getInputStream throws IOException for
		  	   // status 400 and up, so those codes reach the catch with ResponseCode already set.
		  	   ResponseCode=urlConnection.getResponseCode();
	     // Reading data from url if it has
			  
			   
	 		//Connected
		    	prDialogLan.setProgress(20);
		        iStream = urlConnection.getInputStream();
		    	BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
		        StringBuffer sb = new StringBuffer();                                
		        String line = "";
		                while( ( line = br.readLine()) != null){
		    		        sb.append(line);
		                }
	                // Lines are joined without their breaks; an empty body, as with a 204, gives
	                // the empty string.
	                data = sb.toString();
	                br.close();
		      
			   } 
		    catch(Exception e) 
		    {
		    	// Rethrown to DownloadTask, whose data then stays null, which leads to the alert.
		    	throw e;
	        } 
		    finally 
		    {
	        	 if (iStream != null) iStream.close();
	        	 if (urlConnection != null) urlConnection.disconnect();
	        
	         }
        return data;    
}

/**
 * Same mapping as the category loader. Listed codes pick a message; any other code, including 0
 * when no response came, keeps the current Error_Message.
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
    AlertDialog.Builder dialog=new AlertDialog.Builder(c);
    dialog.setCancelable(false);
    dialog.setTitle(Error_Title);
    dialog.setIcon(R.drawable.alert);
    dialog.setMessage(Error_Message);
    dialog.setPositiveButton("Try Again", new DialogInterface.OnClickListener() 
     {			        
      @Override
      public void onClick(DialogInterface dialog, int which)
       {
      	// A new task each time, because an AsyncTask can run only once.
      	DownloadTask downloadTask = new DownloadTask();
        downloadTask.execute(strUrlMain);
      	dialog.dismiss();			                
       }
      });
    dialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
      
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Exit closes the progress dialog and the alert, then finishes the Activity.
		prDialogLan.dismiss();
	    dialog.dismiss();
	    ((Activity) c).finish();
	}
	});
    dialog.show();    	
  }

private class DownloadTask extends AsyncTask<String, Integer, String> 
{
   /**
    * Null means downloadUrl failed; onPostExecute uses that to show the alert.
    */
   String data = null;
   @Override
   protected String doInBackground(String... url) {		 
	try
	{
	 prDialogLan.setProgress(5);
	 data = downloadUrl(url[0]);		
	}
	catch(Exception e)
	{	    
	}
	    return data;
    }
    @Override
    protected void onPostExecute(String result) {
	try
	{
		// 204 is tested first because its empty body comes back as the empty string, not null, and
		// would otherwise go to the parser.
		if (ResponseCode==204)
		{
			prDialogLan.setProgress(0);
    		Showsubpopup();	
		            
		}
		else if (result==null)
		{	    			
			prDialogLan.setProgress(0);
    		Showsubpopup();		    			
		}
		 else
		 {	    		  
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

    /** A class to parse the language JSON */
    private class ListViewLoaderTask extends AsyncTask<String, Void, ArrayList>
    {
    	// Doing the parsing of json data in a non-ui thread
    	JSONObject jObject;
    	@Override
    	protected ArrayList<String> doInBackground(String... strJson) {	
    	     
    	try
    	 {
    		prDialogLan.setProgress(30); 
    	 // Creating JSONObject from String
    	     jObject = new JSONObject(strJson[0]);	
    	     LaguageJSONParser languageJsonParser = new LaguageJSONParser();   
    	     List<HashMap<String, Object>> entries = null;
                 try
                 {   
                	 prDialogLan.setProgress(50); 
                     // On failure entries stays null and the size call below throws
                     // NullPointerException. The outer catch turns that into a null result and the
                     // alert.
                     entries = languageJsonParser.parse(jObject);
                 }
                 catch(Exception e ){
                 }
                 prDialogLan.setProgress(70); 
                 // Keys carry the parser's 1-based counter
                 for(int j=0; j<entries.size();j++)
                  {
                	 // Both values were stored with getString, so the casts hold; an empty map
                	 // from a failed element gives null. For the second language the keys are
                	 // Category_id2 and ids2.
                	 Category_Id.add((String)entries.get(j).get("Category_id"+(j+1)));
                	 mainLanguages.add((String)entries.get(j).get("ids"+(j+1)));
                  }
                 for(int j=0; j<entries.size();j++)
                 {  
                	 // Same order as the ids above, so the three lists stay aligned.
                	 Languages.add((String)entries.get(j).get("details"+(j+1)));                
                 }
             }
             catch(Exception e)
             {
                return null;
             }
    	prDialogLan.setProgress(90); 
       return Languages;
    	}
    	@Override
    	protected void onPostExecute(ArrayList result) {
    		if (result==null)
    		{
    			// An answer that could not be read gets the same alert as a failed download.
    			prDialogLan.setProgress(0);
    			Showsubpopup();
    			return;
    		}
    		 // Sending the parsed data to MessageActivity...
    		mActivity.LanguageSpinner(c,result,Category_Id,mainLanguages,IDD,call);
    		
    		     // The tick fills the bar to 100 and onFinish closes the dialog after 300 ms.
    		     CountDownTimer counter = new CountDownTimer(300,300)
    		     {
    				  @Override
    				public void onTick(long millisUntilFinished) 
    				  {
    					     prDialogLan.setProgress(100); 
    				  }
    				   @Override
    				public void onFinish() 
    				{
    					// Dismissing the DIALOG when parsing is completed
    				  if (prDialogLan != null && prDialogLan.isShowing())
                      {
    					prDialogLan.dismiss();
                      }
    				}
                };    
    	        counter.start();
    	        super.onPostExecute(result);
    		}
    }

}
