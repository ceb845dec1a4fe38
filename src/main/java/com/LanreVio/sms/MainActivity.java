/*
 * Builds and exports a message card: a background image, an editable message box, a signature
 * label, and emoji and sticker images that the user drags and pinches on one canvas layout.
 * onCreate calls First_launch, which sets the layout, adds the banner and then runs FindIds.
 * FindIds looks up every view, builds the palette tables and attaches the listeners, so it must
 * finish before onResume reads the message box and the gallery grid. Touches on canvas items go
 * through onTouch, which drags them, feeds the pinch detector and closes the option panels. Clicks
 * go through onClick, which dispatches on view id. Message text, index and language come from
 * static fields of MessageActivity, and screen sizes come from SplashScreen.
 */
package com.LanreVio.sms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.LanreVio.AdapterForSms.ColorAdapter;
import com.LanreVio.AdapterForSms.GlowColorAdapter;
import com.LanreVio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

public class MainActivity extends Activity implements OnClickListener,OnTouchListener
{
	static String CatagorySend;
	static String LanguageSend;
	static String SubcatSend;

	// Load Banner addview
	AdView adView;
		
	// Interstitial Ad
	InterstitialAd interstitial,interstitialnext;
		
	/**
	 * Background bitmap decoded in onResume from the parent activity's intent extras.
	 */
	Bitmap bitm;
	public static int type;
	/**
	 * The view touched last, set by onTouch. The pinch listener reads it to decide whether to
	 * resize the message text or scale a sticker.
	 */
	private View view; //for check imageview or textview
	
	/**
	 * Position last tapped in the signature colour grid. It starts at 3 and is only written, by
	 * EditSignature's grid listener.
	 */
	public static   int select = 3;
	
	private static int RESULT_LOAD_IMAGE = 1;
	
	Dialog dialogexit;// for exit
	/**
	 * Gallery of saved cards. Only the Open button shows it, and nearly every touch, click, resume
	 * or back press hides it again.
	 */
	static GridView imagegrid;
	

	/**
	 * Assigned in FindIds. onTouch and the tab branches of onClick clear or set these backgrounds,
	 * so that only the active option tab shows the highlight drawable.
	 */
	static ImageView Open,Save,Paste,Sticker,editabletext,Objects,Styletext,Stylecolor,Styleshadow,Signature;
	static Button Share,WatsApp;
	/**
	 * relativeshow is the card canvas, and its drawing cache is the bitmap that is saved and
	 * shared. The other layouts are option panels, and the tab branches keep at most one of them
	 * visible.
	 */
	static RelativeLayout relativenavigate,relativeobject,relativesticker,relative_stylecolor,relative_styletext,relative_styleshadow,relativeshow;
	static LinearLayout linear_opration;
	
	// Textview of TempleteSignature
	static TextView Templet_pic;
		
	Dialog Templet_dialog; 
	Dialog dialog;
	
	/**
	 * Name of the JPEG written by RetreiveFeedTaskshare.doInBackground, read back in its
	 * onPostExecute to build the share URI.
	 */
	String fileName;
	private String imagepathGalerry;
	/**
	 * Filled by getFromSdcard. The gallery click listener indexes listFileGalery by grid position.
	 */
	File fileGalery,listFileGalery[];
	
	
	float initial_X,initial_Y;
	/**
	 * recycle toggles delete mode. leftmove and rightmove step through Messages_next.
	 */
	ImageView recycle;ImageView leftmove,rightmove;
	
	/**
	 * Created in FindIds. onTouch feeds it every event of every listened view.
	 */
	ScaleGestureDetector scaleGestureDetector;
	/**
	 * textselect is the index chosen in MessageActivity. data_position is the index now shown,
	 * which wraps around in the leftmove and rightmove branches.
	 */
	int textselect;static int data_position;
	Typeface tf;
	/**
	 * The sticker palette views and the rows of the sticker table that createSticker fills.
	 */
	ImageView[] sticdynamic;
	TableLayout stictable;TableRow[] sticrow;
    private ImageAdapter imageAdapter; GridView gridViewimage;
	
    
    static Tracker t;
	/**
	 * Rows of the emoji palette. gap sets how many rows are built, while createobjects fills a
	 * fixed five images per row.
	 */
	TableLayout table; 
    TableRow[] row;
    int  gap = 5;
    
    
  	/**
  	 * Keys for mTrackers. Each name gets at most one Tracker.
  	 */
  	public enum TrackerName {
      	APP_TRACKER,
      	GLOBAL_TRACKER,
      	ECOMMERCE_TRACKER
      }

  	/**
  	 * The plain HashMap is only read and written inside the synchronized getTracker.
  	 */
  	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();//trackers created so far, by name
  	
  	/**
  	 * Returns the cached tracker for the name, creating it on first request. APP_TRACKER is built
  	 * from a property id string, and every other name is built from the global_tracker XML
  	 * resource. The method is synchronized, so two threads cannot both miss the cache and create
  	 * two trackers for the same name.
  	 */
  	synchronized Tracker getTracker(TrackerName trackerId) {
    	if(!mTrackers.containsKey(trackerId))//create the tracker only once
    	{
    		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);//class for tracking analytics 
    		Tracker t;
    		
        	if(trackerId == TrackerName.APP_TRACKER)
        	{	
              t = analytics.newTracker("UA-XXXXXXXX-X");//app tracker by property id
        	}else 
        		if(trackerId == TrackerName.GLOBAL_TRACKER)
        		{
        			t = analytics.newTracker(R.xml.global_tracker);
        		}else
        		{
            		t = analytics.newTracker(R.xml.global_tracker);//any other tracker uses the xml configuration
        		}
        
    	    mTrackers.put(trackerId, t);
    	}
    	
    	return mTrackers.get(trackerId);
    }
  	
    
    ImageView []imgdynamic; 
	/**
	 * Emoji palette. Array index i maps to view id i+1 in createobjects and is matched back in
	 * onClick, so the order here decides which image each palette button adds.
	 */
	private Integer[] Images_smiley =
			{
			R.drawable.angry,R.drawable.big_grin,R.drawable.cool,R.drawable.crying,R.drawable.crying2,R.drawable.devil,R.drawable.donottell,R.drawable.girl
			,R.drawable.goodbye ,R.drawable.laughing , R.drawable.ligthbulb, R.drawable.loser , R.drawable.love,R.drawable.music	
			 , R.drawable.nerd ,R.drawable.not_talking  , R.drawable.party  , R.drawable.sad    , R.drawable.sick	, R.drawable.silly  
			 , R.drawable.smile , R.drawable.smile_ex    ,R.drawable.thinking , R.drawable.tongue,R.drawable.vomit ,R.drawable.whew,
			R.drawable.winking ,R.drawable.yawn ,R.drawable.hunter 	,R.drawable.pig , R.drawable.ghost  ,R.drawable.zombie  ,R.drawable.ninja,
			R.drawable.clown  ,R.drawable.dead  ,R.drawable.sleeping, R.drawable.scared	  ,R.drawable.confused,R.drawable.smug
			,R.drawable.bone,R.drawable.broken_heart,R.drawable.pig_bank,R.drawable.icecream2,R.drawable.cake2,R.drawable.choco,
			R.drawable.cone,R.drawable.gift,R.drawable.hit_heart,R.drawable.kiss,R.drawable.music_notes,R.drawable.prayer,
			R.drawable.rain_electric,R.drawable.rainning,R.drawable.sleep_sound,R.drawable.stars,R.drawable.stars2,R.drawable.sun,R.drawable.key,R.drawable.alert2
			,R.drawable.balloon1,R.drawable.deco1,R.drawable.capsule,R.drawable.fire,R.drawable.flower,R.drawable.flower2,
			R.drawable.lock2,R.drawable.moon,R.drawable.book,R.drawable.mustache,R.drawable.flower1, 
			R.drawable.heart,R.drawable.hearts,R.drawable.rose,R.drawable.star,R.drawable.star2,R.drawable.star3,R.drawable.star4,R.drawable.star5,R.drawable.yellow_hearts
			} ;
			
    
    
    //Sticker images
	
	private Integer[] Images_sticker ={R.drawable.punch,
			R.drawable.ilu, R.drawable.devil_sticker, R.drawable.music_sticker,R.drawable.rock,R.drawable.why,R.drawable.flying_heart,R.drawable.good_morning,
			R.drawable.roses,R.drawable.callme, R.drawable.girl_char,R.drawable.hammer,R.drawable.hide,
			R.drawable.not_well,R.drawable.party_time_char,R.drawable.raining,R.drawable.reading,
			R.drawable.sweet_dreams,R.drawable.party_time,R.drawable.lets_do,R.drawable.lol,R.drawable.letter,R.drawable.thumbs_up,R.drawable.thumbs_down,
		    R.drawable.broken_heart_sticker,R.drawable.busy_sticker,R.drawable.heart_biter_sticker,R.drawable.heart_wing_sticker,R.drawable.just_married_sticker,R.drawable.love_birds_sticker,R.drawable.love_text_sticker,R.drawable.shopping_sticker,R.drawable.shopping2_sticker,R.drawable.sticker_sticker,R.drawable.upset_sticker,R.drawable.where_ru_sticker
			,R.drawable.clouds,R.drawable.wow_sticker,R.drawable.balloon
		   ,R.drawable.cake,R.drawable.coffee,R.drawable.football,R.drawable.g1,R.drawable.guitar,R.drawable.hot_balloon,R.drawable.lens,R.drawable.movie, R.drawable.pumpkin, R.drawable.sun2, R.drawable.trophy 
	} ;
	
	int  sticgap = 5;
	
   /**
    * dx and dy are the offset from the finger to the view's top-left margin, captured on
    * ACTION_DOWN. x and y hold the latest raw finger position.
    */
   float dx = 0, dy = 0,x = 0,y = 0;
	
   /**
    * Shadow radius and offsets last applied to the message text by the 3D or glow grid in
    * CustomizedDialog.
    */
   float sha_ra=0,sha_dx=0,sha_dy=0;
   /**
    * Colour string last picked in a shadow grid. The value "transparent" is handled as a special
    * case.
    */
   String ColourGlowCode = "#dfdfdf";
   /**
    * Folder under external storage root where the share task writes its copies. save and
    * getFromSdcard use a local variable of the same name for a different folder.
    */
   File imagesFolder = new File(Environment.getExternalStorageDirectory(), ".rm_Pics");
   
   /**
    * keypad tells onTouch whether to pass touches on the message box through. onlycheck is the
    * keyboard state written by the layout listener. clicked is delete mode. B_change stops
    * onResume from reloading the background once the user has shared.
    */
   boolean keypad=false;boolean onlycheck=false ;boolean clicked=false;boolean B_change=false;
   /**
    * Set once the global layout listener is registered, so checkpad adds it only once.
    */
   boolean padlistener=false;
   
   
   
   //Data access of saved Signature
   
   String PREFERENCE_FILE_NAME = "Name_preffr";static SharedPreferences sharedprefrence;
   /**
    * Share presses since the last interstitial. At five, a new ad is loaded and shown after the
    * share chooser, and the count goes back to zero.
    */
   int addcount=0;
	
   
	/**
	 * Called when the activity is first created.
	 */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Loaded here so it has time to arrive before the exit dialog shows it.
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");//ad id
	    AdRequest adRequest = new AdRequest.Builder()
	    .build();
	    interstitial.loadAd(adRequest);
	      
	      // The screen name sent with hits is the app's own display name.
	      t = getTracker(TrackerName.APP_TRACKER);
	      String label = getResources().getString(R.string.app_name);
		  t.setScreenName(label);

		// Must run before onResume, which reads views that FindIds assigns.
		First_launch();
	}
	
	

	@Override
	protected void onResume() {
		try{
			
				// Once the user has shared, B_change is true, so returning from the share chooser
				// keeps the chosen background instead of resetting it from the intent.
				if(B_change==false)
				{
					   // getParent is non-null only when this activity is embedded in another. If
					   // it is null, or the "picture_down" extra is missing, the exception is
					   // swallowed and the background stays as it was.
					   Intent i = getParent().getIntent();
						byte[] b = i.getExtras().getByteArray("picture_down");
						 bitm = BitmapFactory.decodeByteArray(b, 0, b.length);
				
						if(bitm!=null){	
						Drawable d = new BitmapDrawable(getResources(),bitm);
						relativeshow.setBackgroundDrawable(d);
						}
				}
				
			}
			catch(Exception ex){}
		
		
		try{
			txt_message.setVisibility(View.VISIBLE);
			// Messages_next becomes the same list object held by MessageActivity, so later
			// browsing sees that list.
			textselect=MessageActivity.SelectMessage;
			Messages_next=MessageActivity.Messages_nextact; 
			String Change_Text_check=Messages_next.get(textselect);
			
					
			// The text is replaced only when the selected message differs from the one last
			// applied. This keeps the user's own edits across resumes that don't change the
			// selection. An empty list or an out-of-range index throws and is ignored.
			if(!Chnage_Text.equals(Change_Text_check))
			{
			Chnage_Text=Change_Text_check;
			data_position=textselect;
			txt_message.setText(Chnage_Text);
			txt_message.setTypeface(checkttf(getApplicationContext()));
   
			}	
			
								
		}catch (Exception e){}
		
		
		try {
		// The gallery always comes back hidden after a resume.
		imagegrid.setVisibility(View.INVISIBLE);
		}
		catch(Exception  e)
		{}
		
		super.onResume();
	}

	@SuppressLint({"NewApi", "SetJavaScriptEnabled"}) public void First_launch()
	{
		
		// The layout must be set before add and FindIds, because both look views up by id.
		setContentView(R.layout.masterlayout);
		add();
		FindIds();
	
	}
	@Override
	public void onBackPressed() {
	// When the gallery is open, Back only closes it. Otherwise it opens the exit dialog.
	if(imagegrid.getVisibility()==View.VISIBLE)
	{
		imagegrid.setVisibility(View.INVISIBLE);
	}
	else
	{
	      // Intialization of dialog
		     dialogexit = new Dialog(this);
		     dialogexit.setCancelable(true);
		     dialogexit.requestWindowFeature(Window.FEATURE_NO_TITLE);
		     dialogexit.setContentView(R.layout.exitcheck);
		     //Initialization of buttons
		     final Button exit=(Button)dialogexit.findViewById(R.id.button1);
		     final Button cancel=(Button)dialogexit.findViewById(R.id.button2);
		     Button rateus=(Button)dialogexit.findViewById(R.id.button0);
		     //rateus function
		     rateus.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
						// Opens the store page for the app's package through any app that handles
						// the view intent.
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.LanreVio");
						Intent intent= new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
						dialogexit.dismiss();
					
				}
			}); 
		     //cancel function
		     cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialogexit.dismiss();
				}
			});
		     //exit function
		     exit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dialogexit.dismiss();
					// Shows the interstitial loaded in onCreate just before the activity finishes.
					interstitial.show(); 
					System.gc();
					finish();
					
				}
			});
		     //show function
		     dialogexit.show();
	}
	}
		@Override 
		protected void onDestroy() {
		 // adView is created in add. Destroying it releases the banner when the activity goes
		 // away.
		 if (adView != null)
             adView.destroy();
			super.onDestroy();
			}
		/******************** add ****************/
		public void add()
		{
			// Create an ad.
		    adView = new AdView(this);
		    // A smart banner sizes itself to the screen width. It is appended to the
		    // linearLayout_add container.
		    adView.setAdSize(AdSize.SMART_BANNER);
		    adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		    // get layout  
		    LinearLayout layout_add = (LinearLayout) findViewById(R.id.linearLayout_add);
		 // Add the AdView to the view hierarchy. 
		    layout_add.addView(adView);
		     // Initiate a generic request.
		    AdRequest adRequest = new AdRequest.Builder().build();
		     // Load the request.
		    adView.loadAd(adRequest);
		}
				
		
	/*****************************for draging image on screen************************************/
	
	@Override
	@SuppressLint("ClickableViewAccessibility") public boolean onTouch(View v, MotionEvent event) 
	{
		// Saved for the pinch listener, which the detector calls from the next line.
		view=v;
	    RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) v.getLayoutParams();
	   // The detector must see every event, including those on views that are not moved, so that
	   // pinch gestures on text and stickers are tracked.
	   scaleGestureDetector.onTouchEvent(event);
	   // In delete mode, touching anything but the canvas hides that view (it stays in the layout)
	   // and leaves delete mode. Touching the canvas keeps delete mode on.
	   if(clicked==true)
		{
			if(v.getId()!=R.id.Relative_Show)
			{
			v.setVisibility(View.INVISIBLE);
		    recycle.setBackgroundResource(R.drawable.delete);
		    clicked=false;
			}
     
		}
	   // Any touch closes the gallery and every option panel and clears every tab highlight.
	   imagegrid.setVisibility(View.INVISIBLE);
	   Sticker.setBackgroundResource(0);
	   Objects.setBackgroundResource(0);
	   Stylecolor.setBackgroundResource(0);
	   Styletext.setBackgroundResource(0);
	   Styleshadow.setBackgroundResource(0);
	   relativesticker.setVisibility(View.INVISIBLE);
	   relativeobject.setVisibility(View.INVISIBLE); 
	   relative_styletext.setVisibility(View.INVISIBLE);
	   relative_styleshadow.setVisibility(View.INVISIBLE);
	   relative_stylecolor.setVisibility(View.INVISIBLE);
		 // The canvas itself is never dragged. Only the views placed on it move.
		 if(v.getId()!=R.id.Relative_Show )
		 {
			 
			 switch (event.getAction()) {
			 
			 	case MotionEvent.ACTION_DOWN:
			 		// Storing finger minus margin keeps the grab point under the finger. For
			 		// example, a view at leftMargin 100 touched at raw x 130 gives dx 30, so a
			 		// move to x 180 sets leftMargin to 150.
			 		dx = event.getRawX() - parms.leftMargin;
			 		dy = event.getRawY() - parms.topMargin;
			 		// checkpad returns the flag as last set by a layout pass; its listener is
			 		// registered at the first touch, which so reads the initial false.
			 		keypad=checkpad();
			 		break;
			 		
			 	case MotionEvent.ACTION_MOVE:
			 		x = event.getRawX();
			 		y = event.getRawY();
			 		
			 		// The move is applied only when both new margins stay positive and the finger
			 		// is above the bottom 200 pixels. On a 1280-pixel-high screen, y must be below
			 		// 1080.
			 		if(x > dx && y > dy && y < (SplashScreen.screenheight-200)){								   // for free move in card
			 			
			 		parms.leftMargin =(int) (x - dx);
			 		parms.topMargin =(int) (y - dy);
			 	
			 		// Zeroing the right and bottom margins leaves left and top as the only
			 		// position.
			 		parms.bottomMargin = 0;
			 		parms.rightMargin = 0;
			 		v.setLayoutParams(parms);
			 		}
			 		break;
			 }
		 }
	
		
		// Returning false lets the EditText handle the touch itself (cursor, selection) while the
		// keyboard is up. Returning true consumes the event, so a drag on the box does not start
		// editing.
		if( ((v.getId()==R.id.txt_messages)&&(keypad==true))) 
		{
			return false;
		}
		else
        return true;
        
      }



	/**
	 * Registers, at the first call, the one global layout listener that updates the cursor and
	 * keypad flag on every layout, and returns the flag.
	 */
	private boolean checkpad() {
		 if (padlistener) return onlycheck;
		 padlistener=true;
		 final View activityRootView = findViewById(R.id.MainCardlayout);
		 activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
	       
			@Override
	        public void onGlobalLayout() {
	                // The keyboard height is the part of the root view that lies below the visible
	                // display frame.
	                Rect r = new Rect();
	                activityRootView.getWindowVisibleDisplayFrame(r);
	                int screenHeight = activityRootView.getRootView().getHeight();

	                int keypadHeight = screenHeight - r.bottom;

	                // For example, a root view 1920 high whose visible frame ends at 1100 gives
	                // 820, which is above 288, so the keyboard counts as shown.
	                if (keypadHeight > screenHeight*0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
	                	
	                	txt_message.setCursorVisible(true);
	                	onlycheck=true;
	                	           
	                }
	                else{
	                	// With the keyboard gone, the box loses focus and hides its cursor, so it
	                	// no longer looks editable.
	                	txt_message.clearFocus();
	                	txt_message.setCursorVisible(false);
	                	onlycheck=false;
	                }
	           }
	        });
		
		return  onlycheck;
		
	}
	
	
	/**
	 * Maps MessageActivity.Language_Type to a font in the assets folder. Codes 1, 2, 4, 5, 6, 7, 8
	 * and 10 each load one font, and any other value returns null. Every call loads the font from
	 * assets again.
	 */
	public Typeface checkttf(Context cont)
	{
		// Language check id... txt box
		 Typeface tff=null;
		
			 if(MessageActivity.Language_Type==1)
		       {
				 tff = Typeface.createFromAsset(cont.getAssets(), "fonts/Lohit-Devanagari.ttf");
		       }
		       if(MessageActivity.Language_Type==2)
		       {
			     tff = Typeface.createFromAsset(cont.getAssets(), "fonts/Lohit-Punjabi.ttf");
		       }
		       if(MessageActivity.Language_Type==4)
		       {
			     tff = Typeface.createFromAsset(cont.getAssets(), "fonts/Lohit-Bengali.ttf");
		       }
		       if(MessageActivity.Language_Type==5)
		       {
		 	     tff = Typeface.createFromAsset(cont.getAssets(), "fonts/Lohit-Tamil.ttf");
		       }
		       if(MessageActivity.Language_Type==6)
		       {
			     tff = Typeface.createFromAsset(cont.getAssets(), "fonts/Lohit-Gujarati.ttf");
		       }
		       if(MessageActivity.Language_Type==7)
		       { 
			     tff = Typeface.createFromAsset(cont.getAssets(), "fonts/Lohit-Telugu.ttf");
		       }
		       if(MessageActivity.Language_Type==8)
		       {
			     tff = Typeface.createFromAsset(cont.getAssets(), "fonts/Lohit-Kannada.ttf");
		       }
		       if(MessageActivity.Language_Type==10)
		       {
			     tff = Typeface.createFromAsset(cont.getAssets(), "fonts/Lohit-Marathi.ttf");
			   }  
		 return tff; 
		
	}
	
	/**
	 * Static, so it is shared with anything that reads MainActivity.txt_message. It is assigned in
	 * FindIds.
	 */
	static EditText txt_message; 
    /**
     * Last message text applied from MessageActivity. onResume compares against it to tell a new
     * selection from a resume.
     */
    static String  Chnage_Text="";
    
	/**
	 * Replaced in onResume by MessageActivity's list. leftmove and rightmove index it through
	 * data_position.
	 */
	ArrayList<String> Messages_next = new ArrayList<String>();//messages to browse
	/**
	 * Absolute paths of the saved cards, filled by getFromSdcard and read by ImageAdapter.
	 */
	ArrayList<String> galleryPaths = new ArrayList<String>();//Adapter for galery
	
	
	/***************************************************************************************************************************************************/
	
	@SuppressLint("NewApi")
	public void FindIds() {

		relativenavigate=(RelativeLayout)findViewById(R.id.rel_options_navi);
		linear_opration=(LinearLayout)findViewById(R.id.Linear_options);
		relativeobject=(RelativeLayout)findViewById(R.id.rel_object);
		relativesticker=(RelativeLayout)findViewById(R.id.rel_sticker);
		relative_styletext=(RelativeLayout)findViewById(R.id.rel_Styletext);
		relative_stylecolor=(RelativeLayout)findViewById(R.id.rel_Stylecolour);
	    relative_styleshadow=(RelativeLayout)findViewById(R.id.rel_Styleshadow);
			
		relativeshow = (RelativeLayout)findViewById(R.id.Relative_Show);
		// The canvas gets the touch listener, so touching empty space still closes the panels.
		relativeshow.setOnTouchListener(this);
		// Save and share read the canvas drawing cache, which only exists while caching is
		// enabled.
		relativeshow.setDrawingCacheEnabled(true);
		
		// bitm is decoded in onResume, which runs after onCreate, so on a fresh instance this
		// branch is skipped.
		if(bitm!=null){
			Drawable d = new BitmapDrawable(getResources(),bitm);
			relativeshow.setBackgroundDrawable(d);
		}
		
		imagegrid=(GridView)findViewById(R.id.gridviewSD);
		
		
		txt_message=(EditText)findViewById(R.id.txt_messages);  
		txt_message.setBackgroundColor(Color.TRANSPARENT);

		//text for resolution
		
		txt_message.setTextSize((SplashScreen.screenheight/40)-2);
		txt_message.setTypeface(checkttf(getApplicationContext()));
		txt_message.setCursorVisible(false);
		
		
		
		int location[] = new int[2];
		txt_message.getLocationOnScreen(location);
		initial_X = location[0];
		initial_Y = location[1];
		
		
       // The detector calls the inner listener's onScale during pinches that onTouch forwards.
       scaleGestureDetector = new ScaleGestureDetector(this, new simpleOnScaleGestureListener());//txt scaler listener enable.

    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
    	{
    		// Quick scale reacts to a double tap followed by a drag. With it off, double taps on
    		// the text do not resize it.
    		scaleGestureDetector.setQuickScaleEnabled(false);
    		
    	}

		
		Templet_pic=(TextView)findViewById(R.id.pic);
		// The pinch listener scales only views tagged "Sticking", so this tag keeps the signature
		// from being scaled.
		Templet_pic.setTag("noSign");
		
		Templet_pic.setGravity(Gravity.CENTER);
		// For example, a 720-pixel-wide screen gives a signature size of 27.
		Templet_pic.setTextSize((SplashScreen.screenwidth/26));
		Templet_pic.setTextColor(Color.parseColor("#C2C2D6"));
		
		
		RelativeLayout.LayoutParams paramscheck = (RelativeLayout.LayoutParams)Templet_pic.getLayoutParams();
		paramscheck.leftMargin =20;
		// Places the signature 20 pixels from the left and just above the middle. A
		// 1280-pixel-high screen gives a top margin of 640-20 = 620.
		paramscheck.topMargin =(SplashScreen.screenheight/2)-(SplashScreen.screenheight)/64;
		paramscheck.bottomMargin = 0;
		paramscheck.rightMargin = 0;
		Templet_pic.setLayoutParams(paramscheck);
		Templet_pic.requestLayout();
		
		
		sharedprefrence = getSharedPreferences(PREFERENCE_FILE_NAME, MODE_PRIVATE);
		// The signature saved by EditSignature's Done button under "Name_Sing". Without one, the
		// label reads "Signature".
		String Saved_Signature=sharedprefrence.getString("Name_Sing", "Signature");//getting String
		Templet_pic.setText(Saved_Signature);
		
		
		recycle =(ImageView)findViewById(R.id.delete);
		leftmove =(ImageView)findViewById(R.id.leftmove);
		rightmove =(ImageView)findViewById(R.id.rightmove);
		
	//////////////////////////////////////////////Dynamic Code on Table /////////////////////////////////////////////////////////////////////////////////
		   
		  int i=0;
		 table = (TableLayout)findViewById(R.id.Table_objects);
		 // Allocates length/gap+5 rows, more than the five-per-row fill needs. With 50 images that
		 // is 15 rows, and createobjects uses rows 1 to 10, leaving row 0 and the last four empty.
		 row=new TableRow[Images_smiley.length/gap+5];
		 for (; i<(Images_smiley.length/gap)+5;i++) { // for gap of images
			   row[i]=new TableRow(getApplicationContext());
			   row[i].setHorizontalGravity(Gravity.CENTER);
			   table.addView(row[i]);
		      }
		 
		//Sticker table
		
		stictable = (TableLayout)findViewById(R.id.Table_sticker);
		sticrow=new TableRow[Images_sticker.length/gap+5];
		 for (i=0; i<(Images_sticker.length/gap)+5;i++) { // for gap of images
			 sticrow[i]=new TableRow(getApplicationContext());
			 sticrow[i].setHorizontalGravity(Gravity.CENTER);
			 stictable.addView(sticrow[i]);
		      }
		 
		// These index row and sticrow, so they must run after both row arrays are built.
		createobjects();
		createSticker();
		
		
		//granding all ids of xml
		
		Open=(ImageView)findViewById(R.id.Open);
		Save=(ImageView)findViewById(R.id.savecard);
		editabletext=(ImageView)findViewById(R.id.edittext);
		WatsApp=(Button)findViewById(R.id.Whatsshare);
		Paste=(ImageView)findViewById(R.id.PasteText);
		Signature=(ImageView)findViewById(R.id.Signature);
		Share=(Button)findViewById(R.id.Share);
		Objects=(ImageView)findViewById(R.id.Objects);
		Sticker=(ImageView)findViewById(R.id.Stikers);
		Styletext=(ImageView)findViewById(R.id.Style);
		Stylecolor=(ImageView)findViewById(R.id.Selct_Colour);
		Styleshadow=(ImageView)findViewById(R.id.Selcet_Shadow);		
		
		
	
		 // Apply Widgets function according to screen resolution(Tablet and Phones)
		 TabletViewPhones();
		 
		 
		
		//   setting click listeners of buttons
		Open.setOnClickListener(this);          
		Save.setOnClickListener(this);
		editabletext.setOnClickListener(this);
		WatsApp.setOnClickListener(this);
		Paste.setOnClickListener(this);
		Signature.setOnClickListener(this);
		Share.setOnClickListener(this);
		Objects.setOnClickListener(this);
		Sticker.setOnClickListener(this);
		Styletext.setOnClickListener(this);
		Stylecolor.setOnClickListener(this);
		Styleshadow.setOnClickListener(this);
		txt_message.setOnTouchListener(this);
		Templet_pic.setOnTouchListener(this);
		leftmove.setOnClickListener(this);
		rightmove.setOnClickListener(this);
		
		
		// Toggles delete mode. While it is on, the next view touched on the canvas is hidden by
		// onTouch, and the icon shows whether the mode is armed.
		recycle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(clicked==true)
				{
					recycle.setBackgroundResource(R.drawable.delete);
					clicked=false;
				}
				else
				{
					 Toast t=Toast.makeText(MainActivity.this, "Click on anything to delete it", Toast.LENGTH_SHORT);
	     	   		 t.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
	     	   		 t.show();
					recycle.setBackgroundResource(R.drawable.delete_open);
					clicked=true;
				}
				
			}
		});
		
		
	}
	

	
	
	/**
	 * Adds one palette button per sticker. Sticker i gets id i+10001, which onClick matches to put
	 * a copy on the canvas.
	 */
	private void createSticker() {
		int i;
		int countrow=-1,temprowsize=0 ;
		TableRow.LayoutParams lp1;
		// One slot larger than the number of stickers, and the last slot stays null.
		sticdynamic=new ImageView[Images_sticker.length+1];
		for(i=0; i<Images_sticker.length;i++){
		   sticdynamic[i]=new ImageView(this);
		   sticdynamic[i].setId(i+10000+1);
		   sticdynamic[i].setOnClickListener(this);
		   sticdynamic[i].setBackgroundResource(Images_sticker[i]);
		   
		   // Square buttons one eighth of the screen width, spaced by a fortieth of the screen
		   // height.
		   lp1=new TableRow.LayoutParams(SplashScreen.screenwidth/8,SplashScreen.screenwidth/8);
		   lp1.leftMargin=SplashScreen.screenheight/40;
		   countrow+=1;
		   // countrow starts at -1, so image 0 moves the fill to row 1, and every fifth image
		   // starts the next row. Images 0 to 4 go in row 1, and 5 to 9 in row 2.
		   if(countrow%5==0){
			   countrow=0;
			   temprowsize+=1;
		   }
		   sticrow[temprowsize].addView(sticdynamic[i],lp1);
	 }
} 
	
	//***********************************dynamic code********************************//
	
	   public void createobjects(){
		
		   int i;
		   
		   int countrow=-1,temprowsize=0;
		   TableRow.LayoutParams lp;
		   
		   // Emoji button i gets id i+1. These ids must stay below the sticker range that starts
		   // at 10001, or onClick would match both.
		   imgdynamic=new ImageView[Images_smiley.length+1];
		   for(i=0; i<Images_smiley.length;i++){
		   imgdynamic[i]=new ImageView(this);
		   imgdynamic[i].setId(i+1);
		   imgdynamic[i].setOnClickListener(this);
		   imgdynamic[i].setBackgroundResource(Images_smiley[i]);
		   lp=new TableRow.LayoutParams(SplashScreen.screenwidth/8,SplashScreen.screenwidth/8);
		   lp.leftMargin=SplashScreen.screenheight/40;
		   countrow+=1;
		   if(countrow%5==0){
			   countrow=0;
			   temprowsize+=1;
		   }
		   row[temprowsize].addView(imgdynamic[i],lp);
		 }
					
	        
        }
	
       private float scaleFactor = 1.f;
	@SuppressLint("NewApi") public void onClick(View v) 
	{
	
	 // Any click closes the gallery. The Open branch below shows it again.
	 imagegrid.setVisibility(View.INVISIBLE);
	
		int i;
		
		//stickers
		
		for(i=0; i<Images_sticker.length;i++){	   
			
			 if(v.getId()==i+10000+1){
				 
				 	 // The sticker is a square one sixth of the screen height.
				 	 RelativeLayout.LayoutParams  lp=new RelativeLayout.LayoutParams(SplashScreen.screenheight/6,SplashScreen.screenheight/6);
				 	 int x = new Random().nextInt(100);
				 	 int y = new Random().nextInt(80);
				 	// Random placement near the upper middle. On a 720×1280 screen with x 50 and y
				 	// 20, the left margin is 240+100 = 340 and the top is 320+40 = 360.
				 	lp.setMargins(SplashScreen.screenwidth/3+x*2, SplashScreen.screenheight/4+y*2, 15, 15);
				 	ImageView imagestatic =  new ImageView(this);
					imagestatic.setBackgroundResource(Images_sticker[i]);
					imagestatic.setLayoutParams(lp);
					// The "Sticking" tag is what lets the pinch listener scale this sticker.
					imagestatic.setId(i+100);
					imagestatic.setTag("Sticking");
					imagestatic.setOnTouchListener(this);
					relativeshow.addView(imagestatic);
					 relativeshow.setDrawingCacheEnabled(true);
		
		}}
		
		//objects
		
		for(i=0; i<Images_smiley.length;i++){	   
			
			 // Emoji copies are one twelfth of the screen height and carry no tag, so pinching
			 // does not resize them.
			 if(v.getId()==i+1){
				 
				 	 RelativeLayout.LayoutParams  lp=new RelativeLayout.LayoutParams(SplashScreen.screenheight/12,SplashScreen.screenheight/12);
				 	 int x = new Random().nextInt(60);
				 	 int y = new Random().nextInt(40);
				 	lp.setMargins(SplashScreen.screenwidth/3+x*2, SplashScreen.screenheight/4+y*2, 15, 15);
				 	ImageView imagestatic =  new ImageView(this);
					imagestatic.setBackgroundResource(Images_smiley[i]);
					imagestatic.setLayoutParams(lp);
					imagestatic.setOnTouchListener(this);
					relativeshow.addView(imagestatic);
					 relativeshow.setDrawingCacheEnabled(true);
		
		}}
		
		if(v.getId()==R.id.savecard) 
		{
			relativeshow.setDrawingCacheEnabled(true);
			save();
		}
		else if(v.getId()==R.id.Open){
			
			 // The loading dialog is dismissed one second later by the timer in OpenGalery.
			 prDialog = ProgressDialog.show(MainActivity.this, null, "Loading Images, please wait...");
			 imagegrid.setVisibility(View.VISIBLE);
		     OpenGalery();
			
		}
		
		else if (v.getId()==R.id.edittext) {                                //for focus to edit text 
		   // Setting keypad lets onTouch pass touches on the box to the EditText, and the keyboard
		   // is forced open.
		   keypad=true;
		   txt_message.setCursorVisible(true);
		   txt_message.requestFocus();
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(txt_message, InputMethodManager.SHOW_FORCED);
        
        }
        else if(v.getId()==R.id.Whatsshare)
        {
        //send message to another app
        	relativeshow.setDrawingCacheEnabled(true);
        shareImageWhatsApp();
        }
        else if(v.getId()==R.id.PasteText)
        {
        	try
        	{
	             // If the clipboard is empty or its first item has no text, the exception is
	             // swallowed and the message box is left unchanged.
	             ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); 
	             ClipData clip = clipboard.getPrimaryClip();
	             ClipData.Item item = clip.getItemAt(0);
	             String text =item.getText().toString();
	             txt_message.setText(text);
				txt_message.setTypeface(checkttf(getApplicationContext()));
			
        	}
        	catch(Exception e)
        	{}
		}
        
        
        else if(v.getId()==R.id.Share)
        {
        // Marks the background as user-owned, so onResume won't reload it when the user returns
        // from the share chooser.
        B_change=true;	
        relativeshow.setDrawingCacheEnabled(true);
        // On the fifth share a fresh interstitial starts loading. onPostExecute attaches the
        // listener that shows it and resets the count.
        addcount++;
        if(addcount >= 5)
           {              
            interstitialnext = new InterstitialAd(this);
    	    interstitialnext.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
    	    AdRequest adRequest = new AdRequest.Builder()
    	       .build();
    	    interstitialnext.loadAd(adRequest);
    	     }
        
         
        // A new task each press, because an AsyncTask instance can be executed only once.
        RetreiveFeedTaskshare  retreiveFeedTaskshare =new RetreiveFeedTaskshare();
		 retreiveFeedTaskshare.execute();
        }
        
        else if(v.getId()==R.id.Signature)
        {
        	EditSignature();
        }
		
		else if(v.getId()==R.id.Selcet_Shadow)
		{
		// Each tab branch shows its own panel, highlights its own tab and hides the other panels.
		// The three style tabs also rebind the colour grids.
		relative_styleshadow.setVisibility(View.VISIBLE);
		Styleshadow.setBackgroundResource(R.drawable.tab);
		Stylecolor.setBackgroundResource(0);
		Objects.setBackgroundResource(0);
		Styletext.setBackgroundResource(0);
		Sticker.setBackgroundResource(0);
		relativesticker.setVisibility(View.INVISIBLE);
		relativeobject.setVisibility(View.INVISIBLE);
		relative_styletext.setVisibility(View.INVISIBLE);
		relative_stylecolor.setVisibility(View.INVISIBLE);
		CustomizedDialog();
		
         
		}
		else if(v.getId()==R.id.Selct_Colour)
		{
		 relative_stylecolor.setVisibility(View.VISIBLE);
		 Stylecolor.setBackgroundResource(R.drawable.tab);
		 Styletext.setBackgroundResource(0);
		
		 Objects.setBackgroundResource(0);
		 Styleshadow.setBackgroundResource(0);
		 Sticker.setBackgroundResource(0);
		relativesticker.setVisibility(View.INVISIBLE);
		relativeobject.setVisibility(View.INVISIBLE);
		relative_styleshadow.setVisibility(View.INVISIBLE);
		relative_styletext.setVisibility(View.INVISIBLE);
		CustomizedDialog();
		}
        
		else if(v.getId()==R.id.Style)
		{
		relative_styletext.setVisibility(View.VISIBLE);
		Styletext.setBackgroundResource(R.drawable.tab);
		Stylecolor.setBackgroundResource(0);
		
		
		Objects.setBackgroundResource(0);
		Styleshadow.setBackgroundResource(0);
		Sticker.setBackgroundResource(0);
		relativesticker.setVisibility(View.INVISIBLE);
		relativeobject.setVisibility(View.INVISIBLE);
		relative_styleshadow.setVisibility(View.INVISIBLE);
		relative_stylecolor.setVisibility(View.INVISIBLE);
		CustomizedDialog();
		}
		else if(v.getId()==R.id.Objects)
		{
		relativeobject.setVisibility(View.VISIBLE);
		Objects.setBackgroundResource(R.drawable.tab);
		Stylecolor.setBackgroundResource(0);
		Styletext.setBackgroundResource(0);
		Styleshadow.setBackgroundResource(0);
		
		
		Sticker.setBackgroundResource(0);
		relativesticker.setVisibility(View.INVISIBLE);
		relative_styletext.setVisibility(View.INVISIBLE);
		relative_styleshadow.setVisibility(View.INVISIBLE);
		relative_stylecolor.setVisibility(View.INVISIBLE);
		}
		
		else if(v.getId()==R.id.Stikers)
		{
		
		relativesticker.setVisibility(View.VISIBLE);
		Sticker.setBackgroundResource(R.drawable.tab);
		Stylecolor.setBackgroundResource(0);
		Styletext.setBackgroundResource(0);
		Styleshadow.setBackgroundResource(0);
		
		
		Objects.setBackgroundResource(0);
		relativeobject.setVisibility(View.INVISIBLE);
		relative_styletext.setVisibility(View.INVISIBLE);
		relative_styleshadow.setVisibility(View.INVISIBLE);
		relative_stylecolor.setVisibility(View.INVISIBLE);
		}
    
		
		else if(v.getId()==R.id.leftmove)
		{
			try{
				// Browsing resets the text to its default size and shows the box again.
				txt_message.setTextSize((SplashScreen.screenheight/40)-2);
		 		txt_message.setVisibility(View.VISIBLE);
			   
				// Steps back with wrap-around: with four messages, position 0 goes to 3. An empty
				// list gives index -1, which throws, and the user is asked to select a message.
				if(data_position-1 > -1)
		         {
				   data_position=data_position-1;
		         }
				else
				{
					data_position=Messages_next.size()-1;
				}   
		         String Change_Left_check=Messages_next.get(data_position);
				 txt_message.setText(Change_Left_check);
				 txt_message.setTypeface(checkttf(getApplicationContext()));
				
		    }
			catch (Exception e)
			{
				Toast t= Toast.makeText(this, "Please Select Message", Toast.LENGTH_SHORT);
	  			t.setGravity(Gravity.CENTER,0,0);
	  			t.show();
			}
			
		}
		
		else if(v.getId()==R.id.rightmove)
		{
		
			try{
				txt_message.setTextSize((SplashScreen.screenheight/40)-2);
		 		txt_message.setVisibility(View.VISIBLE);
			   
				// Steps forward with wrap-around: with four messages, position 3 goes to 0. An
				// empty list fails on get(0) and shows the same prompt.
				if(data_position+1 < Messages_next.size())
		         {
				  data_position=data_position+1;
		         }
				    else
					{
						data_position=0;	 
					} 
				    
				    String Change_Right_check=Messages_next.get(data_position);
					txt_message.setText(Change_Right_check);
					txt_message.setTypeface(checkttf(getApplicationContext()));
			
			}
			catch (Exception e)
			{
				
				  Toast t= Toast.makeText(this, "Please Select Message", Toast.LENGTH_SHORT);
	  			  t.setGravity(Gravity.CENTER,0,0);
	  			  t.show();
			}
		}
	}
	
	
	 private void OpenGalery() {
 		
		 // The listing must be refreshed before the adapter is built, since the adapter counts
		 // galleryPaths.
		 getFromSdcard();
		 
		// Create ImageAdapter Object
	        imageAdapter = new ImageAdapter(this);
	        // Set the Adapter to GridView
	       
	        imagegrid.setAdapter(imageAdapter);
	        // set on click event listener to the gridview
	    	imagegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    			@Override
	    			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
	    				// The grid position indexes listFileGalery, which getFromSdcard fills in
	    				// the same order as the list galleryPaths behind the adapter.
	    				imagepathGalerry=listFileGalery[position].toString();
	     				
	    				// The tapped file is decoded at full size and becomes the canvas
	    				// background.
	    				Drawable d = new BitmapDrawable(getResources(),BitmapFactory.decodeFile(imagepathGalerry));
	    			 
		   		    	relativeshow.setBackgroundDrawable(d);
		   		     
		   		    	imagegrid.setVisibility(View.INVISIBLE);
	         }
	   });
		
	 				    // close the loading dialog after one second
	 				    new CountDownTimer(1000, 1000) {		     	
	 				       public void onTick(long millisUntilFinished) {
	 				       }
	 				       public void onFinish() {
	 				    	  
	 				          prDialog.dismiss();
	 				       }
	 				    }.start();
		
	}
		 
		/**
		 * Builds the signature dialog in code: a heading, a prefilled edit box, a colour grid and
		 * a Done button.
		 */
		private void EditSignature() {
			dialog = new Dialog(this);
			dialog.setCancelable(true);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.signature);

			// Delaring ids of the xml
			RelativeLayout sinrelative=(RelativeLayout)dialog.findViewById(R.id.Relative_Sin);
			RelativeLayout okrelative=(RelativeLayout)dialog.findViewById(R.id.rel_opp);

			///Customizing relatives according to screen resolution
		    //sinrelative
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.FILL_PARENT, SplashScreen.screenheight/2);
			params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        sinrelative.setLayoutParams(params2);
	        sinrelative.requestLayout();
	       
	        //text
	        
	    	TextView text=new TextView(this);
	    	text.setTextSize(SplashScreen.screenwidth/25);
			text.setGravity(Gravity.CENTER);
			text.setTextColor(Color.WHITE);
			text.setBackgroundColor(Color.parseColor("#0072BB"));
			text.setPadding(0, 10, 0, 10);
			text.setText("Add Your Signature");
			
			RelativeLayout.LayoutParams params_txt=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params_txt.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// Fixed ids give the RelativeLayout BELOW rules a view to anchor to: the edit box sits
			// below the heading and the grid below the edit box.
			text.setId(666);
			sinrelative.addView(text, params_txt);
			
			
			// edittext
			final EditText editsignature = new EditText(this);
			RelativeLayout.LayoutParams params_sign = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, SplashScreen.screenheight/13);
			params_sign.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params_sign.addRule(RelativeLayout.BELOW, text.getId());
			params_sign.setMargins(0, SplashScreen.screenheight/40, 0, 0);
			editsignature.setId(777);
			// Prefilled with the current signature. Select-all on focus means typing replaces it.
			editsignature.setText(Templet_pic.getText().toString(), TextView.BufferType.EDITABLE);
			editsignature.setHint("Signature");
			editsignature.setFocusable(true);
			editsignature.setClickable(true);
			editsignature.setFocusableInTouchMode(true);
			editsignature.setSelectAllOnFocus(true);
			editsignature.setSingleLine(true);
			editsignature.requestFocus();
			
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.showSoftInput(editsignature, InputMethodManager.SHOW_FORCED);
			sinrelative.addView(editsignature, params_sign);
			
			// grid view for colour selection
			final GridView gridView = new GridView(this); 
			
			gridView.setId(888);
		     // Six colour swatches per row.
		     gridView.setNumColumns(6);
		     gridView.setVerticalSpacing(10);
		
		     //Customizing colour code
		     RelativeLayout.LayoutParams params_colour = new RelativeLayout.LayoutParams(SplashScreen.screenheight/2, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params_colour.addRule(RelativeLayout.BELOW, editsignature.getId());
			params_colour.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params_colour.setMargins(0, SplashScreen.screenheight/40, 0, 0);
			sinrelative.addView(gridView, params_colour);
		          gridView.setAdapter(new ColorAdapter(this));
		        gridView.setOnItemClickListener(new OnItemClickListener() {
		              public void onItemClick(AdapterView<?> parent, View v,int position, long id) 
		              {  
		            	  
		            	  // select holds the chosen colour index. The highlight loop covers only
		            	  // the grid cells now on screen; cell j shows the adapter position
		            	  // j + getFirstVisiblePosition().
		            	  select=position;
		            	  for(int j = 0; j < gridView.getChildCount(); j++) { 
		            		 
		            		    ImageView imageView = (ImageView) gridView.getChildAt(j); 
		            		    
		            		    if(j==position-gridView.getFirstVisiblePosition())
		            		    {
		            		    	imageView.setImageResource(R.drawable.selectiondetect);	
		            		    }
		            		    else
		            		    {
		            		    	imageView.setImageResource(R.drawable.tyrasparentborder);
		            		    		
		            		    }
		            		}
		            	  
		            	  
		            	  // The colour applies to the signature at once. Done saves only the text,
		            	  // so the colour is not kept in preferences.
		            	  String name=(String) gridView.getItemAtPosition(position);
		            	  Templet_pic.setTextColor(Color.parseColor(name));
		            
		              }
		          });
		
		
			// ok button 
			final Button donesignature=new Button(this);
			RelativeLayout.LayoutParams params_ok = new RelativeLayout.LayoutParams(SplashScreen.screenwidth/4, SplashScreen.screenheight/10);
			params_ok.addRule(RelativeLayout.CENTER_HORIZONTAL);
			donesignature.setText("Done");
			
			donesignature.setTextSize(SplashScreen.screenwidth/28);
			donesignature.setClickable(true);
			okrelative.addView(donesignature, params_ok);
			
			 donesignature.setOnClickListener(new OnClickListener() {
			     		              
			     					@SuppressWarnings("deprecation")
									@Override
			     					public void onClick(View arg0) {
			     						
			     						// Asks for the soft keyboard to be hidden as the dialog
			     						// closes.
			     						MainActivity.this.getWindow().setSoftInputMode(
			     								WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);				
			     						Templet_pic.setVisibility(View.VISIBLE);
			     						Templet_pic.setText(editsignature.getText().toString());
			     						
			     						// commit writes synchronously. FindIds reads this key the
			     						// next time the activity is created.
			     						SharedPreferences.Editor editor = sharedprefrence.edit();
			     				        editor.putString("Name_Sing", editsignature.getText().toString());
			     				        editor.commit();
			     						
			     						dialog.dismiss();
			     						
			     						Toast t = Toast.makeText(MainActivity.this, "Your signature has been applied.",Toast.LENGTH_SHORT);
			     						t.setGravity(Gravity.CENTER, 0, 0);
			     						t.show();
			     						
			     					}
			     				});

			dialog.show();
	}


		 
		 public void shareImageWhatsApp() {
		        try {
		            // Reads the canvas as a bitmap. A null cache fails at compress and is caught
		            // below.
		            Bitmap card = relativeshow.getDrawingCache();
		            Intent share;
		            share = new Intent(Intent.ACTION_SEND);
		            share.setType("image/jpeg");
		            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		            // The whole JPEG, at quality 100, is built in memory before being written to a
		            // fixed file at the storage root. Each share overwrites the previous one.
		            card.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		            File f = new File(Environment.getExternalStorageDirectory()
		                    + File.separator + "temporary_file.jpg");
		            f.createNewFile();
		            FileOutputStream fo = new FileOutputStream(f);
		            fo.write(bytes.toByteArray());
		            fo.close();
		            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg"));
		            
		            // The chooser is limited to one hard-coded package. If that package is not
		            // installed, the user sees a prompt and nothing is shared.
		            boolean isWhatsappInstalled = isPackageInstalled("com.whatsapp",this);
		            
		            if(isWhatsappInstalled){
						share.setPackage("com.whatsapp");
						startActivity(Intent.createChooser(share, "Share Image"));
		
					}else{
					    // Whatsapp not installed
						Toast t = Toast.makeText(MainActivity.this, "Please Install Whatsapp.",Toast.LENGTH_SHORT);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();
					}  
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		        // Turning the cache off releases the bitmap. onClick turns it back on before the
		        // next export.
		        relativeshow.setDrawingCacheEnabled(false);
		
		    }		
		 
		 private boolean isPackageInstalled(String packagename, Context context) {
		        PackageManager pm = context.getPackageManager();
		        try {
		            // getPackageInfo throws NameNotFoundException when the package is absent, so
		            // reaching the return means it is installed.
		            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
		            return true;
		        } catch (PackageManager.NameNotFoundException e) {
		            return false;
		        }
		    }		 
				
		 
		 public void save()
		    {
		     	try {			  
		     		
		     		Bitmap bitmap = relativeshow.getDrawingCache();
		   		    // The card is scaled to a fixed 600×600, whatever the canvas's aspect ratio.
		   		    bitmap=Bitmap.createScaledBitmap(bitmap, 600, 600, true);
		     		
		         // Saves to Pictures/Royal Messaging, the same folder getFromSdcard lists, so
		         // saved cards show up in the Open gallery.
		         File imagesFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		         	  File path = new File(imagesFolder, "Royal Messaging");  
		        			  
		        		  if (!path.exists()) {    //If the directory doesn't exist
		        			  path.mkdirs();    //make it
		        		      }		        		    
				  
		           
		     	   
		     	  Calendar c = Calendar.getInstance();
		          int seconds = c.get(Calendar.SECOND);
		          int minuts = c.get(Calendar.MINUTE);
		          int hours = c.get(Calendar.HOUR_OF_DAY);
		          int date = c.get(Calendar.DAY_OF_MONTH);
		          int month = c.get(Calendar.MONTH);
		          
		          // The fields are concatenated without padding: 5 March at 14:07:09 gives
		          // "RM_53_1479.jpg". A file of the same name is overwritten.
		          String filename = "RM_"+date+""+(month+1)+"_"+hours+""+minuts+""+ seconds +".jpg";
		          File file = new File(path, filename);   
		   
		          OutputStream fOut = new FileOutputStream(file);
		          // Quality 90, unlike the share copy, which uses 50.
		          bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
		          fOut.close();  
				  
		          Toast toast = Toast.makeText(MainActivity.this,"Message card is saved in your phone.",Toast.LENGTH_SHORT);
		           
	        	   toast.setGravity(Gravity.CENTER, 0, 0);//fixed position 
				   toast.show();
			
		   		  
		   		   // On KitKat and later only the new file is scanned. Older releases get a
		   		   // media-mounted broadcast for the whole storage root so that the gallery picks
		   		   // up the file.
		   		   if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		   		   {
		   		   Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		   		  	
				   Uri contentUri = Uri.fromFile(file);//the saved card
				   mediaScanIntent.setData(contentUri);
				   sendBroadcast(mediaScanIntent);
				
		   		   }
		   		   else
		   		   {
		   			 sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		   		   }
			
		        }	     	 
				catch(Exception e){
					e.printStackTrace();
				}	 
		     	// Releases the cache bitmap whether or not the save succeeded.
		     	relativeshow.setDrawingCacheEnabled(false);
		     	
		     }
		
   //********************************************customized dailog**************************************
	 
		 public void CustomizedDialog()
		    {
		    	// colour dialog function
		    	
		    	final GridView gridView=(GridView)findViewById(R.id.gridviewcolor);

		    	// Binds the three colour grids in the layout. This grid sets the message text
		    	// colour directly from the colour string.
		    	gridView.setAdapter(new ColorAdapter(this));
		        gridView.setOnItemClickListener(new OnItemClickListener() {
		              @SuppressWarnings("deprecation")
					public void onItemClick(AdapterView<?> parent, View v,int position, long id) 
		              {         
		            	  String name=(String) gridView.getItemAtPosition(position);
		            	  txt_message.setTextColor(Color.parseColor(name));
		              }
		          });
		    
		    	 //3D shadow function
		    	 
		    	 final GridView gridView3Dglow=(GridView)findViewById(R.id.gridview3D);
		    	 // The 3D grid sets a tight shadow: radius 1, offset 3,3.
		    	 gridView3Dglow.setAdapter(new GlowColorAdapter(this));
			     gridView3Dglow.setOnItemClickListener(new OnItemClickListener() {
				              @SuppressWarnings("deprecation")
							public void onItemClick(AdapterView<?> parent, View v,int position, long id) 
				              {         
				            	  // This grid and the glow grid both write the shared shadow
				            	  // fields. A TextView keeps one shadow layer, so the later pick
				            	  // replaces the earlier one.
				            	  ColourGlowCode=(String) gridView3Dglow.getItemAtPosition(position);
				            	
				            	 sha_ra=1; 
				            	  sha_dx=3.0f;
				     			  sha_dy=3.0f;
				     			  
				     			  // The adapter value "transparent" is not a colour string
				     			  // Color.parseColor accepts, so it maps to Color.TRANSPARENT, which
				     			  // removes the visible shadow.
				     			  if(ColourGlowCode.equals("transparent"))
				         		  {
				     				  txt_message.setShadowLayer(sha_ra, sha_dx, sha_dy, Color.TRANSPARENT);
				         		  }
				     			  else
				     			  txt_message.setShadowLayer(sha_ra, sha_dx, sha_dy, Color.parseColor(ColourGlowCode));
				     			 
				              }
				          });
			     
			     //GLOW
			     
			     final GridView gridViewglow=(GridView)findViewById(R.id.gridviewglow);
				 gridViewglow.setAdapter(new GlowColorAdapter(this));
				  
			      gridViewglow.setOnItemClickListener(new OnItemClickListener() {
				             @SuppressWarnings("deprecation")
							public void onItemClick(AdapterView<?> parent, View v,int position, long id) 
				              {         
				            	  ColourGlowCode=(String) gridViewglow.getItemAtPosition(position);
				            	
				            	 // The glow grid sets a wide shadow: radius 18, offset 15,15.
				            	 sha_ra=18; 
				            	  sha_dx=15.0f;
				     			  sha_dy=15.0f;
				     			  
				     			  if(ColourGlowCode.equals("transparent"))
				         		  {
				     				  txt_message.setShadowLayer(sha_ra, sha_dx, sha_dy, Color.TRANSPARENT);
				         		  }
				     			  else
				     			  {
				     			  txt_message.setShadowLayer(sha_ra, sha_dx, sha_dy, Color.parseColor(ColourGlowCode));
				     			  
				     			  }
								}
					          });
		}
		 
		 /**
		  * Clears the app's cache directory. Any exception from the recursive delete is swallowed.
		  */
		 public static void trimCache(Context context) {
			 try {
				 File dir = context.getCacheDir();
				 if (dir != null && dir.isDirectory()) {
					 deleteDir(dir);
				 }
			 } catch (Exception e) {}
		 }
		 
		 // deletes a file or a directory with all of its content
		 public static boolean deleteDir(File dir) {
			 // Depth-first: each child is deleted before its directory. The first failure returns
			 // false and leaves the remaining entries in place.
			 if (dir != null && dir.isDirectory()) {
				 String[] children = dir.list();
				 for (int i = 0; i < children.length; i++) {
					 boolean success = deleteDir(new File(dir, children[i]));
					 if (!success) {
						 return false;
					 }
				 }
			 }
			 // Also removes dir itself, so trimCache deletes the cache directory as well as its
			 // contents.
			 return dir.delete();
		 }
		 
		 // size the option buttons according to the screen
		 public void TabletViewPhones() {
			 // Sizes the tab icons at one ninth of the width by one eighteenth of the height, for
			 // example 80×71 on a 720×1280 screen.
			 LinearLayout.LayoutParams paramsb1 = new LinearLayout.LayoutParams(SplashScreen.screenwidth/9, SplashScreen.screenheight/18);
			 Objects.setLayoutParams(paramsb1);
			 Objects.requestLayout();
			 // All seven views hold this same params object, so the margin set here applies to
			 // Objects too, from its next layout.
			 paramsb1.setMargins(SplashScreen.screenheight/64, 0, 0, 0);
			 Sticker.setLayoutParams(paramsb1);
			 Sticker.requestLayout();
			 Signature.setLayoutParams(paramsb1);
			 Signature.requestLayout();
			 Styletext.setLayoutParams(paramsb1);
			 Styletext.requestLayout();
			 Stylecolor.setLayoutParams(paramsb1);
			 Stylecolor.requestLayout();
			 Styleshadow.setLayoutParams(paramsb1);
			 Styleshadow.requestLayout();
			 recycle.setLayoutParams(paramsb1);
			 recycle.requestLayout();
			 
			 // Square action buttons one tenth of the screen width, sharing one params object, so
			 // they all get the margin set just after.
			 LinearLayout.LayoutParams paramsb2 = new LinearLayout.LayoutParams(SplashScreen.screenwidth/10, SplashScreen.screenwidth/10);
			 Open.setLayoutParams(paramsb2);
			 Open.requestLayout();
			 paramsb2.setMargins(SplashScreen.screenwidth/64, 5, 0, 5);
			 Save.setLayoutParams(paramsb2);
			 Save.requestLayout();
			 editabletext.setLayoutParams(paramsb2);
			 editabletext.requestLayout();
			 Paste.setLayoutParams(paramsb2);
			 Paste.requestLayout();
			 leftmove.setLayoutParams(paramsb2);
			 leftmove.requestLayout();
			 rightmove.setLayoutParams(paramsb2);
			 rightmove.requestLayout();
			 WatsApp.setLayoutParams(paramsb2);
			 WatsApp.requestLayout();
			 Share.setLayoutParams(paramsb2);
			 Share.requestLayout();
		 }
	     
	 
	 /*---------------------------------------------------- Saves the card image and shares it ---------------------------------*/	
	    
	    class RetreiveFeedTaskshare  extends AsyncTask <String, Void, String> {
	    	
	    	
	    	/**
	    	 * Runs on the main thread after the file is written. It asks the media scanner to
	    	 * index the file, then opens a share chooser for it.
	    	 */
	    	@Override
	    	protected void onPostExecute(String result) {
	    		  // The shared path is the file written in doInBackground; if the save failed,
	    		  // fileName is whatever the last successful save left there.
	    		  String fullPath=new File(imagesFolder,fileName).getPath();
	    	      
	    		       Uri contentUri=Uri.fromFile(new File(fullPath));
	    		       Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
	    		       getApplicationContext().sendBroadcast(mediaScanIntent);
	    		       
	    		       Uri uri = mediaScanIntent.getData(); 
	    		       // Reads the path back from the scan intent, which is the same file path
	    		       // built just above.
	    		       String fullPath1 = uri.getPath();
	    		       
	    		       try {// creating a new intent for sharing the image
	    		           Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	    		            
	    		            sharingIntent.setType("image/*");
	    		            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fullPath1));
	    		           
	    		            startActivity(Intent.createChooser(sharingIntent, "Share photo"));
	    		      
	    		       } catch (Exception e) {
	    		       }
	    		       
	    		       // When this was the fifth share, the interstitial is shown as soon as it
	    		       // finishes loading, and the count restarts.
	    		       if(addcount >= 5)
	    		    	  {
	    		    	  
	    		    	   addcount=0;
	    		    	   interstitialnext.setAdListener(new AdListener() {
	    			 	    		     @Override
	    			 	    		    public void onAdLoaded() {
	    			 	    		        interstitialnext.show();
	    			 	    		        super.onAdLoaded();
	    			 	    		    }
	    			 	    		 });
	    		    	  
	    		      }
	    		      
	    		       super.onPostExecute(result);
	    	}

	    	/**
	    	 * Scaled copy made on the main thread in onPreExecute and written, then recycled, in
	    	 * doInBackground.
	    	 */
	    	Bitmap card;

	    	@Override
	    	// Copies the card from its drawing cache on the main thread, which owns the view;
	    	// onClick turns the cache on before the task starts.
	    	protected void onPreExecute() {
	    	     Bitmap bitmap=relativeshow.getDrawingCache();
	    	     if (bitmap != null)
	    	    	 card=Bitmap.createScaledBitmap(bitmap, 600, 600, true);
	    	     relativeshow.setDrawingCacheEnabled(false);
	    	}

	    	@Override
	        //Saves the card image in the background
	    	protected String doInBackground(String... args) {
	    		    	 
	    	     try {
	    	    	                
	    	                 
	    	     // Starts from the number of entries plus one. The while loop then steps past
	    	     // names already taken: with Royal1 and Royal3 present, it tries Royal3 and then
	    	     // settles on Royal4.
	    	     int photoNo=1;
	    	     if (!imagesFolder.exists()) {
	    	     imagesFolder.mkdirs();
	    	     }
	    	           
	    	     // list() returns null when the folder is not a readable directory. The numbering
	    	     // then starts at 1.
	    	     if (imagesFolder.list() == null)
	    	     {
	    	     photoNo = 1;
	    	     }
	    	     else
	    	     {
	    	     photoNo = imagesFolder.list().length + 1;
	    	     }
	    	           
	    	           fileName = "Royal" + String.valueOf(photoNo) + ".jpg";
	    	         
	    	           File output = new File(imagesFolder,fileName);
	    	           
	    	           while (output.exists())
	    	           {
	    	           photoNo++;
	    	           fileName = "Royal" + String.valueOf(photoNo) + ".jpg";
	    	           
	    	        	output=new File(imagesFolder,fileName);
	    	           }
	    	           OutputStream fOut  = new FileOutputStream(output);
	    	          
	    	           // Quality 50 keeps shared files small. The copy is recycled right after
	    	           // writing, because each task owns its own copy.
	    	           card.compress(Bitmap.CompressFormat.JPEG,50, fOut);                      
	    	           card.recycle();              
	    	           
	    	           fOut.flush();                                 
	    	           fOut.close();                                   
	    	             } 
	    	             catch (Exception e)
	    	             {
	    	          e.printStackTrace();
	    	             }
	    	        return fileName;           
	    	        }
	    }
	
	// ****************************************************Adapter for galery****************************************************
	   
	   public void getFromSdcard()// to get file from sdcard 
    	{
		   // Clears first, so the list mirrors the current folder. If the folder is missing, the
		   // list stays empty and listFileGalery keeps its previous array.
		   galleryPaths.clear();
			 File imagesFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			  fileGalery = new File(imagesFolder, "Royal Messaging");
		
			if (fileGalery.isDirectory())// to check directory 
			{
			     listFileGalery = fileGalery.listFiles();
				
				for (int i = 0; i < listFileGalery.length; i++) 
				{
					// Adds paths in the same order as listFileGalery, which the gallery click
					// listener relies on.
					galleryPaths.add(listFileGalery[i].getAbsolutePath());
				}
					 }
	  
    	 }
		 
	   /**
	    * Adapter over galleryPaths. Items are just their positions, and each cell decodes its file
	    * on demand.
	    */
	   public class ImageAdapter extends BaseAdapter {
	        private Context mContext;
		 
	        public ImageAdapter(Context c) {
	            mContext = c;
	        }
		 
	        public int getCount() {
	            return galleryPaths.size();
	        }
		 
	        public Object getItem(int position) {
	            return position;
	        }
		 
	        public long getItemId(int position) {
	            return position;
	        }
		 
	        public View getView(int position, View convertView, ViewGroup parent) {
	        	// A new view is made for every call, and convertView is never reused.
	        	ImageView imageView = new ImageView(mContext);
					  	  
					// Decodes the full file and shrinks it to a 100×100 thumbnail without
					// filtering.
					Bitmap thumb = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(galleryPaths.get(position)), 100, 100, false);
					
					   imageView.setImageBitmap(thumb);
					
					imageView.setLayoutParams(new GridView.LayoutParams(SplashScreen.screenheight/8,SplashScreen.screenheight/8 ));
		        
		        return imageView;
		    }
	    }
	
	   /**
	    * Shown by the Open branch of onClick and dismissed by OpenGalery's timer.
	    */
	   ProgressDialog prDialog;
	 

	    /**
	     * Handles pinches forwarded by onTouch. The message box changes font size, stickers change
	     * view scale, and other views are ignored.
	     */
	    public class simpleOnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {                
	        @SuppressLint("NewApi")
	        @Override
	        public boolean onScale(ScaleGestureDetector detector) { 	        	
	        	
	        	try{
	            if(view.getId()==R.id.txt_messages)
	        	{
	        		
	        	// Works in pixels: a 40 px text pinched by a factor of 1.1 becomes 44 px.
	        	float size=txt_message.getTextSize();
	        	
	        	float factor = detector.getScaleFactor();
	        	float product = size * factor;
	        	
	        	txt_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, product);
	        	
	        	}
	        	  
	            else
	            {
	            	
	            	if(view.getTag()!=null)
				    {
	            	if(view.getTag().equals("Sticking"))
	            	{
	            	 // scaleFactor is one field shared by all stickers, so a pinch on another
	            	 // sticker starts from the last sticker's scale.
	            	 scaleFactor *= detector.getScaleFactor();
				     
				     scaleFactor = (scaleFactor < 0.1f) ? 0.1f : scaleFactor; // Prevent our view from becoming too small //
				     // Rounds down to steps of 1/50. For example, 1.237 becomes 61/50 = 1.22.
				     scaleFactor = ((float)((int)(scaleFactor * 50))) / 50; // Change precision to help with jitter when user just rests their fingers //
				     
				     view.setScaleX(scaleFactor);
				     view.setScaleY(scaleFactor);
	            	}
	            	
					}
	            	
	            }
	        	}catch(Exception ex){}
	       	
	            // Returning true makes the detector measure the next factor from this event, so
	            // sizes compound smoothly.
	            return true;
	        }
	    }

}
