/*
 * Hosts the Unity player and exposes public methods that the game side calls to show ads, vibrate,
 * share, toast, rate, log analytics events and read a daily bonus counter. Most calls that touch
 * the screen or the ad library become message codes posted to the private MyHandler, which does
 * the work on the thread that built the activity and swallows any exception. State is spread over
 * three preference files: one for the ads-free and notification flags, one for the A/B group, and
 * one for the bonus count and time, which are held in static fields that init loads. Ad events
 * come back through the listener callbacks and are forwarded to the Unity object named by
 * UnityPlatformObjName. onCreate must finish before the handler-driven and bonus calls, since it
 * loads the preferences, the bonus state and the loading overlay view.
 */
package com.galvotor.rollerskating;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends UnityPlayerActivityNew implements DoodleAdsListener {

	/**
	 * Message codes for MyHandler. Each chained constant is one above the previous, so the first
	 * five run 1 to 5, and the next group runs from 8 through 12 with the vibrate code at 13.
	 * MSG_CALL_BILLING (100001) goes through the same switch, so any new code must avoid all of
	 * these values.
	 */
	private final int HANDLER_FAKE_LOADING_HIDE = 1;
	private final int HANDLER_ShowBanner = HANDLER_FAKE_LOADING_HIDE + 1;
	private final int HANDLER_HideBanner = HANDLER_ShowBanner + 1;
	private final int HANDLER_ShowInterstitial = HANDLER_HideBanner + 1;
	private final int HANDLER_ShowVideoAds = HANDLER_ShowInterstitial + 1;
	private final int HANDLER_BILLING_CREATE = 8;
	private final int HANDLER_SHOW_TOAST_LONG = HANDLER_BILLING_CREATE+1;
	private final int HANDLER_SHOW_TOAST_SHORT = HANDLER_SHOW_TOAST_LONG+1;
	private final int HANDLER_MOREGAMES = HANDLER_SHOW_TOAST_SHORT+1;
	
	private final int HANDLER_RATING = HANDLER_MOREGAMES+1;
	// vibrate
	private final int HANDLER_VIBRATE = HANDLER_RATING+1;
	
	/**
	 * Built with the no-argument constructor while the activity is being constructed, so it binds
	 * to that thread's looper and handles posted messages there in order.
	 */
	private MyHandler myHandler = new MyHandler();

	private boolean adsFree;
	private RelativeLayout fakeLoading;
	/**
	 * Wall-clock deadline in milliseconds, set in onCreate and read only by internalGetTimeLeft.
	 */
	private long endLoadingTime;
	private SharedPreferences prefs;
//ab test
	private final static String ABTest_CurType_Key = "ABTest_CurType_Key17";

	/**
	 * Picks a group the first time it is asked, saves it, and returns the saved value from then
	 * on. If the .v2.playerprefs file already holds a nonzero IsFirst, the group is 2. Otherwise a
	 * coin flip stores 0 or 1. For example, a random value of 0.7 gives testType 1, which stores
	 * 0. Later calls skip the whole branch and just read the stored int.
	 */
	protected int GetABtest() {
		SharedPreferences starPrefs = getSharedPreferences(
				getPackageName() + ".v2.playerprefs", Activity.MODE_PRIVATE);
		if (!starPrefs.contains(ABTest_CurType_Key)) {
			if (starPrefs.getInt("IsFirst", 0) != 0) {
				starPrefs.edit().putInt(ABTest_CurType_Key, 2).commit();
			} else {
				int testType =  Math.random() > 0.5 ? 1 : 0;
				if (testType != 0) {
					starPrefs.edit().putInt(ABTest_CurType_Key, 0).commit();
				} else {
					starPrefs.edit().putInt(ABTest_CurType_Key, 1).commit();
				}
			}
		}
		return starPrefs.getInt(ABTest_CurType_Key, 0);
	}
	/**
	 * Adds the A/B group to the analytics version name before the Flurry agent is built. Groups 0
	 * and 1 append -A and -B, and group 2 keeps the plain name, so a versionName of X in group 1
	 * becomes X-B. If the package lookup fails, the base name stays Unkown.
	 */
	protected void SetABTestFlurryName() {
		int type = GetABtest();
		String fluName = "Unkown";
		PackageManager manager = getPackageManager();
		try {
			fluName = manager.getPackageInfo(getPackageName(), 0).versionName;
	
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		if (type < 2) {
			fluName = fluName + "-" + (type == 1 ? "B" : "A");
		}
		FlurryAgent.setVersionName(fluName);
		new FlurryAgent.Builder().withLogEnabled(false).build(this, "FLURRY_API_KEY");
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Each optional setup step below has its own try, so a failure in one does not skip the
		// steps after it.
		super.onCreate(savedInstanceState);
		try
		{
			toggleHideyBar();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		SetABTestFlurryName();
		try
		{
			phoneMemory = _GetPhoneMemory(this);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		try
		{
			API_LEVEL = android.os.Build.VERSION.SDK_INT;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		try
		{
	        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		// The ads-free and notification flags both live in the adsFree preference file. setAdsFree
		// and setNotificationStatus write back to the same prefs object.
		prefs = getSharedPreferences("adsFree", Context.MODE_PRIVATE);
		adsFree = prefs.getBoolean("adsFree", false);
		isNotificationOn = prefs.getBoolean("notification", true);
		// This must run before any bonus method, because those read the static preferences and
		// bonus fields without checking them.
		init(this);
		
		// The layout has to be attached here before fake_loading is looked up. Otherwise
		// findViewById would return null and the hide message would throw inside the handler.
		addContentView(this.getLayoutInflater().inflate(R.layout.main, null), new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		fakeLoading = findViewById(R.id.fake_loading);
		
		// Gives a fixed three-second loading window. Nothing clamps it, so internalGetTimeLeft
		// goes negative once the window has passed.
		endLoadingTime = System.currentTimeMillis() + 3000;

        // Facebook setup runs only on API 15 and above, and any exception it throws is dropped
        // without a trace.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
        	try
        	{
	        	FacebookSdk.setApplicationId(this.getString(R.string.facebook_app_id));
	        	FacebookSdk.sdkInitialize(getApplicationContext());
	        	AppEventsLogger.activateApp(this);
        	}
            catch (Exception exception) {
            }
        }
        // Registers this activity as the ad listener, and the library then pulls its placements
        // through the config getters below.
        DoodleAds.onCreate(this, this);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Reapplies the bar-hiding flags on every focus change, whether focus was gained or lost.
		super.onWindowFocusChanged(hasFocus);
		
		toggleHideyBar();
		
	}

	// This snippet hides the system bars.
	@SuppressLint("NewApi")
	public void toggleHideyBar() {

		// The UI options currently enabled are represented by a bitfield.
		// getSystemUiVisibility() gives us that bitfield.
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) return;

		// The immersive check only chooses which message to log. The flags below are ORed in both
		// branches, so repeated calls keep the bars hidden.
		int uiOptions = this.getWindow().getDecorView().getSystemUiVisibility();
		int newUiOptions = uiOptions;
		boolean isImmersiveModeEnabled =
		((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions);
		if (isImmersiveModeEnabled) {
		Log.i("sth", "Turning immersive mode mode off. ");
		} else {
		Log.i("sth", "Turning immersive mode mode on.");
		}

		// Navigation bar hiding
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}

		// Status bar hiding
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
		}

		// Sticky immersive mode: the flags are not cleared when the user
		// interacts with the screen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
		newUiOptions |=
		View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}

		this.getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
		}
	
	/**
	 * Lets callers off the UI thread request the bar hiding, since decor view flags are set from
	 * the UI thread.
	 */
	public void internalHideBar() {
		try
		{
			runOnUiThread(new Runnable() { public void run() {
				MainActivity.this.toggleHideyBar();
			} });
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public BannerConfig[] getAdmobBannerConfigs() {
		// The placement arrays are kept in Var, and each getter returns its array as it is.
		return Var.bannerConfigs;
	}

	@Override
	public DAdsConfig[] getInterstitialConfigs() {
		return Var.interstitialConfigs;
	}

	@Override
	public void onInterstitialAdLoaded() {

	}

	@Override
	public void onInterstitialAdClosed() {
		Log.d("DoodleAds"," OnInterstitialAdClosed: done");
		// Forwards the event to the Unity object with an empty argument. The method name must
		// match a receiver on the game side, or the message goes nowhere.
		UnityPlayer.UnitySendMessage(UnityPlatformObjName, "OnInterstitialAdClosed", "");
	}

	@Override
	public DAdsConfig[] getVideoAdsConfigs() {
		return Var.videoConfigs;
	}

	@Override
	public void onVideoAdsReady(AdsType type) {
		Log.d("DoodleAds"," onVideoAdsReady:"+type);
		// The ad type is sent as its string form, so the game side receives the enum constant's
		// text.
		UnityPlayer.UnitySendMessage(UnityPlatformObjName, "VideoAdsReadyCallBack", ""+type);
	}

	@Override
	public void onVideoShowStart(AdsType type) {
		
	}

	@Override
	public void onVideoAdsClosed(AdsType type) {
		Log.d("DoodleAds"," onVideoAdsClosed:"+type);
		UnityPlayer.UnitySendMessage(UnityPlatformObjName, "VideoAdsClosedCallBack", ""+type);
	}

	@Override
	public void onVideoAdsSkipped(AdsType type) {
		Log.d("DoodleAds"," onVideoAdsSkiped:"+type);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	@Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
    }
	@Override
    protected void onPause() {
        super.onPause();
        DoodleAds.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DoodleAds.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try
        {
	        DoodleAds.onDestroy();
        }
        catch (Exception e) {
        	e.printStackTrace();
		}
    }

    /**
     * Fallback level until onCreate replaces it with the device's SDK_INT, which the vibrate case
     * reads through getAPILevel.
     */
    private int API_LEVEL = 8;
    /**
     * Durations are in milliseconds, and both amplitudes are 10 on the 1 to 255 scale. The handler
     * pads these durations differently depending on the API level and on amplitude support.
     */
    private long vibrateTime;
    private long vibrateSmallTime = 30;
	private int m_ampSmall = 10;
    private long vibrateBigTime = 20;
	private int m_ampBig = 10;
	private boolean isBig = false;
  	/**
  	 * isBig and vibrateTime are fields read when the message is handled. Two calls before that
  	 * both use the last caller's values.
  	 */
  	public void internalVibrateSmall() {
  		isBig = false;
  		vibrateTime = vibrateSmallTime;
  		myHandler.sendEmptyMessage(HANDLER_VIBRATE);
	}
	public void internalVibrateBig() {
		isBig = true;
		vibrateTime = vibrateBigTime;
		myHandler.sendEmptyMessage(HANDLER_VIBRATE);
	}
	
	/**
	 * The product id is dropped. The handler only logs for this code.
	 */
	public void internalCreateBilling(String productId) {
		myHandler.sendEmptyMessage(HANDLER_BILLING_CREATE);
	}
	
	public static final int MSG_CALL_BILLING = 100001;
	public static String UnityPlatformObjName = "Platform";
	public void internalBilling(String productId) {
		// The product id travels as the message object, but the handler case only logs and never
		// reads it.
		myHandler.sendMessage(myHandler.obtainMessage(MSG_CALL_BILLING, productId));
	}
	
	public void internalShowAdsBanner() {
		Log.i("tag", " adsFree="+adsFree);
		// Ads-free users never get a banner message queued. internalHideAdsBanner has no such
		// check, so hiding always goes through.
		if (adsFree)
			return;
		myHandler.sendEmptyMessage(HANDLER_ShowBanner);
	}

	public void internalHideAdsBanner() {
		myHandler.sendEmptyMessage(HANDLER_HideBanner);
	}

	public void internalShowAdsInterstitial() {
		Log.i("tag", " adsFree="+adsFree);
		if (adsFree)
			return;
		myHandler.sendEmptyMessage(HANDLER_ShowInterstitial);
	}

	public boolean internalIsAdsInterstitialReady() {
		return DoodleAds.hasInterstitialAdsReady();
	}

	public void internalShowVideoAds() {
		// Unlike banners and interstitials, videos are not gated by adsFree.
		myHandler.sendEmptyMessage(HANDLER_ShowVideoAds);
	}

	public boolean internalIsVideoAdsReady() {
		return DoodleAds.isVideoAdsReady();
	}

	public boolean internalIsAdsFree() {
		return adsFree;
	}
	
	public long internalGetTimeLeft(){
		// Milliseconds left until the loading deadline. For example, 1200 ms after onCreate it
		// returns about 1800, and after 3000 ms it is negative.
		return endLoadingTime - System.currentTimeMillis();
	}
	public long internalGetServerTime(){
		// Always returns 0.
		return 0;
	}
	
	
	public void internalHideFakeLoading(){
		Log.i("tag","internalHideFakeLoading");
		myHandler.sendEmptyMessage(HANDLER_FAKE_LOADING_HIDE);
	}
	
	public void internalMoreGames(){
		myHandler.sendEmptyMessage(HANDLER_MOREGAMES);
	}

	@SuppressLint("NewApi")
	private class MyHandler extends Handler {
		/**
		 * One try wraps the whole switch, so an exception in any case is printed and dropped, and
		 * later messages are still handled.
		 */
		public void handleMessage(final Message msg) {
			try
			{
				switch (msg.what) {
				case HANDLER_FAKE_LOADING_HIDE:
					fakeLoading.setVisibility(View.GONE);
					break;
				case HANDLER_ShowBanner:
					DoodleAds.showBanner(true);
					break;
				case HANDLER_HideBanner:
					DoodleAds.showBanner(false);
					break;
				case HANDLER_ShowInterstitial:
					DoodleAds.showInterstitial();
					break;
				case HANDLER_ShowVideoAds:
					DoodleAds.showVideoAds();
					break;
				case HANDLER_BILLING_CREATE:
					LogUtils.out("handler billing create");
					break;
				case MSG_CALL_BILLING:
					{
					LogUtils.out("handler billing calling");
					}
					break;
				// modify Toast
				case HANDLER_SHOW_TOAST_LONG:
					// A null text is skipped. The cast assumes any other object is a String.
					if(null != msg.obj) {
						Toast.makeText(MainActivity.this, (String)msg.obj, Toast.LENGTH_LONG).show();
					}
					break;
				case HANDLER_SHOW_TOAST_SHORT:
					if(null != msg.obj) {
						Toast.makeText(MainActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
					}
					break;
				case HANDLER_MOREGAMES:
					Toast.makeText(MainActivity.this, "no more games", Toast.LENGTH_LONG).show();
					break;
				// rating
				case HANDLER_RATING:
					// Opens the store listing through the market scheme. If no activity can handle
					// it, startActivity throws and a toast is shown instead.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=" + getPackageName()));
					try {
						startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(MainActivity.this, "Market Not Work", Toast.LENGTH_LONG).show();
					}
					break;
				case HANDLER_VIBRATE:
					// Below API 26, the duration is padded and amplitude is ignored: big gives
					// 20+20 = 40 ms and small gives 30+10 = 40 ms. From API 26 with amplitude
					// control, the raw time is used at amplitude 10 (20 or 30 ms). Without
					// amplitude control, big becomes 20*3 = 60 ms and small 30+10 = 40 ms, both at
					// the default amplitude.
					if(getAPILevel()<Build.VERSION_CODES.O) {
						Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
						if(isBig)
							vibrator.vibrate(vibrateTime+20);
						else
							vibrator.vibrate(vibrateTime+10);
					} else {
						Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
						int amplitude = isBig? m_ampBig:m_ampSmall;
						if (vibrator.hasAmplitudeControl()) {
							vibrator.vibrate(VibrationEffect.createOneShot(vibrateTime, amplitude));
						} else {
							long time = isBig? vibrateTime*3 : vibrateTime+10;
							vibrator.vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE));
						}
					}
					break;
				default:
					break;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void flurryLogEvent(String eventName) {
		FlurryAgent.logEvent(eventName);
	}
	
	public void flurryLogEventMap(String eventName, String key, String value) {
		// Holds a single key and value pair. HashMap accepts null for either, so they are passed
		// to Flurry as given.
		Map<String, String> eventMap = new HashMap<String, String>(); 
		eventMap.put(key, value);
		FlurryAgent.logEvent(eventName, eventMap);
	}

	public void internalRating() {
		Log.i("tag", " rating game");
		myHandler.sendEmptyMessage(HANDLER_RATING);
	}
	
	/**
	 * Static state shared by every instance and loaded by init from .dmgames_prefs. A bonusCount
	 * of -1 means no bonus has been taken yet, and a bonusTime of 0 means no claim time has been
	 * stored.
	 */
	private static SharedPreferences preferences;

	private static int bonusCount;

	private static long bonusTime;
	// A day in seconds, the unit of the bonus times.
	private static final long XDAY = 86400;

	public int internalGetBonusCount() {
		// Converts wall-clock milliseconds to seconds, the unit used by XDAY and bonusTime.
		return GetBonusCount(System.currentTimeMillis() / 1000);
	}
	
	public int internalGetBonusAlreadyGet() {
		return GetBonusAlreadyGot();
	}
	
	public void internalSetBonusCount() {
		SetBonusCount(System.currentTimeMillis() / 1000);
	}
	
	public static void init(Context context) {
		preferences = context.getSharedPreferences(".dmgames_prefs",
				Context.MODE_PRIVATE);
		InitDailyBonus();
	}

	private static void InitDailyBonus() {
		bonusCount = preferences.getInt("BonusCount", -1);
		bonusTime = preferences.getLong("BonusTime", 0);
	}

	public static int GetBonusAlreadyGot() {
		return bonusCount;
	}
	
	/**
	 * Returns the count the next claim would reach, or -1 when nothing can be claimed yet. Days
	 * come from integer division by XDAY, so they roll over at UTC midnight of epoch seconds, not
	 * 24 hours after the last claim. For example, with bonusCount 2, bonusTime 172800 (day 2) and
	 * time 259300 (day 3), days is 1 and the result is 3, while a time on day 2 returns -1. Before
	 * any claim it returns 0.
	 */
	public static int GetBonusCount(long time) {
		if (time <= 0)
			return -1;

		long timeTmp = 0;
		// With no stored time, timeTmp equals time and days comes out 0.
		if (bonusTime == 0) {
			timeTmp = time;
		} else {
			timeTmp = bonusTime;
		}
		long days = time / (XDAY) - timeTmp / (XDAY);

		int ret = -1;
		if(bonusCount == -1) {
            ret = 0;
        } else if (days >= 1) {
			ret = bonusCount + 1;
		}

		return ret;
	}

	/**
	 * Claims the bonus using the same day arithmetic as GetBonusCount. The first claim sets the
	 * count to 0, a later claim adds one only when time falls on a later day, and a same-day or
	 * earlier time changes nothing. Each change is written as two separate commits, the count
	 * first and then the time.
	 */
	public static void SetBonusCount(long time) {
		if (time <= 0)
			return;
		
		long timeTmp = 0;
		if (bonusTime == 0) {
			timeTmp = time;
		} else {
			timeTmp = bonusTime;
		}
		long days = time / (XDAY) - timeTmp/(XDAY);
		
		if (bonusCount == -1) {
			bonusCount = 0;
			bonusTime = time;
			preferences.edit().putInt("BonusCount", bonusCount).commit();
			preferences.edit().putLong("BonusTime", bonusTime).commit();
		} else if (days > 0) {
			bonusCount = bonusCount + 1;
			bonusTime = time;
			preferences.edit().putInt("BonusCount", bonusCount).commit();
			preferences.edit().putLong("BonusTime", bonusTime).commit();
		}
	}
	
	public String getModel()
	{
		return android.os.Build.MODEL;
	}

	/**
	 * Falls back to a text share when the path is null, empty, missing or not a regular file.
	 * Otherwise the image is exposed through the FileProvider authority made of the package name
	 * plus .fileprovider, and getUriForFile throws if that provider's paths do not cover the file.
	 * The intent is built and started on the UI thread.
	 */
	public void shareImage(final String imagePath, final String msg, final int bestScore) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				boolean isTextShare = false;
				if (imagePath == null || imagePath.equals(""))
					isTextShare = true;
				else {
					File shareFile = new File(imagePath);
					if (!shareFile.exists() || !shareFile.isFile())
						isTextShare = true;
				}
				if (isTextShare) {
					i.setType("text/plain");
					String text = msg + "\"" + getString(R.string.app_name) + "\" This game is so AWESOME！"
							+ "My best score is " + bestScore + ",come and beat me now！Download from Google Play! "
							+ "https://play.google.com/store/apps/details?id=" + getPackageName()
							+ "&referrer=utm_source%3Dshare";
					i.putExtra(Intent.EXTRA_TEXT, text);
				} else {
					i.setType("image/png");
					Uri uri = FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".fileprovider",
							new File(imagePath));
					i.putExtra(android.content.Intent.EXTRA_STREAM, uri);// uri为图片的Uri对象
				}
				i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				// NEW_TASK is set on the inner send intent, while the chooser wrapping it is
				// started from this activity.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				MainActivity.this.startActivity(Intent.createChooser(i, "Share image using"));
			}
		});

	}
	
	// 显示Toast语句内容
	public void showToastLong(String text) {
		// Posted through the handler so it can be called from any thread, with the text carried as
		// the message object.
		try {
			myHandler.sendMessage(myHandler.obtainMessage(HANDLER_SHOW_TOAST_LONG, text));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void showToastShort(String text) {
		try {
			myHandler.sendMessage(myHandler.obtainMessage(HANDLER_SHOW_TOAST_SHORT, text));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public int getAPILevel() {
		return API_LEVEL;
	}
	private long phoneMemory = 0;
	/**
	 * Available memory in MiB, sampled once in onCreate and never refreshed. It is 0 if that
	 * sampling failed.
	 */
	public long getPhoneMemory() {
		return phoneMemory;
	}
	
	private boolean isNotificationOn = true;
	public boolean isNotificationOn() {
		return isNotificationOn;
	}
	public void setNotificationStatus(boolean isNotificationOn) {
		// The field changes at once. A failed preference write only prints a trace, so the new
		// value can be lost on the next launch.
		this.isNotificationOn = isNotificationOn;
		try
		{
			prefs.edit().putBoolean("notification", isNotificationOn).commit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	public void setNotificationAlarm(boolean repeating) {
		// Cancels all existing alarms first so repeated calls do not stack, then adds one only
		// while notifications are on. The repeating flag and the 10 are passed to MyReceiver as
		// they are.
		MyReceiver.cancelAll(this);
		if (isNotificationOn)
			MyReceiver.add(this, repeating, 10);
	}
	
	public long _GetPhoneMemory(Context mContext){
		try
		{
	        ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // availMem is in bytes, so shifting by 20 gives MiB: for example, 2147483648 bytes
            // becomes 2048.
            return mi.availMem >> 20;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
    }
	
	
	/**
	 * Returns false when there is no active network or when the lookup throws.
	 */
	public boolean CheckNetworkAccess() {
		try
		{
			ConnectivityManager manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
			//有网络
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if(networkInfo!=null){
				return networkInfo.isConnected();
			}
			else {
				return false;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public void setAdsFree(boolean adsFree) {
		// Skips the write when the value is unchanged. Turning ads-free on only blocks future
		// banner and interstitial requests and sends no hide for a banner already shown.
		if (this.adsFree == adsFree) return;
		this.adsFree = adsFree;
		try
		{
			prefs.edit().putBoolean("adsFree", adsFree).commit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
