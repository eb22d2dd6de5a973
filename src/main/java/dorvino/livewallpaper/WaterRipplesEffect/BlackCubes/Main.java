/*
 * Launcher activity that reads two parallel config arrays, copies the account name and server URL
 * into Config's static fields, then branches on the "Popup" value. "INTRO" shows the main layout
 * with the ad helper, a more-apps button, a wallpaper button and a catalog image. "CATALOG"
 * forwards to CatalogMain. Any other value goes straight to the system live wallpaper screen.
 * Every branch except INTRO finishes the activity at once.
 */
package dorvino.livewallpaper.WaterRipplesEffect.BlackCubes;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import livewallpaper.settings.Config;

public class Main extends Activity {

    /**
     * Created only in the INTRO branch and null otherwise, which is why onBackPressed and
     * onDestroy check it.
     */
    private SystemAds sysAds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

   		// GetIndexValue looks up a key's position in configKey, and that index is read from
   		// configValue, so both arrays must list their entries in the same order.
   		TypedArray configValue = this.getBaseContext().getResources().obtainTypedArray(R.array.configValue);
   		TypedArray configKey = this.getBaseContext().getResources().obtainTypedArray(R.array.configKey);

   		Config.AccountName = configValue.getString(Config.GetIndexValue("Account", configKey));
   		Config.UrlServer = configValue.getString(Config.GetIndexValue("UrlServer", configKey));

        // The value is compared by exact string equality, so any other value, including a
        // different case, falls through to the wallpaper branch.
        if(configValue.getString(Config.GetIndexValue("Popup", configKey)).equals("INTRO")) {
            sysAds = new SystemAds(this);
            this.setContentView(R.layout.main);
            // Must follow setContentView, because the button attaches itself to the activity's
            // content view.
            sysAds.showBtnMoreApps(true);

            DashboardClickListener dBClickListener = new DashboardClickListener();
    		this.findViewById( R.id.set_livewallpaper ).setOnClickListener( dBClickListener );

    		ImageView image = (ImageView) findViewById(R.id.catalog);
    		image.setOnClickListener(new View.OnClickListener() {

    			@Override
    			public void onClick(View v) {

    				Intent i = new Intent(Intent.ACTION_VIEW,
    					       Uri.parse("market://search?q=pub:"+Config.AccountName));
    				startActivity(i);
    			}
    		});
        }
        else if(configValue.getString(Config.GetIndexValue("Popup", configKey)).equals("CATALOG")) {
            Intent intent = new Intent(this, CatalogMain.class);
    		startActivity(intent);
    		this.finish();
        }
        else
        {
        	// From API 16 the intent can preselect this app's wallpaper service; older versions
        	// only offer the general chooser.
        	if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        		setWallpaper();
		    else
		        setWallpaperLegacy();
        }
        // Runs on every branch, including those that already called finish(), because finish()
        // does not return early.
        configValue.recycle();
        configKey.recycle();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setWallpaper()
    {
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		// Names LW as the component to preview, so the user only has to confirm it.
		intent.putExtra( WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName( this, LW.class ) );
		startActivity( intent );
		this.finish();
	}
    private void setWallpaperLegacy(){
	    Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
	    Toast.makeText(this.getApplicationContext(), R.string.msg, 
	    Toast.LENGTH_LONG).show();
	    startActivity(intent);
	    Toast.makeText(this.getApplicationContext(), R.string.msg, 
	    Toast.LENGTH_LONG).show();
	    this.finish();
	}


	private class DashboardClickListener implements View.OnClickListener{

		@Override
		public void onClick( View v ) {
			switch( v.getId() ) {
	
			case R.id.set_livewallpaper:
				if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		    		setWallpaper();
				else
		        	setWallpaperLegacy();
				break;
			}
		}
	}

    /**
     * Super is never called, so closing depends on SystemAds.onBackPressed finishing the activity.
     */
    public void onBackPressed() {
    	if(sysAds != null)
    		sysAds.onBackPressed();
	}

    @Override
	public void onDestroy() {
	    if(sysAds != null)
	       sysAds.onDestroy();
	    // Releases the floating ad view before the activity is torn down.
	    super.onDestroy();
	}

}
