/*
 * Manages interstitial ads from several networks, a rewarded video ad and a cross-promotion
 * overlay for the game activity. Each interstitial network registers itself in a static map under
 * a numeric key when it is constructed. onCreate first builds a SettingsLoader, which can replace
 * the priority list, the AdMob unit id, the rewarded app id and the promoted app from a settings
 * file. It then initializes every registered network and the rewarded one. The lifecycle methods
 * forward to the rewarded network and to each registered network, reporting failures per network.
 * showInterstitial enforces a minimum gap between shows and shows the first network in priority
 * order whose ready flag is set.
 */
package app.game;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.google.ads.mediation.admob.AdMobAdapter;

import app.util.BitmapUtil;
import app.util.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdControl {
	
	private final String logTag="AD Control";
	/**
	 * Network keys in the order showInterstitial tries them. setDefoults fills it and
	 * "[interstitial]" settings lines replace it. Keys with no entry in networks are skipped, and
	 * the constructors shown register only keys 0 and 3.
	 */
	private List<Integer> priority=new ArrayList<Integer>();
	/**
	 * Each entry is passed to builder.addTestDevice() on every AdMob interstitial request.
	 */
	private String[] testDeviceIds={
			"6D58631403C14B1D0391C01A582753A8"
			};
	/**
	 * Time of the last show, from System.currentTimeMillis(). It starts at 0, so the first delay
	 * check always passes.
	 */
	public long lastAdShownTime;
	/**
	 * Example: after a show at time t, canShowInterstitial returns false until t + 60000 ms.
	 */
	public int minDelayMs=60*1000;//пауза м/у показами
	/**
	 * Static, so it is shared by every AdControl instance. A second network constructed with the
	 * same key replaces the first. HashMap iteration order is not tied to the keys, so the
	 * lifecycle forwarding follows no fixed order; only showInterstitial follows priority.
	 */
	private static HashMap<Integer, AdNetwork> networks=new HashMap<Integer,AdNetwork>();
	
	/**
	 * Kept outside networks and driven directly by the lifecycle methods, each of which skips it
	 * when it is null.
	 */
	public RewardedAdNetwork rewardedAd;
	/**
	 * The CrossPromo constructor also assigns AdControl.this.promo, so both assignments refer to
	 * the same object.
	 */
	public CrossPromo promo=new CrossPromo();
	
	
	/**
	 * ready is set by each subclass's own load callbacks and read by canShowInterstitial and
	 * showInterstitial. failCount caps automatic retries: once it exceeds 50, the failure
	 * callbacks stop requesting new loads.
	 */
	public abstract class AdNetwork {
		public String networkName;
		abstract public void initialize();
		abstract public void onStart();
		abstract public void onResume();
		abstract public void onPause();
		abstract public void onStop();
		abstract public void onDestroy();
		abstract public boolean onBackPressed();
		abstract public boolean show();
		public boolean ready;
		
		int failCount=0;
	}


	public class AdMobInterstitialNetwork extends AdNetwork{
		
		/**
		 * Registering under key 0 in the constructor means the network must be created before
		 * onCreate, or it is never initialized.
		 */
		public AdMobInterstitialNetwork(String adUnitId) {
			this.adUnitId=adUnitId;
			networks.put(0, this);
			networkName="ADMOB";
		}

		private com.google.android.gms.ads.InterstitialAd interstitial;
		String adUnitId;
		/**
		 * On load it sets ready. On failure it retries through loadAd. On close it clears ready
		 * and requests the next ad.
		 */
		private com.google.android.gms.ads.AdListener listener= new com.google.android.gms.ads.AdListener() {
			
			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
			
			@Override
			public void onAdLoaded() {
				Log.i(logTag, networkName+"loaded and ready");
				super.onAdLoaded();
				ready=true;
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.i(logTag, networkName+ " onAdFailedToLoad. errorCode= " + errorCode);
				// Example: the 51st failure makes failCount 51, so the callback returns without
				// calling loadAd and automatic retries end.
				failCount++;
				if(failCount>50){
					Log.d(logTag, networkName+" -too many loads. Stop!");
					return;
				}
				loadAd();
				super.onAdFailedToLoad(errorCode);
			}
			
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				try {
					// ready is cleared first so showInterstitial skips this network until
					// onAdLoaded fires again.
					ready=false;
					Log.d(logTag, networkName+" -  start load()");
					// Requests the next ad right after close so one is cached for the next show; a
					// failure here is only logged.
					com.google.android.gms.ads.AdRequest.Builder builder= new com.google.android.gms.ads.AdRequest.Builder();
					for (String id : testDeviceIds)
					{
						builder.addTestDevice(id);
					}
					builder.a(true);
					com.google.android.gms.ads.AdRequest adRequest=builder.build();
					interstitial.loadAd(adRequest);
				} catch (Throwable e) {
					Log.d(logTag, networkName+" - load Error");
				}
				
			}
		};
		
		/**
		 * Needs initialize() to have created interstitial. Returns true without a new request
		 * when an ad is already ready, and false while interstitial.isLoading() reports true.
		 */
		public boolean loadAd(){
			if(ready){
				Log.e(logTag, networkName+"  ready!!! skip load");
				return true;
			}
			if(interstitial.isLoading()){
				Log.e(logTag, networkName+"  interstitial_admob.isLoading()");
				return false;
			}
			try {
				Log.d(logTag, networkName+" -  start load()");
				com.google.android.gms.ads.AdRequest.Builder builder= new com.google.android.gms.ads.AdRequest.Builder();
				Bundle extras = new Bundle();
				 // The "npa" extra set to "1" asks AdMob for non-personalized ads through the
				 // adapter's extras bundle.
				 extras.putString("npa", "1");
				builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
				builder.a(true);
				for (String id : testDeviceIds)
				{
					builder.addTestDevice(id);
				}
				com.google.android.gms.ads.AdRequest adRequest=builder.build();
				interstitial.loadAd(adRequest);
			} catch (Throwable e) {
				Log.d(logTag, networkName+" - load Error");
				return false;
			}
			
			// True means a request was issued; whether it succeeded arrives later through the
			// listener.
			return true;
		}
		@Override
		public boolean show() {
			// ready is not cleared here. It stays true until onAdClosed clears it.
			if(ready){
				interstitial.show();
				return true;
			}
			Log.d(logTag, networkName+" - not ready! cant show");
			return false;
		}
		@Override
		public void initialize() {
			
			try {
				Log.d(logTag, networkName+" - start init()");
				// The InterstitialAd is bound to the game activity. Setup errors are reported to
				// analytics, and the first load is still attempted afterwards.
				interstitial = new com.google.android.gms.ads.InterstitialAd(GameActivity.getActivity());
				interstitial.setAdUnitId(adUnitId);
				interstitial.setAdListener(listener);
		        Log.d(logTag, networkName+" -  end init()");
		        
			} catch (Exception | Error e) {
				GameActivity.getMyAnalitics().reportException(e);
				Log.d(logTag, networkName+" -  init Error");
			}
			 
			 loadAd();
		}
		@Override
		public void onStart() {
			
		}
		@Override
		public void onResume() {
			
		}
		@Override
		public void onPause() {
			
		}
		@Override
		public void onStop() {
			
		}
		@Override
		public void onDestroy() {
			
		}
		@Override
		public boolean onBackPressed() {
			
			// Returning false lets the back press pass on to the other networks and the activity.
			return false;
		}
		
	}
	/**
	 * Not registered in networks. AdControl reaches it only through rewardedAd. show() always
	 * returns true, because the loaded check runs later on the UI thread.
	 */
	public class RewardedAdNetwork extends AdNetwork {
		com.google.android.gms.ads.reward.RewardedVideoAd rewardedVideo;
		/**
		 * show() reaches the video through owner.rewardedAd, so owner must be set before show is
		 * called.
		 */
		AdControl owner;
		public String appId;
		public String fallbackUnitId;

		protected RewardedAdNetwork() {
			super();
		}

		@Override
		public boolean show() {
			
			// The isLoaded check and show run on the UI thread. A video that is not loaded is only
			// reported as an analytics event.
			GameActivity.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						if(owner.rewardedAd.rewardedVideo.isLoaded()){
							GameActivity.getMyAnalitics().sendEvent(logTag, "rewarded mAd.show()");
							owner.rewardedAd.rewardedVideo.show();
						}
						else
							GameActivity.getMyAnalitics().sendEvent(logTag, "rewarded mAd not loaded!");
					} catch (Throwable e) {
						GameActivity.getMyAnalitics().reportException(e);
					}
					
				}
			});
			return true;
		}

		@Override
		public void initialize() {
			active=true;
			
			// appId is the identifier handed to MobileAds.initialize; it may be replaced by
			// an "[admob_rewarded]" settings line before onCreate() calls this.
			com.google.android.gms.ads.MobileAds.initialize(GameActivity.getActivity(),appId);
			
		}

		@Override
		public void onStart() {
			
		}

		@Override
		public void onResume() {
			// rewardedVideo must be assigned before onResume, onPause or onDestroy run; initialize
			// only calls MobileAds.initialize.
			rewardedVideo.resume(GameActivity.getActivity());
		}

		@Override
		public void onPause() {
			rewardedVideo.pause(GameActivity.getActivity());
		}

		@Override
		public void onStop() {
			
		}

		@Override
		public void onDestroy() {
			active=false;
			rewardedVideo.destroy(GameActivity.getActivity());
		}

		@Override
		public boolean onBackPressed() {
				return false;
		}
		
		/**
		 * True after initialize and false after onDestroy.
		 */
		boolean active;
	}
	
	/**
	 * Библиотека чартбуст
	 */
	public class ChartboostNetwork extends AdNetwork{
		
		/**
		 * Registers under key 3 and builds the delegate before initialize hands it to the SDK.
		 */
		public ChartboostNetwork(String appId, String appSignature) {
			this.appId=appId;
			this.appSignature=appSignature;
			networks.put(3, this);
			networkName="CHARTBOOST";
			
			// The should-callbacks all return true, so the SDK may always request and display.
			// Most callbacks only log. didCacheInterstitial sets ready, and
			// didFailToLoadInterstitial retries through cacheAd until failCount passes 50.
			delegate= new ChartboostDelegate() {
				public boolean shouldRequestInterstitial(String location) {
					Log.i(networkName, "SHOULD REQUEST INTERSTITIAL '" + (location != null ? location : "null"));
					return true;
				}
				public boolean shouldDisplayInterstitial(String location) {
					Log.i(networkName, "SHOULD DISPLAY INTERSTITIAL '" + (location != null ? location : "null"));
					return true;
				}
				public void didCacheInterstitial(String location) {
					Log.i(networkName, "DID CACHE INTERSTITIAL '" + (location != null ? location  : "null"));
					Log.d(logTag, networkName+" - loaded and ready");
					ready=true;
				}
				public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error){
					Log.i(networkName, "DID FAIL TO LOAD INTERSTITIAL '" + (location != null ? location : "null") + " Error: " + error.name());
					Log.d(logTag, networkName+" - failed load()");
					failCount++;
					if(failCount>50){
						Log.d(logTag, networkName+" -too many loads. Stop!");
						return;
					}
					cacheAd();
				}
				public void didDismissInterstitial(String location) {
					Log.i(networkName, "DID DISMISS INTERSTITIAL: " + (location != null ? location : "null"));
				}
				public void didCloseInterstitial(String location) {
					Log.i(networkName, "DID CLOSE INTERSTITIAL: " + (location != null ? location : "null"));
				}
				public void didClickInterstitial(String location) {
					Log.i(networkName, "DID CLICK INTERSTITIAL: " + (location != null ? location : "null"));
					
				}
				public void didDisplayInterstitial(String location) {
					Log.i(networkName, "DID DISPLAY INTERSTITIAL: " + (location != null ? location : "null"));
				}
				public boolean shouldRequestMoreApps(String location) {
					Log.i(networkName, "SHOULD REQUEST MORE APPS: " + (location != null ? location : "null"));
					
					return true;
				}
				public boolean shouldDisplayMoreApps(String location) {
					Log.i(networkName, "SHOULD DISPLAY MORE APPS: " + (location != null ? location : "null"));
					
					return true;
				}
				public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
					Log.i(networkName, "DID FAIL TO LOAD MOREAPPS " + (location != null ? location : "null") + " Error: " + error.name());
					
				}
				public void didCacheMoreApps(String location) {
					Log.i(networkName, "DID CACHE MORE APPS: " + (location != null ? location : "null"));
				}
				public void didDismissMoreApps(String location) {
					Log.i(networkName, "DID DISMISS MORE APPS " + (location != null ? location : "null"));
				}
				public void didCloseMoreApps(String location) {
					Log.i(networkName, "DID CLOSE MORE APPS: " + (location != null ? location : "null"));
					
				}
				public void didClickMoreApps(String location) {
					Log.i(networkName, "DID CLICK MORE APPS: " + (location != null ? location : "null"));
					
				}
				public void didDisplayMoreApps(String location) {
					Log.i(networkName, "DID DISPLAY MORE APPS: " + (location != null ? location : "null"));
				}
				
				@Override
				public void didFailToRecordClick(String location, CBError.CBClickError error) {
					Log.i(networkName, "DID FAILED TO RECORD CLICK " + (location != null ? location : "null") + ", error: " + error.name());
				}
				@Override
				public boolean shouldDisplayRewardedVideo(String location) {
					Log.i(networkName, String.format("SHOULD DISPLAY REWARDED VIDEO: '%s'", location != null ? location : "null"));
				
					return true;
				}
				@Override
				public void didCacheRewardedVideo(String location) {
					Log.i(networkName, String.format("DID CACHE REWARDED VIDEO: '%s'", location != null ? location : "null"));
				}
				@Override
				public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
					Log.i(networkName, String.format("DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s", location != null ? location : "null", error.name()));
				}
				@Override
				public void didDismissRewardedVideo(String location) {
					Log.i(networkName, String.format("DID DISMISS REWARDED VIDEO '%s'", location != null ? location : "null"));
				}
				@Override
				public void didCloseRewardedVideo(String location) {
					Log.i(networkName, String.format("DID CLOSE REWARDED VIDEO '%s'", location != null ? location : "null"));
				}
				@Override
				public void didClickRewardedVideo(String location) {
					Log.i(networkName, String.format("DID CLICK REWARDED VIDEO '%s'", location != null ? location : "null"));
					 	
				}

				@Override
				public void didCompleteRewardedVideo(String location, int reward) {
					Log.i(networkName, String.format("DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d", location != null ? location : "null", reward));
					
				}
				@Override
				public void didDisplayRewardedVideo(String location) {
					Log.i(networkName, String.format("DID DISPLAY REWARDED VIDEO '%s' FOR REWARD", location));
					
				}
				@Override
				public void willDisplayVideo(String location) {
					Log.i(networkName, String.format("WILL DISPLAY VIDEO '%s", location));
				}

			};
		}
		
		/**
		 * Posted through GameActivity.runIt. It clears ready and caches the "Game Over" location,
		 * the same location that show() displays.
		 */
		private void cacheAd(){
			
			GameActivity.runIt(new Runnable() {
				
				@Override
				public void run() {
					Log.d(logTag, networkName+" -  start load()");
					ready=false;
					Chartboost.cacheInterstitial("Game Over");
					
				}
			});
			
		}
		@Override
		public boolean show() {
			
			if(ready){
				Chartboost.showInterstitial("Game Over");
				return true;
			}
			
			Log.d(logTag, networkName+" - not ready! cant show");
			return false;
		}

		@Override
		public void initialize() {
			Log.d(logTag, networkName+" - start initialize()");
			try {
				// Data collection is restricted before the SDK is started, and the delegate is set
				// before onCreate.
				Chartboost.restrictDataCollection(GameActivity.getActivity(), true);
				Chartboost.startWithAppId(GameActivity.getActivity(), appId, appSignature);
				Chartboost.setDelegate(delegate);
				Chartboost.onCreate(GameActivity.getActivity());
				Log.d(logTag, networkName+" end initialize()");
			  
			} catch (Exception | Error e) {
					GameActivity.getMyAnalitics().reportException(e);
					Log.d(logTag, networkName+" - initialize Error");
			}
			  
			// Caching is requested even when initialization threw an exception.
			cacheAd();
		}
		@Override
		public void onStart() {
			Chartboost.onStart(GameActivity.getActivity());
		}
		@Override
		public void onResume() {
			Chartboost.onResume(GameActivity.getActivity());
		}
		@Override
		public void onPause() {
			Chartboost.onPause(GameActivity.getActivity());
		}
		@Override
		public void onStop() {
			Chartboost.onStop(GameActivity.getActivity());
		}
		@Override
		public void onDestroy() {
			Chartboost.onDestroy(GameActivity.getActivity());
		}
		@Override
		public boolean onBackPressed() {
			
			// A true result means Chartboost consumed the back press, and AdControl.onBackPressed
			// then stops.
			return Chartboost.onBackPressed();
		}
		
		
		
		String appId, appSignature;
		ChartboostDelegate delegate;
	}
	
	
	
	/**
	 * The constructor loads the defaults, then reads the local file right away so the values are
	 * in place before onCreate initializes the networks. It then schedules FileUtil.refreshFile
	 * with reloadTask for a later re-read.
	 */
	class SettingsLoader {
		public SettingsLoader() {
			Log.d("SETTINGS", "new AdSettings");
			setDefoults();
			readSettings();
			
			// Re-reads the settings and then reloads the promo image, because the "[exit]" line
			// may have changed appToPromote.
			reloadTask=new Runnable() {
				
				@Override
				public void run() {
					readSettings();
					GameActivity.runIt(promo.loadTask);
				}
			};
			GameActivity.runIt(new Runnable() {
				
				@Override
				public void run() {
					FileUtil.refreshFile(fileName, reloadTask);
				}
			});
		}

		/**
		 * Each line looks like an optional prefix, then "[key]", then a value. Example:
		 * "[interstitial]3" appends key 3 to priority. Each line is parsed in its own try, so one
		 * bad line is skipped without losing the rest.
		 */
		private void readSettings() {
			Log.d("SETTINGS", "start read settings file");
			try {
				ArrayList<String> ls=FileUtil.readLines(fileName, GameActivity.getActivity());
				// A missing or empty file returns before priority is cleared, so the defaults or
				// the earlier values stay.
				if(ls==null || ls.isEmpty()) return;
				boolean applies;
				// Once the file has lines, priority starts empty. If no "[interstitial]" line
				// applies, it stays empty and canShowInterstitial returns false.
				priority.clear();
				for (String cs : ls) {
					try {
						
						// a line applies when it has no package prefix or is prefixed with "=" and this package name
						String key=cs.substring(0,cs.indexOf("["));
						// Example: "[admob]x" gives an empty key and "a[admob]x" a one-character
						// key; both apply. "=app.pkg[admob]x" applies only when app.pkg equals the
						// package name, ignoring case.
						applies=key.length()<=1 || (key.substring(1).equalsIgnoreCase(GameActivity.getActivity().getPackageName()) && key.substring(0,1).equalsIgnoreCase("="));
						if(!applies)continue;
						
						
						// A line without "[" or "]" makes substring throw, and the inner catch
						// skips that line.
						String value=cs.substring(cs.indexOf("[")+1,cs.indexOf("]"));
						switch (value) {
						case "interstitial":
							// Lines are appended in file order, so their order is the priority
							// order. A value that is not a number throws and the line is skipped.
							priority.add(Integer.parseInt(cs.substring(cs.indexOf("]")+1)));
							break;
						case "exit":
							promo.appToPromote=cs.substring(cs.indexOf("]")+1);
							break;
						case "admob":
							try {
								// Matches the exact class. At startup this runs before initialize,
								// so the unit id is used. Later reloads only change the field, and
								// the InterstitialAd already created keeps its earlier unit id.
								for (AdNetwork an : networks.values()) {
									if(an.getClass()==AdMobInterstitialNetwork.class)
										((AdMobInterstitialNetwork) an).adUnitId=cs.substring(cs.indexOf("]")+1);
								}
							} catch (Exception e) {
								GameActivity.getMyAnalitics().reportExceptionInThread(e, "settingsLoader");
							}
							break;
						case "admob_rewarded":
							try {
								// Example: "a&&b" sets appId to a and fallbackUnitId to b. A value
								// without exactly one "&&" is ignored.
								String[] units=cs.substring(cs.indexOf("]")+1).split("&&");
								if(units.length==2){
									rewardedAd.appId=units[0];
									rewardedAd.fallbackUnitId=units[1];
								}
								
							} catch (Exception e) {
								GameActivity.getMyAnalitics().reportExceptionInThread(e, "settingsLoader");
							}
							break;
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
					
				}
				Log.d("SETTINGS", "end read settings file.adPriority="+priority.toString()+"   myAD.appToPromoute="+promo.appToPromote);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		/**
		 * Default order: keys 7, 0, 3, then 8.
		 */
		private void setDefoults(){
			Log.d("SETTINGS", "set defoults ADPriority");
			priority.clear();
			priority.add(7);
			priority.add(0);
			priority.add(3);
			priority.add(8);
			
		}
		
		final String tag="SETTINGS";
		/**
		 * Same name for the local read and for FileUtil.refreshFile.
		 */
		final String fileName="ad_settings.txt";
		private Runnable reloadTask ;
	}
	
	/**
	 * Holds the package name of the promoted app and its banner bitmap. isReady needs both to be
	 * set.
	 */
	public class CrossPromo {
		String appToPromote=null;
		int screenSize;
		
		int imageSize;
		Bitmap image=null;
		/**
		 * Semi-transparent black, used behind the banner.
		 */
		int backgroundColor=Color.parseColor("#99000000");
		public boolean isReady(){
			if(appToPromote==null || image==null) 
			{
				Log.e(logTag, "appToPromoute="+appToPromote+"   image="+image);
				return false;
			}
			return true;
		}
		
		public CrossPromo() {
			AdControl.this.promo=this;
		}
		
		/**
		 * Example of the size rule: a 1080x1920 screen gives min(720, 512) = 512; a 600-pixel
		 * short side gives 400.
		 */
		private Runnable loadTask = new Runnable() {
			
			@Override
			public void run() {
				if(appToPromote==null){
					Log.e(logTag, "no app to promoute :(");
					return;
				}
				
				screenSize=Math.min(GameActivity.getScreenW(), GameActivity.getScreenH());
				imageSize=Math.min(screenSize*2/3, 512);
				
				// A locally stored jpg gives an image at once. After fetchFile, a successful
				// reload replaces it. The png is tried only when there is still no image.
				image=BitmapUtil.loadBitmap(GameActivity.getActivity(), appToPromote+".jpg", imageSize, imageSize);
				FileUtil.fetchFile(appToPromote+".jpg");
				Bitmap b2 = BitmapUtil.loadBitmap(GameActivity.getActivity(), appToPromote+".jpg", imageSize, imageSize);
				if(b2!=null) image=b2;
				if(image==null) image=BitmapUtil.loadBitmap(GameActivity.getActivity(), appToPromote+".png", imageSize, imageSize);
				
				Log.e(logTag, "appToPromoute="+appToPromote+"  image="+image);
			}
		};
		
		/**
		 * buildBanner copies image, so callers should check isReady first.
		 */
		public PromoOverlay createOverlay(){
			return new PromoOverlay();
		}

		public class PromoOverlay {
			/**
			 * The activity's content view, looked up once when the overlay is created.
			 */
			View parent=GameActivity.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
			public FrameLayout container;
			public PromoOverlay() {
				container=new FrameLayout(GameActivity.getActivity());
				if(parent!=null){
					
					((ViewGroup) parent).addView(container);
				}
				else Log.e(logTag, "parent==null");
				
				container.setBackgroundColor(backgroundColor);
				buildBanner();
				// A tap anywhere on the full-screen container opens the store page.
				container.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						openStore();
					}
				});
			}
			public void openStore() {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, 
							Uri.parse("market://details?id="+appToPromote));
					intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
							| Intent.FLAG_ACTIVITY_NO_HISTORY);

					GameActivity.getMyAnalitics().sendEvent(logTag, "My Ad click. "+appToPromote);
					
					GameActivity.getActivity().startActivity(intent); 

				} catch (Exception | Error e) {
					GameActivity.getMyAnalitics().reportException(e);
				}
			}
		
			/**
			 * Removal is posted to parent's message queue so the view is removed on the UI thread.
			 */
			public void removeOverlay(){
				if(parent== null) 
					return;
				else
					parent.post(new Runnable() {
						
						@Override
						public void run() {
							((ViewGroup) parent).removeView(container);
						}
					});
				
			}
			@SuppressLint("RtlHardcoded")
			private void buildBanner() {
				ImageView imageView= new ImageView(GameActivity.getActivity());
				BlurMaskFilter blurFilter = new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL);
				
				// Draws onto a copy of the shared image, so each overlay shows the labels once.
				Bitmap banner = image.copy(Bitmap.Config.ARGB_8888, true);
				Canvas c = new Canvas(banner);
				Paint adtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				adtPaint.setTextSize(40);
				String adString = "ad";
				Rect bounds = new Rect();
				adtPaint.getTextBounds(adString, 0, adString.length(), bounds);
				// "ad" sits one text width from the left edge, with its baseline one text height
				// above the bottom.
				int x = (bounds.width());
				int y = (image.getHeight() - bounds.height());
				
				// Drawing a blurred gray copy under a sharp colored copy at the same point gives
				// the text a shadow.
				adtPaint.setColor(Color.GRAY);
				adtPaint.setMaskFilter(blurFilter);
				c.drawText(adString, x, y, adtPaint);
				adtPaint.setColor(Color.BLUE);
				adtPaint.setMaskFilter(null);
				c.drawText(adString, x, y, adtPaint);
				
				adString = "Try new game";
				adtPaint.getTextBounds(adString, 0, adString.length(), bounds);
				// (height − text width) / 2 centers the text when the bitmap is square. A baseline
				// at the text height puts it just below the top edge.
				x = ((image.getHeight() - bounds.width()) / 2);
				y = (bounds.height());
				
				adtPaint.setColor(Color.GRAY);
				adtPaint.setMaskFilter(blurFilter);
				c.drawText(adString, x, y, adtPaint);
				adtPaint.setColor(Color.GREEN);
				adtPaint.setMaskFilter(null);
				c.drawText(adString, x, y, adtPaint);
				
				imageView.setImageBitmap(banner);
				android.widget.FrameLayout.LayoutParams bannerParams;
				// Example: on a 1080x1920 screen with imageSize 512, the margins are top
				// (1920−512)/2 = 704 and left (1080−512)/2 = 284, which centers the banner.
				bannerParams = new android.widget.FrameLayout.LayoutParams(imageSize, imageSize);
				bannerParams.gravity = android.view.Gravity.TOP|android.view.Gravity.LEFT;
				bannerParams.topMargin=(GameActivity.getScreenH()-imageSize)/2;
				bannerParams.leftMargin=(GameActivity.getScreenW()-imageSize)/2;
				container.addView(imageView, bannerParams);
			}
		}
	}
	
	/**
	 * SettingsLoader comes first, so unit ids and the rewarded app id from the file are in place
	 * before initialize. A failure in one network is reported and does not stop the others.
	 */
	public void onCreate() {
		new SettingsLoader();
				
		for (AdNetwork net : networks.values()) {
			try {
				Log.d(logTag, "onCreate "+net.networkName);
				net.initialize();
			} catch (Throwable e) {
				GameActivity.getMyAnalitics().reportExceptionInThread(e, logTag);
			}
		}
		if(rewardedAd!=null)
			rewardedAd.initialize();
	}

	/**
	 * Each lifecycle method forwards to the rewarded network and then to every registered network,
	 * catching and reporting each network's exception so the rest still run.
	 */
	public void onStart() {
		if(rewardedAd!=null)
			rewardedAd.onStart();
		for (AdNetwork net : networks.values()) {
			try {
				Log.d(logTag, "onStart "+net.networkName);
				net.onStart();
			} catch (Throwable e) {
				GameActivity.getMyAnalitics().reportExceptionInThread(e, logTag);
			}
		}
	}

	public void onResume() {
		if(rewardedAd!=null)
			rewardedAd.onResume();
		for (AdNetwork net : networks.values()) {
			try {
				Log.d(logTag, "onResume "+net.networkName);
				net.onResume();
			} catch (Throwable e) {
				GameActivity.getMyAnalitics().reportExceptionInThread(e, logTag);
			}
		}
	}

	public void onPause() {
		if(rewardedAd!=null)
			rewardedAd.onPause();
		for (AdNetwork net : networks.values()) {
			try {
				Log.d(logTag, "onPause "+net.networkName);
				net.onPause();
			} catch (Throwable e) {
				GameActivity.getMyAnalitics().reportExceptionInThread(e, logTag);
			}
		}
	}



	public void onStop() {
		if(rewardedAd!=null)
			rewardedAd.onStop();
		for (AdNetwork net : networks.values()) {
			try {
				Log.d(logTag, "onStop "+net.networkName);
				net.onStop();
			} catch (Throwable e) {
				GameActivity.getMyAnalitics().reportExceptionInThread(e, logTag);
			}
		}
	}

	public void onDestroy() {

		if(rewardedAd!=null)
			rewardedAd.onDestroy();
		for (AdNetwork net : networks.values()) {
			try {
				Log.d(logTag, "onDestroy "+net.networkName);
				net.onDestroy();
			} catch (Throwable e) {
				GameActivity.getMyAnalitics().reportExceptionInThread(e, logTag);
			}
		}
	}
	
	/**
	 * The first network that returns true consumes the press. Because HashMap order is not fixed,
	 * which network is asked first is not defined.
	 */
	public boolean onBackPressed() {
		for (AdNetwork net : networks.values()) {
			try {
				Log.d(logTag, "onBackPressed "+net.networkName);
				if(net.onBackPressed()) return true;
			} catch (Throwable e) {
				GameActivity.getMyAnalitics().reportExceptionInThread(e, logTag);
			}
		}
		return false;
	}
	
	/**
	 * Returns true only when the delay has passed and at least one network listed in priority is
	 * registered and ready.
	 */
	public boolean canShowInterstitial(){
		if(System.currentTimeMillis()-lastAdShownTime<minDelayMs) {
			Log.d(logTag, "AD delay time.");
			return false;
		}
		
		boolean canShowInterstitialAd=false;
		for (int i=0;i<priority.size();i++) {
			AdNetwork network= networks.get(priority.get(i));
			if(network==null) continue;
			if(network.ready)canShowInterstitialAd=true;
		}
	return canShowInterstitialAd;
	}
	
	/**
	 * The delay check here repeats the one inside canShowInterstitial. The show itself runs on the
	 * UI thread.
	 */
	public void showInterstitial(){
		
		Log.d(logTag, "showAD");	
		
		if(GameActivity.VR_MODE){
			Log.d(logTag, "Cant show ads in VR mode!");	
			return;
		}
		
		if(System.currentTimeMillis()-lastAdShownTime<minDelayMs) {
			Log.d(logTag, "AD delay time.");
			return;
		}
		
		if(!canShowInterstitial()){
			Log.d(logTag, "canShowInterstitialAd==false");
			return;
		}
				
		GameActivity.getActivity().runOnUiThread(new Runnable() {
			@Override
		    public void run() {
		    	try {
		    		for (int i=0;i<priority.size();i++) {
		    			AdNetwork network= networks.get(priority.get(i));
		    			if(network!=null && network.ready){
		    				Log.d(logTag, "show ads:"+network.networkName);
		    				boolean r = network.show();
		    				GameActivity.getMyAnalitics().sendEvent(logTag, network.networkName);
		    				// The time is recorded even when show() returns false, so the next
		    				// attempt still waits minDelayMs.
		    				lastAdShownTime=System.currentTimeMillis();
		    				if(!r) Log.d(logTag, "ad return false");
		    				return;
		    			}
		    			// Logs each skipped entry, either an unregistered key or a network that is
		    			// not ready.
		    			Log.d(logTag, "ad:"+(network==null?i+"==null":network.networkName+" not ready"));
					}
		    	} catch (Error | Exception e) {GameActivity.getMyAnalitics().reportException(e);}
		    }
		});
	}
}
