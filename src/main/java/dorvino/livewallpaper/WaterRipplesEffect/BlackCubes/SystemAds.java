/*
 * Groups up to three ad SDKs behind one helper bound to an activity. The constructor loads the
 * same config arrays as Main and calls initAds, which creates each SDK object only when the
 * country filters allow it and its config flag is true. The show methods and the button click then
 * check those objects for null, so a disabled SDK is skipped without error. BtnMoreApps overlays a
 * tappable image on the activity's content view that opens a full-screen ad from whichever SDK was
 * created. All listener callbacks are empty.
 */
package dorvino.livewallpaper.WaterRipplesEffect.BlackCubes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appbrain.AdService;
import com.appbrain.AppBrain;
import com.mobvista.sdk.Msg;
import com.mobvista.sdk.ad.AdView;
import com.mobvista.sdk.ad.FloatAdView;
import com.mobvista.sdk.ad.SDKManager;
import com.pokhv.zopub174021.AdListener;
import com.pokhv.zopub174021.MA;

import java.io.IOException;
import java.io.InputStream;

import livewallpaper.settings.Config;

public class SystemAds implements AdListener{

	private AdService ads;
	private Intent mIntent;
	private Activity mAct;
	private Context mContext;
	private MA ma;
	private boolean AIRPUSH_OK;
	private String TAG = "ads";
	private SDKManager sdkManager;
	/**
	 * Kept for the object's lifetime, because initAds and onBackPressed both read flags from them
	 * after construction.
	 */
	private TypedArray configValue;
	private TypedArray configKey;
	/**
	 * Codes stored in ADSHOW. initAds resets it to 0, and a tap on the more-apps button sets it to
	 * FULLSCREEN.
	 */
	private static int FULLSCREEN = 1, APPWALL = 2, DIALOG = 3;
	private int ADSHOW = 0;
	private AdView mAdView;
	private FloatAdView floatAdView;
	
	
	public SystemAds(Activity pAct)
	{
		// mContext is used for resources, locale, the window service and AppBrain, while mAct is
		// passed to the SDK constructors and hosts the overlay button.
		mContext = pAct.getBaseContext();
		mAct = pAct;
		configValue = mContext.getResources().obtainTypedArray(R.array.configValue);
	    configKey = mContext.getResources().obtainTypedArray(R.array.configKey);
		initAds();
	}

	/**
	 * Later calls that use mAct go to the new activity, but SDK objects already built in initAds
	 * keep the activity they were given.
	 */
	public void setActivity(Activity pAct)
	{
		mAct = pAct;
	}

	public void initAds()
	{
		ADSHOW = 0;
		
		// "Filter" lists countries where no ads are set up at all. For example, with "US,DE" on a
		// device whose country is US, isFilterOff returns false and nothing below runs.
		if(isFilterOff(configValue.getString(Config.GetIndexValue("Filter", configKey))))
		{
			// This braceless if governs only the nested MA check below it, so the Mobvista and
			// Appbrain blocks do not depend on FilterAirpush. The ma == null test stops a second
			// MA being created if initAds is called again.
			if(isFilterOn(configValue.getString(Config.GetIndexValue("FilterAirpush", configKey))))
			if(configValue.getBoolean(Config.GetIndexValue("Airpush", configKey), false) && ma == null)
			{
				ma = new MA(mAct, SystemAds.this, true);
			}
			
			if(configValue.getBoolean(Config.GetIndexValue("Mobvista", configKey), false))
			{
				// sdkManager and floatAdView are created together; floatAdView is released in
				// onDestroy.
				sdkManager = new SDKManager(mAct);
				floatAdView = new FloatAdView(mAct, adListener);
			}
			
			if(configValue.getBoolean(Config.GetIndexValue("Appbrain", configKey), false))
			{
				// AppBrain is initialised with the context before its ad service is fetched.
				AppBrain.init(mContext);
				ads = AppBrain.getAds();
			}
		}
	}
	
	/**
	 * Splits on commas and compares each entry with the device country code by exact,
	 * case-sensitive equality. For example, "US,DE" gives false on DE and true on FR.
	 */
	boolean isFilterOff(String filters)
    {
		String locale = mContext.getResources().getConfiguration().locale.getCountry();
        String[] filter = filters.split(",");
        for(int c=0; c<filter.length; c++)
        {
            if(locale.equals(filter[c]))
               return false;
        }
        return true;
    }

	/**
	 * Returns true when any entry is "NONE" or equals the country code. For example, "NONE" is
	 * true on every device, and "BR,IN" is true only on BR or IN.
	 */
	boolean isFilterOn(String filters)
	{
		String locale = mContext.getResources().getConfiguration().locale.getCountry();
        String[] filter = filters.split(",");
        for(int c=0; c<filter.length; c++)
        {
            if(filter[c].equals("NONE") || locale.equals(filter[c]))
               return true;
        }
        return false;
	}
	
	public void showBtnMoreApps(boolean right)
	{
		// A new button view is built on every call, so each call adds another overlay to the
		// content view.
		BtnMoreApps moreApps = new BtnMoreApps(mContext);
		if(right)
		   moreApps.initRight();
		else
		   moreApps.initLeft();
	}

	public void showBanner()
	{
		
	}
	
	/**
	 * Shows a Mobvista overlay ad, and does nothing when Mobvista was not enabled.
	 */
	public void showEnterAds()
	{
		showDialogAds(mAct);
	}
	
	/**
	 * Only stores the intent in mIntent; nothing is shown.
	 */
	public void showExitAds(Intent pIntent)
	{
		mIntent = pIntent;
	}
	
	public void showInterstitial(Activity act)
	{
	    // Does nothing unless Mobvista was enabled; the full-screen ad comes from the sdkManager
	    // built in initAds.
	    if(sdkManager != null)
	       sdkManager.showFullScreenAd();
	}
	
	public void showVideoAd(Activity act)
	{
		
	}
	
	public void showAppsWall(Activity act)
	{
		if(sdkManager != null)
		   sdkManager.showAppWall(adListener);
	}
	
	public void showDialogAds(Activity act)
	{
		if(sdkManager != null)
		   sdkManager.showOverlayAd(adListener);
	}
	
    public void onBackPressed()
    {
    	// Re-reads the Appbrain flag from config instead of checking the ads field, then finishes
    	// the bound activity.
    	if(configValue.getBoolean(Config.GetIndexValue("Appbrain", configKey), false))
		   AppBrain.getAds().maybeShowInterstitial(mContext);
    	
		if(mAct != null)
		   mAct.finish();
	}
    
    public void onDestroy()
    {
    	if(floatAdView != null)
    		floatAdView.onDestory();
    }
    
	public void btnClick(Intent i)
	{
		// A null intent is ignored, so no activity is started.
		if(i != null)
		mAct.startActivity(i);
	}

	/////Airpush//////////
  
   @Override
   public void noAdAvailableListener() {
   }

  
   @Override
   public void onSmartWallAdClosed() {
   }

   
   @Override
   public void onSmartWallAdShowing() {
   }


   @Override
   public void onAdCached(com.pokhv.zopub174021.AdListener.AdType adType) {
   }


   @Override
   public void onAdError(String error) {
   }


   @Override
   public void onSDKIntegrationError(String message) {
   }
   
   /**
    * Instance field initialisers run before the constructor body, so this listener already exists
    * when initAds passes it to FloatAdView.
    */
   com.mobvista.sdk.ad.AdListener adListener = new com.mobvista.sdk.ad.AdListener() {
	   @Override
		        public void onAdShow() {
		        }
		 
		        @Override
		        public void onAdError(Msg msg) {
		        }
		 
		        @Override
		        public void onAdClose() {
		        }
		 
		        @Override
		        public void onNoAd() {
		        }
		 
		        @Override
		        public void onAdClick() {
		        }
   };

	//************************************************************************
    //BUTTON MORE APPS
    //************************************************************************ 
   public class BtnMoreApps extends FrameLayout{
       AnimationDrawable animation;
   	private Context context;
       private ImageView image;
       private String mGravity;
       private String placementID = "";
       
       /**
        * Each constructor keeps its own copy of the context, which init uses to create the
        * ImageView.
        */
       public BtnMoreApps(Context context) {
           super(context);
           this.context = context;
       }
   
       public BtnMoreApps(Context context, AttributeSet attrs) {
           super(context, attrs);
           this.context = context;
       }
   
       public BtnMoreApps(Context context, AttributeSet attrs, int defStyle) {
           super(context, attrs, defStyle);
           this.context = context;
       }
    
       /**
        * Must run only after initLeft or initRight. Those set mGravity and attach this view, so
        * getLayoutParams below is non-null.
        */
       private void init() {
    	   this.setBackgroundColor(0x00000000);
           image = new ImageView(context);
           image.setScaleType(ImageView.ScaleType.FIT_START);
           // Removing the newly created image has no effect. addView then gives it default layout
           // params, which the next lines resize.
           removeView(image);
           addView(image);
           // 80 dp becomes 160 px at 320 dpi, using convertDpToPixel.
           image.getLayoutParams().height = convertDpToPixel(80);
           image.getLayoutParams().width = convertDpToPixel(80);
           
           // getScreenSize returns the diagonal in inches; above 8 the image grows to 100 dp.
           if(getScreenSize() > 8) //if greater 8 inch (TABLET)
           {
        	 image.getLayoutParams().height = convertDpToPixel(100);
             image.getLayoutParams().width = convertDpToPixel(100);
           }
           // Loads "apps_r.png" or "apps_l.png", depending on the side.
           image.setImageDrawable(getImageDrawable("apps_"+mGravity+".png"));
   
           image.setOnClickListener(new OnClickListener(){
               public void onClick(View arg0) {
            	   // Prefers the Mobvista full-screen ad and records it in ADSHOW. Otherwise it
            	   // falls back to an AppBrain interstitial, and does nothing if neither SDK was
            	   // created.
            	   if(sdkManager != null)
                  {
            				sdkManager.showFullScreenAd();
            				ADSHOW = FULLSCREEN;
                  }
            			else if(ads != null)
            				ads.showInterstitial(mContext);
               }
           });
           
           if(mGravity.equals("r"))
           {
        	  // Compares exact classes, so params of any subclass get neither gravity nor a rule.
        	  if(this.getLayoutParams().getClass() == FrameLayout.LayoutParams.class)
               ((FrameLayout.LayoutParams) getLayoutParams()).gravity = Gravity.RIGHT;
           
        	  if(this.getLayoutParams().getClass() == RelativeLayout.LayoutParams.class)
        		 ((RelativeLayout.LayoutParams) getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
           }
           else
           {
           	if(this.getLayoutParams().getClass() == FrameLayout.LayoutParams.class)
                ((FrameLayout.LayoutParams) getLayoutParams()).gravity = Gravity.LEFT;
            
           	if(this.getLayoutParams().getClass() == RelativeLayout.LayoutParams.class)
           		 ((RelativeLayout.LayoutParams) getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
           }
       }
    
       public void initLeft() {
    	   mGravity = "l";
    	   // Attaches to the content view only once. addView supplies layout params that are then
    	   // set to wrap the image.
    	   if(this.getParent() == null)
           ((ViewGroup) mAct.getWindow().getDecorView().findViewById(android.R.id.content)).addView(this);
           this.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
           this.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
           
           this.init();
       }
    
       public void initRight() {
    	   mGravity = "r";
    	   if(this.getParent() == null)
           ((ViewGroup) mAct.getWindow().getDecorView().findViewById(android.R.id.content)).addView(this);
           this.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
           this.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
           
           this.init();
       }
       
       private Drawable getImageDrawable(String img)
       {
    	   // Reads from the classpath path /assets/ads/ inside the package, not through
    	   // AssetManager.
    	   InputStream is = getClass().getResourceAsStream("/assets/ads/"+img);
           Drawable drawable = new BitmapDrawable(getResources(), is).getCurrent();
           try {
               is.close();
           } catch (IOException e) {
               e.printStackTrace();
           }
           return drawable;
       }
       
       private int convertDpToPixel(float dp) {
   	    Resources resources = mContext.getResources();
   	    DisplayMetrics metrics = resources.getDisplayMetrics();
   	    // Truncates to int. For example, 100 dp at 240 dpi gives 100 × 1.5 = 150 px.
   	    float px = dp * (metrics.densityDpi / 160f);
   	    return (int) px;
   	}
       
       public void show()
       {
    	   // Needs init to have run first, otherwise image is null. INVISIBLE keeps the button's
    	   // space in the layout.
    	   image.setVisibility(View.VISIBLE);
       }
       
       public void hide()
       {
    	   image.setVisibility(View.INVISIBLE);
       }
       
       private double getScreenSize()
       {
       	WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
       	Display display = wm.getDefaultDisplay();
       	int width = display.getWidth();  // deprecated
       	int height = display.getHeight();  // deprecated
       	DisplayMetrics dm = new DisplayMetrics();
       	wm.getDefaultDisplay().getMetrics(dm);
       	// For example, 1200×1920 px at 213 dpi gives about 5.63 and 9.01 inches, and the square
       	// root of their sum of squares is about 10.6 inches.
       	double x = Math.pow(width/dm.xdpi,2);
       	double y = Math.pow(height/dm.ydpi,2);
       	return Math.sqrt(x+y);
       }

   }
   
}
