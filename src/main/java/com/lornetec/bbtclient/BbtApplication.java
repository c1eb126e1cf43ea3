/*
 * Process-wide state holder and helper set for the app. Its public fields carry the signed-in
 * user, plan lists, share targets and screen flags, and activities and the service read and write
 * them directly, with no locking. onCreate runs once per process before any activity. It installs
 * this object as the default handler for uncaught exceptions, records the cache directory and
 * restores the user profile from a private preferences file. Bitmap helpers convert between Base64
 * text and Bitmaps, and two connectivity checks report whether any network, or Wi-Fi in
 * particular, is up.
 */
package com.lornetec.bbtclient;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.lornetec.triplist.KeyValuePair;
import com.lornetec.triplist.PlanSummary;
import com.lornetec.triplist.TravelInfo;
import com.lornetec.triplist.TravelNoteDraft;
import com.lornetec.triplist.TripPlanDetail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.cookie.Cookie;

public class BbtApplication extends Application implements
		Thread.UncaughtExceptionHandler{
	/**
	 * Absolute path of the app cache directory, filled in onCreate and empty until then.
	 * BbtService appends "beibaotudata" to it to measure cached trip data.
	 */
	public String cacheDir = "";
	public boolean updateAvailable = false;
	public boolean isSyncing = false;
	public boolean autoLogin = false;
	public Cookie sessionCookie = null;
	
	public String username = "";
	public String password = "";
	public String userSid = "";
	public String userEmail = "";
	public String nickname = "";
	public Bitmap avatarBitmap = null;
	public String userToken = "";
	
	/**
	 * Set only in onCreate, to true when a non-empty user sid was restored from preferences.
	 */
	public boolean loggedIn = false;
	public String cacheDataSid = "";
	public boolean myPlansChanged = false;

	public boolean notifyEnabled = true;
	
	public ArrayList<KeyValuePair> baggageChecklists;
	public ArrayList historyList;
	
	public ArrayList<TripPlanDetail> currentPlanDays;
	public ArrayList<PlanSummary> myPlans;
	public PlanSummary currentPlan = null; 
	public ArrayList<PlanSummary> listedPlans;
	public ArrayList<PlanSummary> hotPlans;
	public PlanSummary viewedPlan = null;
	public TravelInfo viewedPlanEntry = null;
	
	public int mobileDataChoice = 0;
	public int weixinShareTarget = 0;
	public int sinaAction = 0;
	public boolean flagA = false;
	public int qqAction = 0;
	public int qqWeiboAction = 0;
	public boolean sharingOwnPlan = true;
	public String sharePlanName = "";
	public String sharePlanSid = "";
	public String sharePlanCover = "";
	public boolean sharingApp = false;
	
	public String routeStartName = "";
	public String routeEndName = "";
	public ArrayList<TripPlanDetail> viewedPlanDays;
	public TravelInfo currentPlanEntry = null;
	public int bigImageIndex = 0;
	public int bigImageSource = 1;
	public boolean flagP = false;
	public int baggageListOrigin = 1;
	public int chargeListOrigin = 1;
	public int countT = 0;
	public int countU = 0;

	public TravelNoteDraft travelNoteDraft = null;
	
	public int draftCount = 0;

	public boolean mainActivityStarted = false;
	public boolean networkUnavailable = false;
	public boolean needDefaultBaggage = true;
	
	/**
	 * Every list and plan reference starts out null, so any reader must check for null before
	 * using it.
	 */
	public BbtApplication(){
		super();
		
		baggageChecklists = null;
		historyList = null;
		
		currentPlanDays = null;
		myPlans = null;
		currentPlan = null;
		listedPlans = null;
		hotPlans = null;
		viewedPlan = null;
		viewedPlanEntry = null;
		
		viewedPlanDays = null;
		currentPlanEntry = null;
	}
	
	/**
	 * Returns null for null or empty input and when decoding runs out of memory. Base64.decode
	 * throws IllegalArgumentException on malformed text; that is swallowed and null comes back.
	 * BitmapFactory.decodeStream also yields null when the bytes are not a decodable image.
	 */
	public Bitmap decodeBase64Bitmap(String base64Data){
		Bitmap base64Bitmap = null;
		if(base64Data == null || base64Data.length() == 0){
			return null;
		}
		
		try{
			byte[] bitmapArray;     
			bitmapArray = Base64.decode(base64Data, Base64.DEFAULT);
			
			ByteArrayInputStream bais = new ByteArrayInputStream(bitmapArray);
			base64Bitmap = BitmapFactory.decodeStream(bais);
			
			bais.close();
		}catch(OutOfMemoryError ee){
			return null;
		}catch(Exception e){
		}
		
		return base64Bitmap;
	}
	
	/**
	 * Compresses to JPEG at quality 100 and encodes with Base64 DEFAULT flags, which wrap the
	 * output with line breaks; a null bitmap yields null. When isFreeBitmap is true the bitmap is
	 * recycled in the finally block even if encoding failed, so the caller must not draw or reuse
	 * it afterwards.
	 */
	public String encodeBitmapToBase64(Bitmap sourceBitmap, boolean isFreeBitmap){
		String base64Data = null;

		ByteArrayOutputStream baos = null;
		try{
			if(sourceBitmap != null){
				baos = new ByteArrayOutputStream();
				sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
				baos.flush();
				baos.close();
				
				byte[] bitmapArray = baos.toByteArray();
				base64Data = Base64.encodeToString(bitmapArray, Base64.DEFAULT);
			}
		}catch(OutOfMemoryError ee){
			ee.printStackTrace();
		}catch(IOException eee){
			eee.printStackTrace();
		}catch(Exception eeee){
		}finally{
			if(isFreeBitmap){
				try {   
					sourceBitmap.recycle();   
					sourceBitmap = null;
					   
					if(baos != null){
						baos.flush();
						baos.close();
						baos = null;
					}   
					   
					System.gc();   
				} catch (IOException e) {   
					e.printStackTrace();   
				}catch(Exception eee){
				}
			}
		}
		
		return base64Data;
	}
	
	/**
     * detect network is available
     */
    public boolean isNetworkAvailable(Context context) {
        // Any failure, such as a missing connectivity service, is swallowed and reported as no
        // network.
        try{
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = conn.getActiveNetworkInfo();
            if (ni != null && ni.isConnected()) {
                return true;
            }
        }catch(Exception e){
        }
        return false;
    }
    
    /**
     * detect wifi is connected
     */
    public boolean isWifiConnected(Context context) {
    	try{
    		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo gprs = conn.getActiveNetworkInfo();
            if (gprs != null && gprs.isConnected()) {
            	// A connected mobile link fails this test, which lets callers tell Wi-Fi apart
            	// from other links; BbtService maps the two checks to types 2 and 1.
            	if (gprs.getType() == ConnectivityManager.TYPE_WIFI){
            		return true;
            	}
            }
        }catch(Exception e){
    	}
        
        return false;
    }

	@Override
	public void onCreate(){
		super.onCreate();
		
		// Installed first so that crashes on any thread of the process reach uncaughtException
		// below.
		Thread.setDefaultUncaughtExceptionHandler(this);
		
		cacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
		
		// Get user configuration, check user status
		try{
			// Each key defaults to an empty string when it was never saved, so a fresh install
			// leaves userSid empty and the user logged out.
			SharedPreferences pref = getSharedPreferences("bbt_flashactivity",MODE_PRIVATE);
			
			userSid = pref.getString("bbt_user_sid", "");
			username = pref.getString("bbt_username", "");
			password = pref.getString("bbt_password", "");
			userEmail = pref.getString("bbt_user_email", "");
			nickname = pref.getString("bbt_user_nickname", "");
			userToken = pref.getString("bbt_user_token", "");
			cacheDataSid = pref.getString("bbt_cachedata_sid", "");
			
			try{
				// The avatar is stored as Base64 text; a bad or oversized value leaves
				// avatarBitmap null instead of aborting startup.
				String base64Data = pref.getString("bbt_user_avatar", "");
				if(base64Data != null && base64Data.length() > 0){
					avatarBitmap = decodeBase64Bitmap(base64Data);
				}
			}catch(Exception ee){
			}
			
			if(userSid != null && userSid.length() > 0){
				loggedIn = true;
			}
		}catch(Exception e){
		}
	}

	/**
	 * Relaunches MainActivity and then ends the process with System.exit(0).
	 * FLAG_ACTIVITY_NEW_TASK is required to start an activity from the Application context. Only a
	 * fixed line is printed; the throwable itself is not logged.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {  
		System.out.println("uncaughtException");
		
        Intent intent = new Intent(this, MainActivity.class);   
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);   
        startActivity(intent);  
        System.exit(0);         
    }  
}
