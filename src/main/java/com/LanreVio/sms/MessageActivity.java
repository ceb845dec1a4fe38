package com.LanreVio.sms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.LanreVio.AdapterForSms.ListingAdapter;
import com.LanreVio.AdapterForSms.SubcatListingAdapter;
import com.LanreVio.R;
import com.LanreVio.SmsClasses.Catagory;
import com.LanreVio.SmsClasses.Language;
import com.LanreVio.SmsClasses.Message;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Single screen that shows a language's subcategories, the message list for one subcategory, and
 * one message at a time. Many fields are static so that other classes can reach the views and
 * lists. Which panel is visible is the only record of where the user is.
 */
public class MessageActivity extends Activity implements OnClickListener{
    AdView adView;
    public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER, 
		ECOMMERCE_TRACKER,
	}
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	

	//Page of messages loaded into the list
	int positionvalue=1;
	public static RelativeLayout nextgenmesage;
	//Array lists for categories
	ArrayList<String> Catagory_names=new ArrayList<String>();
	static ArrayList<String> mainMessageId=new ArrayList<String>();
	ArrayList<String> SubcatId=new ArrayList<String>();
	public static ArrayList<String> MessageId=new ArrayList<String>();
	public static ArrayList<String> MessageCount=new ArrayList<String>();
	public static ArrayList<String> Sub_Catagory_names=new ArrayList<String>();
	public static ArrayList<String> Sub_Catagory_icon=new ArrayList<String>();
	ArrayList<String> Messages=new ArrayList<String>();
	public static ArrayList<String> Messages_back=new ArrayList<String>();
	public static ArrayList<String> Messages_nextact=new ArrayList<String>();
	public static ArrayList<String> Message_id_gen=new ArrayList<String>();
	
	public static boolean messagerestict=true;
	public static int Language_Type=0;
	//Messages Adapter
    ListingAdapter adapter;
	//Sub category Adapter
	SubcatListingAdapter Subcatadapter;
	public static ListView Subcatlist;
    public static ListView messagelist;
    
    //Saving Variable
    static SharedPreferences sharedprefrence;
    String PREFERENCE_FILE_NAME= "Word_preffr";
    int Save_id;
    static int idschange;
    boolean Lan_Again;
	//dialog box 
	Dialog dialog;
	Dialog dialogabout;
	Dialog dialogexit;
	static Dialog lost_dialog;
    Dialog int_dialog;
    //GenViewer Objects
    static RelativeLayout realtivelist;
    static RelativeLayout relativeshow;
    static RelativeLayout relativeoperations;
    static  Button Share;
    Button WatsApp;
	static TextView Showmessage;
	static Button home1;
    static Button setting1;
	Button home;
	Button setting;
	Button msg_send;
	Button next;
	Button previous;
	ViewFlipper flipper;
	
	static int datamessage;
	
	static String IDS;
	public static int subcatpos;
	static ArrayList<String> CategoryId=new ArrayList<String>();
	static ArrayList<String> Language_names=new ArrayList<String>();
	int data_position;
	//Objects of other classes
	Catagory Catagoryclass;
	Language Languageclass;
	Message Messageclass;
	Typeface tf;
	boolean loadMore=false;
	static String LanguageSend;
	static String SubcatSend;
	static String CatagorySend;
	InterstitialAd interstitial;
	static int SelectMessage;
	static Tracker t;
	boolean internet;
	//Check Connectivity and Reconnect
	private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A loss broadcast shows the full-screen dialog that cannot be cancelled, unless it
			// is showing already.
			boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			if (noConnectivity) {
				internet = false;
				Toast.makeText(context, "Internet Connection Lost", Toast.LENGTH_LONG).show();
				displayAlert();
			} else {
				internet = true;
			}
		}
	};
	public void displayAlert() {
		if (int_dialog != null && int_dialog.isShowing()) return;
		int_dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		int_dialog.setCancelable(false);
		int_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = int_dialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		int_dialog.setContentView(R.layout.connection);
		Button connect = (Button) int_dialog.findViewById(R.id.Connect);
		Button tryagain = (Button) int_dialog.findViewById(R.id.tryagain);
		Button exit = (Button) int_dialog.findViewById(R.id.Exit);
		connect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0);
			}
		});
		tryagain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses only after a later broadcast has set internet back to true.
				if (internet == true) {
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
	
	/**
	 * Creates at most one tracker per name, stored in mTrackers. GLOBAL_TRACKER and any other name
	 * use the same XML config but get separate instances.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker tracker;
			if (trackerId == TrackerName.APP_TRACKER) {
				tracker = analytics.newTracker("UA-00000000-0");
			}  else if (trackerId == TrackerName.GLOBAL_TRACKER) {
			tracker = analytics.newTracker(R.xml.global_tracker);
			
		 }else {
			tracker = analytics.newTracker(R.xml.global_tracker);
		}
		mTrackers.put(trackerId, tracker);
		}
		return mTrackers.get(trackerId);
	}
	
	
	public void add() {
		// Create the banner AdView and load a request; the one of an earlier layout is destroyed.
		if (adView != null) adView.destroy();
		adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        
        LinearLayout layout_add= (LinearLayout) findViewById(R.id.linearLayout_add);
        layout_add.addView(adView);
        
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Interstetial ids
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		t = getTracker(TrackerName.APP_TRACKER);
		t.setScreenName(this.getResources().getString(R.string.app_name));
        //Internet Connectivity 
		final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered here and unregistered in onDestroy; the two must stay paired.
		registerReceiver(connectivityReceiver, filter);
		//Saving and getting value of prefrence
		sharedprefrence=getSharedPreferences(PREFERENCE_FILE_NAME, MODE_PRIVATE);
		// Defaults on first launch are index 0 and "calling" false.
		Save_id=sharedprefrence.getInt("IDDS", 0);
		Lan_Again=sharedprefrence.getBoolean("calling", false);
		Languageclass=new Language(this,Save_id,Lan_Again,1);
		First_launch();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	//Language spinner data passing
	public void LanguageSpinner(Context mycontext,ArrayList<String> Languages,ArrayList<String> ids,ArrayList<String> MainIDS,int save_id,boolean always) {
		try{
	    	mainMessageId=MainIDS;
	    	Language_names=Languages;
	    	CategoryId=ids;
	         // save_id indexes CategoryId and mainMessageId together. A saved index past the end
	         // of the list (that language is gone) opens the chooser on the first language.
	         if(save_id>=CategoryId.size()){ save_id=0; always=false; }
	         IDS=CategoryId.get(save_id);
	         idschange=save_id;
	         MAinIDS=mainMessageId.get(save_id);
	         // The language id string maps to Language_Type as id minus one for "2".."16";
	         // anything else gives 0. The same mapping is repeated in both dialog OK handlers, so
	         // keep all three in step with checkttf and the radio-button fonts.
	         if(MAinIDS.equals("2")){
	        	 Language_Type=1; 
	         }
	    	else if(MAinIDS.equals("3")){
	 	    	Language_Type=2; 
	 			}
	    	else if(MAinIDS.equals("4")){
	 	    	Language_Type=3; 
	 			}
	    	else if(MAinIDS.equals("5")){
	 	    	Language_Type=4; 
	 			}
	    	else if(MAinIDS.equals("6")){
	 	    	Language_Type=5; 
	 			}
	    	else if(MAinIDS.equals("7")){
	 	    	Language_Type=6; 
	 			}
	    	else if(MAinIDS.equals("8")){
	 	    	Language_Type=7; 
	 			}
	    	else if(MAinIDS.equals("9")){
	 	    	Language_Type=8; 
	 			}
	    	else if(MAinIDS.equals("10")){
	 	    	Language_Type=9; 
	 			}
	    	else if(MAinIDS.equals("11")){
	 	    	Language_Type=10; 
	 			}
	    	else if(MAinIDS.equals("12")){
	 	    	Language_Type=11; 
	 			}
	    	else if(MAinIDS.equals("13")){
	 	    	Language_Type=12; 
	 			}
	    	else if(MAinIDS.equals("14")){
	 	    	Language_Type=13; 
	 			}
	    	else if(MAinIDS.equals("15")){
	 	    	Language_Type=14; 
	 			}
	    	else if(MAinIDS.equals("16")){
	 	    	Language_Type=15; 
	 			}
	    	else{
	    		Language_Type=0;
	    	}
	         // always false (nothing saved yet) shows the language chooser, which cannot be
	         // cancelled. Otherwise categories load straight away for the saved language.
	         if(always==false){
	        	 ChangeLanguageDialogMain(mycontext,save_id); 
	         }else{
	        	 Catagoryclass=new Catagory(mycontext,IDS,1);
	         }
		}catch(Exception e){}
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	public void First_launch(){
				setContentView(R.layout.message_masterlayout);
				add();
				FindIds();
	}
	@Override
	public void onBackPressed() {
		//Back steps from the message view to the list, from the list to the categories, else asks to exit
		try{
			// Back steps out of the message list to the subcategories, out of a single message to
			// the list, and otherwise shows the exit dialog.
			if(nextgenmesage.getVisibility()==View.VISIBLE){
				relativeoperations.setVisibility(View.VISIBLE);
				relativeshow.setVisibility(View.INVISIBLE);
	          realtivelist.setVisibility(View.VISIBLE);
	          Subcatlist.setVisibility(View.VISIBLE);
	          home1.setVisibility(View.INVISIBLE);
	          nextgenmesage.setVisibility(View.INVISIBLE);
			}else if(relativeshow.getVisibility()==View.VISIBLE){
				relativeoperations.setVisibility(View.VISIBLE);
				relativeshow.setVisibility(View.INVISIBLE);
				Share.setVisibility(View.INVISIBLE);
	          realtivelist.setVisibility(View.VISIBLE);
	          Subcatlist.setVisibility(View.INVISIBLE);
	          nextgenmesage.setVisibility(View.VISIBLE);
		     }else{
		    	 //create exit dialog----> ok->finish, Cancel-->Dismiss
		    	 dialogexit= new Dialog(this);
		    		// Remove the window title bar
		    		dialogexit.setCancelable(true);
		    		dialogexit.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    		dialogexit.setContentView(R.layout.exitcheck); 
		    		Button exit=(Button)dialogexit.findViewById(R.id.button1);
		    		Button cancel=(Button)dialogexit.findViewById(R.id.button2);
		    		Button rateus=(Button)dialogexit.findViewById(R.id.button0);
		    		rateus.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							 //Launching goto play store for application rating
					    	 Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.LanreVio");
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
							
					        // show() runs at once. If the ad is not loaded yet, the listener shows
					        // it when loading finishes, even though finish() follows.
					        interstitial.setAdListener(new AdListener() {
					            @Override
					            public void onAdLoaded() {
					            	 interstitial.show();
					    			super.onAdLoaded();
					            }
					            
					        });
					        interstitial.show();
					        //Activity finish
					        System.gc();
							finish();
						
						}
					});
		    	    dialogexit.show();
		     }
		}catch(Exception e){}
	}
	
	@Override
    protected void onDestroy(){
		this.unregisterReceiver(connectivityReceiver);
        // Destroy the AdView.
        if (adView != null) {
          adView.destroy();
        }
        super.onDestroy();
    }
	@SuppressLint("NewApi")
	public void FindIds(){
	    	nextgenmesage=(RelativeLayout)findViewById(R.id.NextRelativelist);
	    	messagelist=(ListView)findViewById(R.id.List_messages);
	    	Subcatlist=(ListView)findViewById(R.id.Sub_catagory);
	        //Layout Ids Finds
	        realtivelist=(RelativeLayout)findViewById(R.id.Relative_List);
	    	relativeshow=(RelativeLayout)findViewById(R.id.Relative_Textshow);
	    	relativeoperations=(RelativeLayout)findViewById(R.id.options_bot);
	    	setting1=(Button)findViewById(R.id.Setting1);
	    	home1=(Button)findViewById(R.id.home1);
	    	WatsApp=(Button)findViewById(R.id.Whatsshare);
	        home=(Button)findViewById(R.id.home);
	    	
	    	setting=(Button)findViewById(R.id.Setting);
	    	Share=(Button)findViewById(R.id.Share);
	    	msg_send=(Button)findViewById(R.id.mesg_send);
	    	next=(Button)findViewById(R.id.next);
	    	previous=(Button)findViewById(R.id.previous);
	    	flipper = (ViewFlipper) findViewById(R.id.Fliper);
	    	Showmessage=(TextView)findViewById(R.id.Showmessage);	
	    	 //create a Typeface from the .ttf in the asset folder
	            Typeface tff=Typeface.createFromAsset(getAssets(),"fonts/Lexia_Std_It.ttf");
	           //set it as the typeface of the TextView found in the layout
	    	Showmessage.setTypeface(tff);
	    	// Only screens taller than 1000 px branch: wider than 1000 goes to LargerViewPhones,
	    	// otherwise TabletViewPhones. Both are empty.
	    	if(SplashScreen.screenheight > 1000){
        		if(SplashScreen.screenwidth>1000){
        			LargerViewPhones();
        		}else{
        			TabletViewPhones();
        		}
        	}
	    	//Listeners for Operations button
	    	setting1.setOnClickListener(this);
	    	home1.setOnClickListener(this);
	    	WatsApp.setOnClickListener(this);
	    	home.setOnClickListener(this);
	    	setting.setOnClickListener(this);
	    	Share.setOnClickListener(this);
	    	msg_send.setOnClickListener(this);
	    	next.setOnClickListener(this);
	    	previous.setOnClickListener(this);
	  
	}
	//check for type of ttf
	public Typeface checkttf(Context cont){
		Typeface tff = null;
		if(Language_Type==1){
			//create a Typeface from the .ttf in the asset folder
			 tff=Typeface.createFromAsset(cont.getAssets(),"fonts/Lohit-Devanagari.ttf");
		}else if(Language_Type==2){
			//create a Typeface from the .ttf in the asset folder
			 tff=Typeface.createFromAsset(cont.getAssets(),"fonts/Lohit-Punjabi.ttf");
		}else if(Language_Type==4){
			//create a Typeface from the .ttf in the asset folder
			 tff=Typeface.createFromAsset(cont.getAssets(),"fonts/Lohit-Bengali.ttf");
		}
		else if(Language_Type==5){
			//create a Typeface from the .ttf in the asset folder
			 tff=Typeface.createFromAsset(cont.getAssets(),"fonts/Lohit-Tamil.ttf");
		}
		else if(Language_Type==6){
			//create a Typeface from the .ttf in the asset folder
			 tff=Typeface.createFromAsset(cont.getAssets(),"fonts/Lohit-Gujarati.ttf");
		}
		else if(Language_Type==7){
			//create a Typeface from the .ttf in the asset folder
			 tff=Typeface.createFromAsset(cont.getAssets(),"fonts/Lohit-Telugu.ttf");
		}
		else if(Language_Type==8){
			//create a Typeface from the .ttf in the asset folder
			 tff=Typeface.createFromAsset(cont.getAssets(),"fonts/Lohit-Kannada.ttf");
		}
		else if(Language_Type==10){
			//create a Typeface from the .ttf in the asset folder
			 tff=Typeface.createFromAsset(cont.getAssets(),"fonts/Lohit-Marathi.ttf");
		}
		return tff;
	}
	//Catagory Spinner data   
	static String MAinIDS;
	public void CatagorySpinner(final  Context mycontext,ArrayList<String> Catagoryname, ArrayList<String> Catagoryid){
    	 LanguageSend=Language_names.get(idschange);
		 Subcatadapter = new SubcatListingAdapter(mycontext, R.layout.subcatsimple_list, Sub_Catagory_names, MessageCount, Sub_Catagory_icon);
		 Subcatlist.setAdapter(Subcatadapter);
		 Subcatlist.setOnItemClickListener(new OnItemClickListener() {
		 	 @Override
		 	 public void onItemClick(AdapterView<?> parent,View v, final int position, long id) {
		 		 // Looks up the header views through the activity, not the clicked row.
		 		 TextView textview=(TextView)((Activity) mycontext).findViewById(R.id.textname);
		 		textview.setTextColor(Color.BLACK);
		 		TextView textviewcount=(TextView)((Activity) mycontext).findViewById(R.id.textcount);
		 		textviewcount.setTextColor(Color.BLACK);
		 		textview.setText(Sub_Catagory_names.get(position));
		 		textview.setTypeface(checkttf(mycontext));
		 		textviewcount.setText(MessageCount.get(position));
		 		ImageView Iconview=(ImageView)((Activity) mycontext).findViewById(R.id.CatIconIn);
		 		RelativeLayout.LayoutParams paramscheck=(RelativeLayout.LayoutParams) Iconview.getLayoutParams();
		 	    // The icon is square, sized at 1/13 of the screen height. Example: a height of
		 	    // 1300 gives 100 px.
		 	    paramscheck.height=SplashScreen.screenheight/13;
		 	   paramscheck.width=SplashScreen.screenheight/13;
		 	    Iconview.setLayoutParams(paramscheck);
		 	    Iconview.requestLayout();
		 	Iconview.setImageResource(0);
		 	// Entries equal to this literal have no icon, so the bundled default is shown.
		 	if(Sub_Catagory_icon.get(position).equals("http://sms-portal.examplenull")){
			Iconview.setImageResource(R.drawable.default_subcat);
			}else{
				//Use the icon already saved on the sd card, if any
				String temp1[] = Sub_Catagory_icon.get(position).split("/");
			if(new File("/sdcard/.rmdata/",temp1[temp1.length - 1]).exists()){
			String saveAs = "/sdcard/.rmdata/"+temp1[temp1.length - 1];
			Uri contentUri = Uri.fromFile(new File(saveAs));
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
			mycontext.sendBroadcast(mediaScanIntent);
			// The path decoded is the one carried in the scan intent, the same file as saveAs.
			Bitmap bitmapImage = BitmapFactory.decodeFile(mediaScanIntent.getData().getPath());
			Iconview.setImageBitmap(bitmapImage);
			}
			}
		 	 //Messages nulling
		   Messages.clear();
          //Adapter Setup
           adapter=new ListingAdapter(mycontext,R.layout.messagesimple_list,Messages,position);
          //ListView data set
        messagelist.setAdapter(adapter);
		 	
		     SubcatSend=Sub_Catagory_names.get(position);
		 	 t.send(new HitBuilders.AppViewBuilder().build());
		 	 t.send(new HitBuilders.EventBuilder().setCategory("SS_SubCat: "+SubcatSend).setAction("SS_SubCatagory").setLabel("SS_SubCatagory").build());
		 	 subcatpos=position;
		 	 Subcatadapter.notifyDataSetChanged(); 
		     //Variable position
		     positionvalue=1;
		    //Message Back nulling
		     Messages_back.clear();
			 home1.setVisibility(View.VISIBLE);
		     Subcatlist.setVisibility(View.INVISIBLE);
		     nextgenmesage.setVisibility(View.VISIBLE);
		     // positinid tells the scroll listener which subcategory's count and id to use for
		     // later pages.
		     positinid=position;
		     Message.Messageold.clear();
		     Messages_nextact.clear();
		     Messageclass=new Message(mycontext,MessageId.get(position),1,position);
		 	 }
		 	});
		
    	
  }
	static int positinid;

	//Message List Data
	public void MessageList(Context c,final ArrayList<String> result,final ArrayList<String> Ids_Message,int pos,int listpositon){
		 loadMore = false;

		// This clears the list object the previous adapter still holds before switching to result.
		Messages.clear();
		Messages=result;
	    //Adapter Setup
   	 adapter=new ListingAdapter(c,R.layout.messagesimple_list,Messages,listpositon);
   	 positionvalue=pos;
   	 //ListView data set
   	 messagelist.setAdapter(adapter);
     messagelist.setOnItemClickListener(new OnItemClickListener() {
    	 public void onItemClick(AdapterView<?> parent, final View view,
                    int position, long id) {
    		 data_position=position;
    		 nextgenmesage.setVisibility(View.INVISIBLE);
    		 Share.setVisibility(View.VISIBLE);
    	     relativeoperations.setVisibility(View.INVISIBLE);
    	     relativeshow.setVisibility(View.VISIBLE);
	    	 datamessage=position;
	    			 Showmessage.setText(messagelist.getItemAtPosition(position).toString());
	    		 Showmessage.setTypeface(checkttf(c));
	    	 SelectMessage=position;
    	 }
     });
   //Scroll Listener for list view to load more messages
     messagelist.setOnScrollListener(new OnScrollListener() {
    	    @Override
    	    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	    }
    	    @Override
    	    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	        // An empty list never counts as at the bottom, so no page is requested before the
    	        // first page arrives.
    	        if(totalItemCount > 0){
    	            // Treat the list as at the bottom once the last visible row reaches the total.
    	            // Example: first 12 + visible 8 >= total 20.
    	            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
    	                loadMore = true;
    	            }else{
    	                loadMore = false;
    	            }
    	        }else{
    	            loadMore = false;
    	        }
    	        // Request the next page only when all of these hold: the list is scrolled to the
    	        // bottom, fewer rows are loaded than the subcategory's MessageCount,
    	        // messagerestict is true, and that count is above 20. Example: with a count of 45
    	        // and 20 rows loaded at the bottom, positionvalue goes from 1 to 2 and
    	        // totalItemCount (20) is passed along. onScroll fires often, so every extra call
    	        // that passes this test requests another page.
    	        if(loadMore==true &&  totalItemCount < Integer.valueOf(MessageCount.get(positinid)) && messagerestict==true && Integer.valueOf(MessageCount.get(positinid))>20){
    	        	positionvalue=positionvalue+1;
    	        	Messageclass=new Message(c,MessageId.get(positinid),positionvalue,positinid,totalItemCount);
    	        }
    	      }
    	    });
     }
	
	
		//Message List Data
		public void MessageList(Context c,ArrayList result,final ArrayList<String> messages_Syn_IDS,int positi,int listpositon,ArrayList<String> messagesold){
             messagerestict=true;
			// The accumulated list replaces Messages. messagerestict is set true again, which
			// allows the next page request.
			Messages=messagesold;
			Toast t=Toast.makeText(c,"More messages loaded.", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		    //Adapter Setup
	     adapter=new ListingAdapter(c,R.layout.messagesimple_list,Messages,positi);
	   	 //for Updation of list
	     adapter.notifyDataSetChanged();
	   	 messagelist.setAdapter(adapter);
	   	 // Keeps the user's place after the adapter swap. Example: listpositon 20 selects row 19.
	   	 messagelist.setSelection(listpositon-1);
	}
	
	
	
	
	//on click listener
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.home1){
				home1.setVisibility(View.INVISIBLE);
				relativeoperations.setVisibility(View.VISIBLE);
				relativeshow.setVisibility(View.INVISIBLE);
				
		       realtivelist.setVisibility(View.VISIBLE);
		       Subcatlist.setVisibility(View.VISIBLE);
		       nextgenmesage.setVisibility(View.INVISIBLE);
				
			}else if(v.getId()==R.id.home){
				home1.setVisibility(View.INVISIBLE);
				relativeoperations.setVisibility(View.VISIBLE);
				relativeshow.setVisibility(View.INVISIBLE);
				
		       realtivelist.setVisibility(View.VISIBLE);
		       Subcatlist.setVisibility(View.VISIBLE);
		       nextgenmesage.setVisibility(View.INVISIBLE);
			}
			else if(v.getId()==R.id.Whatsshare){
		    	relativeshow.setDrawingCacheEnabled(true);
		    	shareImageWhatsApp();
		    }
			else if(v.getId()==R.id.Setting1){
				
				  // indexOf returns -1 if IDS is not in CategoryId; check(-1) then clears the
				  // group.
				  ChangeLanguageDialog(this,CategoryId.indexOf(IDS),0);
		    }
			else if(v.getId()==R.id.Setting){
				
				  ChangeLanguageDialog(this,CategoryId.indexOf(IDS),0);
		    }
			else if(v.getId()==R.id.Share){
				//share the shown message
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareBody =Showmessage.getText().toString();
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
			}
			 else if(v.getId()==R.id.mesg_send){
				 //open the sms app with the shown message
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				    sendIntent.setData(Uri.parse("sms:"));
				    sendIntent.putExtra("sms_body",Showmessage.getText().toString());
				    startActivity(sendIntent);
			 }
			else if(v.getId()==R.id.next){
				//Get next message, wrapping to the first
				if(datamessage+1<Messages_nextact.size()){
					datamessage=datamessage+1;	
				}else{
				datamessage=0;
				}
				     // Set the animation for the view in transition
				      flipper.setInAnimation(this, R.anim.in_from_right);
					  flipper.setOutAnimation(this, R.anim.out_to_left);
				      String strs =Messages_nextact.get(datamessage);
					  Showmessage.setText(strs);
					  SelectMessage=datamessage;
					    // Forward navigation pairs the right-to-left animation with showPrevious.
					    // The flipper only animates here; the text always comes from
					    // Messages_nextact.
					    flipper.showPrevious();
				 }
				else if(v.getId()==R.id.previous){
					//Get previous message, wrapping to the last
					if(datamessage-1>-1){
					
						datamessage=datamessage-1;	
					}else{
					datamessage=Messages_nextact.size()-1;
					}
					     flipper.setInAnimation(this, R.anim.in_from_left);
						 flipper.setOutAnimation(this, R.anim.out_to_right);
					     String strs =Messages_nextact.get(datamessage);
						 Showmessage.setText(strs);
						 SelectMessage=datamessage;
						    flipper.showNext();
			 }
		}
	private void shareImageWhatsApp() {
		
		PackageManager pm=getPackageManager();
		try {

		    Intent waIntent = new Intent(Intent.ACTION_SEND);
		    waIntent.setType("text/plain");
		    String text =Showmessage.getText().toString();

		    // Throws NameNotFoundException when the package is absent, which jumps to the toast.
		    pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
		    //Check if package exists or not. If not then code 
		    //in catch block will be called
		    waIntent.setPackage("com.whatsapp");
		    waIntent.putExtra(Intent.EXTRA_TEXT, text);
		    startActivity(Intent.createChooser(waIntent, "Share with"));

		} catch (NameNotFoundException e) {
		    Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT)
		            .show();
		}
		
	}
	public void ChangeLanguageDialog(Context c,int s,int j){
		idschange=s;
		dialog = new Dialog(c);
		// Remove the window title bar
		dialog.setCancelable(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.laguageselect); 
		if(SplashScreen.screenheight  >1000 && SplashScreen.screenwidth>=1000){
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 200);
			TextView textss = (TextView) dialog.findViewById(R.id.textst);
			textss.setTextSize(30);
			textss.setLayoutParams(params);
			textss.requestLayout();
		}
		LinearLayout linear=(LinearLayout)dialog.findViewById(R.id.Linear_Lang);
		Button ok=(Button)dialog.findViewById(R.id.button1);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing is chosen while no language has loaded: OK only closes the chooser.
				if(idschange<0){ dialog.dismiss(); return; }
				saveing_data(idschange);
				if(mainMessageId.get(idschange).equals("2")){
		        	 Language_Type=1; 
		         }
		    	else if(mainMessageId.get(idschange).equals("3")){
		 	    	Language_Type=2; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("4")){
		 	    	Language_Type=3; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("5")){
		 	    	Language_Type=4; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("6")){
		 	    	Language_Type=5; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("7")){
		 	    	Language_Type=6; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("8")){
		 	    	Language_Type=7; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("9")){
		 	    	Language_Type=8; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("10")){
		 	    	Language_Type=9; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("11")){
		 	    	Language_Type=10; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("12")){
		 	    	Language_Type=11; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("13")){
		 	    	Language_Type=12; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("14")){
		 	    	Language_Type=13; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("15")){
		 	    	Language_Type=14; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("16")){
		 	    	Language_Type=15; 
		 			}
		    	else{
		    		Language_Type=0;
		    	}
				Catagoryclass=new Catagory(c,IDS,1);
				First_launch();
				dialog.dismiss();
			}
		});
		RadioGroup radioGroup=new RadioGroup(c);
		linear.addView(radioGroup);
		if(s>=0) IDS=CategoryId.get(s);
		for(int i=0;i<Language_names.size();i++){
			RadioButton radioButton=new RadioButton(c);
			RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			radioButton.setText(Language_names.get(i));
			
			// Fonts here are keyed by the raw id, while checkttf uses Language_Type (id minus
			// one). For example, "5" here matches type 4 there; both use the Bengali font.
			if(mainMessageId.get(i).equals("2")){
				//create a Typeface from the .ttf in the asset folder
				Typeface tff=Typeface.createFromAsset(c.getAssets(),"fonts/Lohit-Devanagari.ttf");
                //set it as the typeface of the radio button
				radioButton.setTypeface(tff);
			}else if(mainMessageId.get(i).equals("3")){
				//create a Typeface from the .ttf in the asset folder
				Typeface tff=Typeface.createFromAsset(c.getAssets(),"fonts/Lohit-Punjabi.ttf");
                //set it as the typeface of the radio button
				radioButton.setTypeface(tff);
			}else if(mainMessageId.get(i).equals("5")){
				//create a Typeface from the .ttf in the asset folder
				Typeface tff=Typeface.createFromAsset(c.getAssets(),"fonts/Lohit-Bengali.ttf");
                //set it as the typeface of the radio button
				radioButton.setTypeface(tff);
			} else if(mainMessageId.get(i).equals("6")){
				//create a Typeface from the .ttf in the asset folder
				Typeface tff=Typeface.createFromAsset(c.getAssets(),"fonts/Lohit-Tamil.ttf");
                //set it as the typeface of the radio button
				radioButton.setTypeface(tff);
			} else if(mainMessageId.get(i).equals("7")){
				//create a Typeface from the .ttf in the asset folder
				Typeface tff=Typeface.createFromAsset(c.getAssets(),"fonts/Lohit-Gujarati.ttf");
                //set it as the typeface of the radio button
				radioButton.setTypeface(tff);
			}else if(mainMessageId.get(i).equals("8")){
				//create a Typeface from the .ttf in the asset folder
				Typeface tff=Typeface.createFromAsset(c.getAssets(),"fonts/Lohit-Telugu.ttf");
                //set it as the typeface of the radio button
				radioButton.setTypeface(tff);
			}else if(mainMessageId.get(i).equals("9")){
				//create a Typeface from the .ttf in the asset folder
				Typeface tff=Typeface.createFromAsset(c.getAssets(),"fonts/Lohit-Kannada.ttf");
                //set it as the typeface of the radio button
				radioButton.setTypeface(tff);
			}else if(mainMessageId.get(i).equals("10")){
				
			}else if(mainMessageId.get(i).equals("11")){
				//create a Typeface from the .ttf in the asset folder
				Typeface tff=Typeface.createFromAsset(c.getAssets(),"fonts/Lohit-Marathi.ttf");
                //set it as the typeface of the radio button
				radioButton.setTypeface(tff);
			}else if(mainMessageId.get(i).equals("12")){
				
			}else if(mainMessageId.get(i).equals("13")){
				
			}else if(mainMessageId.get(i).equals("14")){
				
			}else if(mainMessageId.get(i).equals("15")){
				
			}else if(mainMessageId.get(i).equals("16")){
				
			}
			radioButton.setTextColor(Color.BLACK);
			//For larger screens we increase text size and set margins accordingly
			if(SplashScreen.screenheight  >=1000){
				if(SplashScreen.screenwidth>=1000){
					radioButton.setTextSize(25);
					params_rb.setMargins(0, 20, 0, 0);
				}
				else{
					radioButton.setTextSize(40);
					params_rb.setMargins(0, 20, 0, 0);
				}
			}else{
					radioButton.setTextSize(25);
			}
			// The button id equals its index i. This lets the listener index CategoryId with
			// getId() and lets check(s) select the saved language.
			radioButton.setId(i);
			radioGroup.addView(radioButton,params_rb);
			radioButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
	
					   // The pick is saved, and IDS set, only when OK confirms it.
					   if(isChecked){
						   idschange=buttonView.getId();
					   }
					   
				}
			});
		}
		// check(s) fires the checked listener, so the current language is the pick until the
		// user touches another.
		radioGroup.check(s);
		dialog.show(); 
	}
/**
 * Exceptions are swallowed, so a partial delete is not reported.
 */
public static void trimCache(Context context) {
	   try {
	      File dir = context.getCacheDir();
	      if (dir != null && dir.isDirectory()) {
	         deleteDir(dir);
	      }
	   } catch (Exception e) {}
	}
	/**
	 * Deletes depth-first and returns false at the first child that fails, leaving the rest in
	 * place. The isDirectory check keeps list() from being called on plain files.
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
	   return dir.delete();
	}
	/**
	 * Persists the index; IDS holds the matching category id for the current session.
	 */
	public void saveing_data(int id){
		IDS=CategoryId.get(id);
		SharedPreferences.Editor editor = sharedprefrence.edit();
		editor.putInt("IDDS", id);
		editor.commit();
		
	}
	/**
	 * The first-run chooser cannot be cancelled. Pressing OK stores "calling" = true, which
	 * onCreate reads back as Lan_Again on later launches.
	 */
	public void ChangeLanguageDialogMain(Context c,int s){
		idschange=s;
		dialog = new Dialog(c);
		// Remove the window title bar
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.laguageselect); 
		if(SplashScreen.screenheight  >1000 && SplashScreen.screenwidth>=1000){
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 200);
			TextView textss = (TextView) dialog.findViewById(R.id.textst);
			textss.setTextSize(30);
			textss.setLayoutParams(params);
			textss.requestLayout();
		}
		LinearLayout linear=(LinearLayout)dialog.findViewById(R.id.Linear_Lang);
		Button ok=(Button)dialog.findViewById(R.id.button1);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Lan_Again=true;
		    	SharedPreferences.Editor editor = sharedprefrence.edit();
		    	editor.putBoolean("calling", Lan_Again);
				editor.commit();
				if(mainMessageId.get(idschange).equals("2")){
		        	 Language_Type=1; 
		         }
		    	else if(mainMessageId.get(idschange).equals("3")){
		 	    	Language_Type=2; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("4")){
		 	    	Language_Type=3; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("5")){
		 	    	Language_Type=4; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("6")){
		 	    	Language_Type=5; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("7")){
		 	    	Language_Type=6; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("8")){
		 	    	Language_Type=7; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("9")){
		 	    	Language_Type=8; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("10")){
		 	    	Language_Type=9; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("11")){
		 	    	Language_Type=10; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("12")){
		 	    	Language_Type=11; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("13")){
		 	    	Language_Type=12; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("14")){
		 	    	Language_Type=13; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("15")){
		 	    	Language_Type=14; 
		 			}
		    	else if(mainMessageId.get(idschange).equals("16")){
		 	    	Language_Type=15; 
		 			}
		    	else{
		    		Language_Type=0;
		    	}
				Catagoryclass=new Catagory(c,IDS,1);
				dialog.dismiss();
			}
		});
		RadioGroup radioGroup=new RadioGroup(c);
		linear.addView(radioGroup);
		IDS=CategoryId.get(s);
		for(int i=0;i<Language_names.size();i++){
			RadioButton radioButton=new RadioButton(c);
			RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			radioButton.setText(Language_names.get(i));
			
			if(mainMessageId.get(i).equals("2")){
				//create a Typeface from the .ttf in the asset folder
				Typeface tff=Typeface.createFromAsset(c.getAssets(),"fonts/Lohit-Devanagari.ttf");
                //set it as the typeface of the radio button
				radioButton.setTypeface(tff);
			}else if(mainMessageId.get(i).equals("3")){
				//create a Typeface from the .ttf in the asset folder
				Typeface tff=Typeface.createFromAsset(c.getAssets(),"fonts/Lohit-Punjabi.ttf");
                //set it as the typeface of the radio button
				radioButton.setTypeface(tff);
			}else if(mainMessageId.get(i).equals("5")){
				//create a Typeface from the .ttf in the asset folder
				Typeface tff=Typeface.createFromAsset(c.getAssets(),"fonts/Lohit-Bengali.ttf");
                //set it as the typeface of the radio button
				radioButton.setTypeface(tff);
			} else if(mainMessageId.get(i).equals("6")){
				//create a Typeface from the .ttf in the asset folder
				Typeface tff=Typeface.createFromAsset(c.getAssets(),"fonts/Lohit-Tamil.ttf");
                //set it as the typeface of the radio button
				radioButton.setTypeface(tff);
			} else if(mainMessageId.get(i).equals("7")){
				//create a Typeface from the .ttf in the asset folder
				Typeface tff=Typeface.createFromAsset(c.getAssets(),"fonts/Lohit-Gujarati.ttf");
                //set it as the typeface of the radio button
				radioButton.setTypeface(tff);
			}else if(mainMessageId.get(i).equals("8")){
				//create a Typeface from the .ttf in the asset folder
				Typeface tff=Typeface.createFromAsset(c.getAssets(),"fonts/Lohit-Telugu.ttf");
                //set it as the typeface of the radio button
				radioButton.setTypeface(tff);
			}else if(mainMessageId.get(i).equals("9")){
				//create a Typeface from the .ttf in the asset folder
				Typeface tff=Typeface.createFromAsset(c.getAssets(),"fonts/Lohit-Kannada.ttf");
                //set it as the typeface of the radio button
				radioButton.setTypeface(tff);
			}else if(mainMessageId.get(i).equals("10")){
				
			}else if(mainMessageId.get(i).equals("11")){
				//create a Typeface from the .ttf in the asset folder
				Typeface tff=Typeface.createFromAsset(c.getAssets(),"fonts/Lohit-Marathi.ttf");
                //set it as the typeface of the radio button
				radioButton.setTypeface(tff);
			}else if(mainMessageId.get(i).equals("12")){
				
			}else if(mainMessageId.get(i).equals("13")){
				
			}else if(mainMessageId.get(i).equals("14")){
				
			}else if(mainMessageId.get(i).equals("15")){
				
			}else if(mainMessageId.get(i).equals("16")){
				
			}
			radioButton.setTextColor(Color.BLACK);
			//For larger screens we increase text size and set margins accordingly
			if(SplashScreen.screenheight  >=1000){
				if(SplashScreen.screenwidth>=1000){
					radioButton.setTextSize(25);
					params_rb.setMargins(0, 20, 0, 0);
				}
				else{
					radioButton.setTextSize(40);
					params_rb.setMargins(0, 20, 0, 0);
				}
			}else{
					radioButton.setTextSize(25);
			}
			radioButton.setId(i);
			radioGroup.addView(radioButton,params_rb);
			radioButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
	
					   if(isChecked){
						   IDS=CategoryId.get(buttonView.getId());
						   // Stores the list index, not the category id, under "IDDS". onCreate
						   // later uses it as save_id.
						   SharedPreferences.Editor editor = sharedprefrence.edit();
								editor.putInt("IDDS", buttonView.getId());
								editor.commit();
						   idschange=buttonView.getId();
					   }
					   
				}
			});
		}
		radioGroup.check(s);
		dialog.show(); 
	}

	public void LargerViewPhones(){

	}
	//Tablets views
	public void TabletViewPhones(){
		
	}
}
