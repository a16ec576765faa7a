/*
 * Drives one banner ad slot on behalf of a host AdView. Parsed ad fields arrive through the Add*
 * methods into one shared AdverTiseInfoBean, and ImageFileSave caches the ad image on disk.
 * EndOperator then either reports the server's error code to the listener or posts updateResults,
 * which shows the ad. Image ads are drawn into two SDKView panels that flip with a two-phase 3D
 * animation, while ad type 6 goes to an SDKWebView whose page load is watched by a
 * LoadingTimeoutTask with limited retries. After each display, SetRotateTimer reposts the host's
 * runnable on mHandler to drive the next rotation.
 */
package com.dorretec.android.view_old;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Time;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorretec.android.bean.AdverTiseInfoBean;
import com.dorretec.android.listner.ManAdListner;
import com.dorretec.android.network.NetWork;
import com.dorretec.android.network.traceGPS;
import com.dorretec.android.share.InterBannerKey;
import com.dorretec.android.share.ShareUtil;
import com.dorretec.android.util.DisplayUtil;
import com.dorretec.android.util.Logger;
import com.dorretec.android.view.AdView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class AdView_old extends FrameLayout{

	public String mTag = "AdView";
	
	private Context mContext = null;
	private String strAppID = "";
	private int mLocationType = 0;
	private String mUserAge = "";
	private String mUserGender = "";
	private boolean mIsTimeCheck = false;
	private long mAppStartTime = 0;
	private long mAppEndTime = 0;
	private int m_displayWidth = 0;
	private int m_displayHeight = 0;
	private String m_strOsversion = null;
	private String m_strDeviceID = null;
	private final String m_strOS = "3"; // OS Code (Android:3)
	
	/**
	 * Evaluated once per instance: when ShareUtil.mversion is 0 the suffix is empty, so the
	 * rolling, click, destroy and exception reports then carry no e_version parameter.
	 */
	private final String m_e_version = ShareUtil.mversion == 0 ? "" : "&e_version=1";
	
	/* GPS 정보 수집시 활성화 시킬 것 */
	private boolean mIsGPSUse = false;	// 기본 비활성화
		
	/**
	 * Delay in milliseconds before the host runnable runs again. SetRotateTimer overwrites it from
	 * the bean's rotate time in seconds, so "15" gives 15000, and falls back to 10000 when the
	 * bean gives no time.
	 */
	private int mRotationTime = 10000;
	
	private boolean mfinNetWork = true;
	
	/**
	 * Flips between 0 and 5 on every RotationImage call.
	 */
	private int nTestIdx = 0;
	/**
	 * Report endpoints built on ShareUtil.Domain; each sender appends a path that starts with "/"
	 * and the app ID, followed by a query string.
	 */
	private final String URL_ImgTAG = ShareUtil.Domain + "/sdk.mezzo";
	private final String URL_ReachTAG = ShareUtil.Domain + "/mansdk.mezzo";
	private String URL_TAG = "";
	private final String URL_RETURN =  ShareUtil.Domain + "/sdkreturn.mezzo"; 
	private final String URL_CLICK = ShareUtil.Domain + "/sdkclk.mezzo";
	private final String URL_CLICK2 = ShareUtil.Domain + "/click.mezzo";
	private final String URL_DESTROY = ShareUtil.Domain + "/appanal.mezzo";
	private final String URL_EXCEPTION = ShareUtil.Domain + "/excep.mezzo";
	private final String URL_EXCEPTION2 = ShareUtil.Domain + "/ex_reload.mezzo";
	private final String URL_EXCEPTION3 = ShareUtil.Domain + "/img_reload.mezzo";
	

	/**
	 * Cached images live in CANONICAL_PATH + MEZZO_DIRECTORY + app ID + MEZZO_IMAGE with no
	 * separator before MEZZO_IMAGE, so app ID A1 gives a directory ending in "A1image".
	 * ImageFileSave and RotationImage each build this path, so both must change together.
	 */
	private final String MEZZO_DIRECTORY = "/mezzo/";
	private final String MEZZO_IMAGE = "image";
	/**
	 * Used both as the buffer size of the download streams and as the chunk size in copy.
	 */
	private final int IO_BUFFER_SIZE = 4 * 1024;
	private String CANONICAL_PATH = "";
	private AdView mAdView;
	/**
	 * Main-looper handler used by EndOperator to post updateResults, so RotationImage creates and
	 * changes views on the UI thread.
	 */
	private Handler SendMsghandler = new Handler(Looper.getMainLooper());
	
	/**
	 * Handed to RotationImage and SendRollingInfoToServer and returned by GetPresentImageStatus;
	 * nothing in this class changes it from 0.
	 */
	private int nFileIdx = 0;
	/**
	 * The host AdView's runnable is scheduled on this handler; SetRotateTimer, EndOperator,
	 * StopService and the dialog's cancel button remove or repost it here.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());					// advertising return message
	private Runnable mRunnable = null;

	/**
	 * Filled field by field by the Add* methods and read by EndOperator, RotationImage, the click
	 * handlers and every report builder; nothing in this class clears it between ads.
	 */
	private AdverTiseInfoBean adverInfoBean = new AdverTiseInfoBean();		// advertising data information 

	private NetWork network = null;											// network management(check)

	private ImageSwitcher m_imageSwitcher = null;
	private boolean mIsClick = false;
	
	private boolean mDebug = false;											// log check(default: false)
	private int mConnectTimeOut = 3000;										// request http connection timeout
	private int mReadTimeOut = 5000;										// request read timeout
	
	// SDKView Set
	private SDKView mSdkView1 = null;
	/**
	 * The two panels alternate during the flip: mSdkView1 draws inside image1 and mSdkView2 inside
	 * image2, and both containers come from the host AdView through Initalize.
	 */
	private SDKView mSdkView2 = null;
	private SDKWebView mSdkWebView = null;
	private RelativeLayout image1 = null;
	private RelativeLayout image2 = null;
	
	// SDKView Animation Size
	private boolean isFirstImage = true;	// default imageView one
	/**
	 * True while the first half of a flip runs; mAnimlistener reads it to decide whether to start
	 * the second half or to finish the cycle and set the timer.
	 */
	private boolean bAnimStart = true;		// default animation is start
	private Drawable mSdkDrawable = null;	// SDK default Draw
	/**
	 * Filled asynchronously by getIconImage for ad type 3; types 1, 2 and 5 reset it to null so
	 * setChangeType hides the icon column.
	 */
	private Drawable sdkIcon = null;
	private Drawable manIcon = null;
	/**
	 * Decoded on a worker thread by getReloadImage; stopLoadingTimeout sends it to
	 * mReloadImageHandler once the web retries run out.
	 */
	private Drawable mBannerDrawable = null;
	
	/**
	 * Title and content lines shown by the panels; types 1 and 5 clear them, types 2 and 3 copy
	 * them from the bean.
	 */
	private String sdkTopTxt = "";
	private String sdkBottomTxt = "";
	
	
	
	private boolean isButtonAnim = false;
	private boolean isErrorState = false; 	// Error:SDKView Disable, Default:false
	
	// Device Info
	private String mdeviceVersion = "";
	private String mdeviceModel = "";
	/**
	 * Third part of the User-Agent header that every request here sends, after the model and the
	 * release string.
	 */
	private String mdeviceOS = "Android OS";
	
	// SDKView Animation option value
	private boolean isFirstShow = true;
	/**
	 * isFirstShow makes the very first flip take 1 ms and skip the second half. isFirstWebShow
	 * makes the first web rotation only start the timer, because the SDKWebView constructor has
	 * already loaded the content.
	 */
	private boolean isFirstWebShow = true;
	/**
	 * Dismissed by StartService, StopService and createAlertDlgAdvertise, so at most one ad dialog
	 * from this view is open at a time.
	 */
	private AlertDialog mAlertDlg = null;
	
	// Back Strech => back graound image strech
	private int nBackStrech = 1;
	
	/**
	 * Fully transparent ARGB colour used for the web view and its root when the ad gives no text
	 * colour.
	 */
	private String initColor = "#00000000";
	// Advertising Listener create
	private ManAdListner mManListner = null;
	
	// ad_type 2 and 3 call fix size
	private int mSizeHeight = 100;
	/**
	 * getSDKHeight scales mBaseHeight by densityDpi / mBaseDensity, so a 320 dpi screen gives 50 *
	 * 2 = 100 pixels for the web banner's height.
	 */
	private int mBaseDensity = 160;
	private int mBaseHeight = 50;
	
	// manlogo status (default:true)
	private boolean bShowLogo = true;
	/**
	 * Set by isAnimateImageBanner; RotationImage and postHandler consult the host's
	 * mAdView.bAnimate rather than this field.
	 */
	private boolean bAnimate = true;
	/**
	 * When true, panel touches return false and setController returns true without acting, so taps
	 * open nothing.
	 */
	private boolean bPointLockerMode = false;
	
	// reload image request data
	private long mreload_time = 2L; // 2초 선언
	/**
	 * mreload_time is in seconds and serves as both the retry delay for image ads and the web load
	 * timeout. mreload_count caps the retries, and mcur_reload_count counts the failures in a row,
	 * shared by the image and web paths.
	 */
	private int mreload_count = 3;
	private int mcur_reload_count = 0;
	
	/**
	 * Stores only the context; mAdView, network and the cached settings stay unset, so the methods
	 * that use them need the five-argument constructor.
	 */
	@SuppressWarnings("deprecation")
	public AdView_old(Context context){
		super(context);
		mContext = context;
		
	}
	
	/**
	 * Copies the cache path, GPS and debug flags, URL tag, display size and user age and gender
	 * from the host, then derives device info and fetches the listener and containers through
	 * Initalize(true).
	 */
	public AdView_old(Context context, String appID, AdView adView, int backstrech, int locationType){
		super(context);
		mAppStartTime = System.currentTimeMillis();
		mContext = context;	
		CANONICAL_PATH = adView.getCANONICAL_PATH();
		
		mContext = context;
		mAdView = adView;
		network = new NetWork(context);
		nBackStrech = backstrech;
		mLocationType = locationType;
		strAppID = appID;
		mIsGPSUse = adView.ismIsGPSUse();
		mDebug = adView.ismDebug();
		URL_TAG = adView.getURL_TAG();
		m_displayWidth = adView.getM_displayWith();
		m_displayHeight = adView.getM_displayHeight();
		mUserAge = adView.getUserAge();
		mUserGender = adView.getUserGender();
		// Must follow the display-size copy, because GetDeviceInfo picks its resolution suffix
		// from m_displayWidth.
		GetDeviceInfo();
		Initalize(true);
		
	}
	

	
	
	/*SDK Use Start Notify method
	*/	
	public void StartService(){
		// Closes any open ad dialog, then restarts the start time from which
		// AppDestroyReportToServer measures duration.
		if(mAlertDlg != null)
		{
			mAlertDlg.dismiss();
			mAlertDlg = null;
		}
		if(mDebug)
			Log.d("ADSDK", "StartService() mHandler : " + mHandler);
		
		mAppStartTime = System.currentTimeMillis();
		
	}
	
	/*SDK Use Exit Notify method 
	 * */
	public void StopService(){
		
		if(mAlertDlg != null)
		{
			mAlertDlg.dismiss();
			mAlertDlg = null;
		}
		
		if(mDebug)
			Log.d("ADSDK", "StopService() mHandler : " + mHandler);
		// Removing the host runnable cancels the pending rotation, so no further ad is shown until
		// something reposts it; GPS tracing is stopped only when it was enabled.
		if(mHandler != null)
		{
			mHandler.removeCallbacks(mAdView.getmRunnable());
			if(mIsGPSUse) {
				traceGPS.GpsTraceStop();
			}
		}
		
		// Cancels the web page-load timeout task so a late timeout can't trigger a reload after
		// stopping.
		if(mSdkWebView != null)
			mSdkWebView.stopService();
	}


	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}


	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	
	/**
	 * Recycles the bitmaps held by both panels; after this their images can't be drawn again, so
	 * it belongs at teardown.
	 */
	public void finalizeAdView()
	{
		
		if(mSdkView1 != null)
			mSdkView1.finalizeSDKView();
		if(mSdkView2 != null)
			mSdkView2.finalizeSDKView();
		
	}
	/*Advertising Url Mapping index Initalize
	 * */
	public void Initalize(boolean isNetwork)
	{
		// Re-reads the listener and both panel containers from the host, so calling it again picks
		// up a listener set on the host after construction.
		mfinNetWork = isNetwork;
		mManListner = mAdView.getmManListner();
		
		image1 = mAdView.getImage1();
		image2 = mAdView.getImage2();
		
	}
	
	/**
	 * Empty or null URLs are ignored; the fallback image is downloaded in the background only when
	 * the host's media type is 1.
	 */
	protected void Reload_ImageRequest(String url)
	{
		
		if(url == null || url.length() <= 0)
			return;
		
		if(mAdView.getMedia_type() == 1)
		{
			getReloadImage(url);
		}
		
	}
	
	/**
	 * Downloads the ad image into the per-app cache directory unless the ad is HTML (path type
	 * HTML or ad type 6). While scanning the directory it deletes files whose stored end time has
	 * passed. A file already cached under the same name stops the download.
	 */
	protected void ImageFileSave(String fileUrl, String fileName)
	{
		// webview , html type
		if(adverInfoBean != null)
		{
			String ptype = adverInfoBean.getPath_type();
			if(ptype != null && ptype.length() > 0)
			{
				if(ptype.equalsIgnoreCase("HTML"))
					return;
			}
			
			if(adverInfoBean.getAd_type() != null && adverInfoBean.getAd_type().length() > 0)
			{
				// A non-numeric ad type throws here, outside the try block, and the exception
				// reaches the caller.
				int nType = Integer.parseInt(adverInfoBean.getAd_type());
				if(nType == 6) // html type
					return;
			}
			
		}
		
		if(fileUrl == null || fileUrl.length() <= 0)
			return;
		
		// 광고 이미지를 내려받아 앱 디렉터리에 파일로 저장한다
		
		String s = fileName.trim();
		// For app ID A1 this is CANONICAL_PATH + MEZZO_DIRECTORY + "A1image"; RotationImage reads
		// from the same place.
		String dir = CANONICAL_PATH + MEZZO_DIRECTORY + strAppID + MEZZO_IMAGE + "";	
		File file = new File(dir);
		BufferedInputStream in;
		BufferedOutputStream out;
		URLConnection connection;

		// listFiles returns null when the directory doesn't exist yet, which skips the scan. A
		// same-named file, compared case-insensitively, means the image is already cached.
		// Returning there also leaves any files listed after it unpurged until the next call.
		File[] filelist = file.listFiles();
		if (filelist != null) {
			for (int i = 0; i < filelist.length; i++) {
				if (ImgDelAfterDateCheck(filelist[i].getName()) == true) {
					new File(dir, filelist[i].getName()).delete();
					continue;
				}
				if (filelist[i] != null) {
					if (filelist[i].getName().equalsIgnoreCase(s)) {
						return;
					}
				}
			}// for
		}// if

		try {
			// The resolved file must stay inside the cache directory, so a file name such as ../x
			// that resolves elsewhere returns without downloading.
			if (!isInsideDirectory(new File(dir), new File(dir, s)))
				return;

			connection = new URL(fileUrl).openConnection();

			// The same model, release, OS name and SDK marker header is sent by every request in
			// this class.
			String header = mdeviceModel + " " + mdeviceVersion + " "
					+ mdeviceOS + " MezzoSDKVer=1.0";
			connection.setRequestProperty("User-Agent", header);
			connection.setConnectTimeout(mConnectTimeOut);
			connection.setReadTimeout(mReadTimeOut);
			in = new BufferedInputStream(connection.getInputStream(),
					IO_BUFFER_SIZE);

			// The whole image is collected in memory before anything is written, so a failed or
			// timed-out download leaves no partial file on disk.
			final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);
			try {
				copy(in, out);
			} finally {
				in.close();
			}
			out.flush();
			final byte[] data = dataStream.toByteArray();

			File appdir = new File(dir);
			appdir.mkdirs();

			
			File adFile = new File(appdir, s);
			// Writes only when no regular file exists at the path, and records the end time only
			// after writing, so an existing file keeps its earlier expiry.
			if (!adFile.isFile()) {
				adFile.createNewFile();
				FileOutputStream fileStream = new FileOutputStream(adFile.getAbsolutePath());
				try {
					fileStream.write(data);
				} finally {
					fileStream.close();
				}
				
				// SetPreference parses the end time as a number; a null or non-numeric value
				// throws after the file is written and lands in the catch below, leaving that file
				// with no expiry record.
				SetPreference(s, adverInfoBean.getEnddatetime());

			}

			out.close();
		} catch (Exception e) {
			// Network, timeout, I/O and parse failures are only logged; RotationImage later finds
			// no file and goes down its retry path.
			e.printStackTrace();
			if (mDebug) Log.e("ADSDK", "Failed to grab image : " + e.toString());
		}
	}
	
	/**
	 * Compares canonical paths with a trailing separator on the base, so /d/A1image/x.png is
	 * inside /d/A1image while /d/A1image2/x.png is not.
	 */
	private boolean isInsideDirectory(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}
	
	/**
	 * Copies until read returns -1, writing only the bytes actually read each pass; closing both
	 * streams is left to the caller.
	 */
	private void copy(InputStream in, OutputStream out) throws IOException {
		byte b[] = new byte[IO_BUFFER_SIZE];
		int read;
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}
	
	/**
	 * Dispatches on the parsed error code. "0" posts updateResults to the main looper to show the
	 * ad, codes 1 to 5 map to the listener's InterBannerKey failures, and an empty or null code
	 * does nothing.
	 */
	protected void EndOperator()
	{
		
		if(adverInfoBean != null)
		{
			String errorCode = adverInfoBean.getError_code();
			if(errorCode != null && errorCode.length() > 0)
			{
				
				if(adverInfoBean.getError_code().equalsIgnoreCase("0"))
				{	
				    // Posted rather than called, because RotationImage creates and changes views
				    // and must run on the UI thread.
				    SendMsghandler.post(updateResults);
				}
				else
				{
					if(errorCode.equalsIgnoreCase("1"))
					{
						if(mManListner != null) mManListner.onFailedToReceive(mAdView, InterBannerKey.MAN_API_TYPE_ERROR);
					}
					else if(errorCode.equalsIgnoreCase("2"))
					{
						if(mManListner != null) mManListner.onFailedToReceive(mAdView, InterBannerKey.MAN_APP_ID_ERROR);
					}
					else if(errorCode.equalsIgnoreCase("3"))
					{
						if(mManListner != null) mManListner.onFailedToReceive(mAdView, InterBannerKey.MAN_WINDOW_ID_ERROR);
					}
					else if(errorCode.equalsIgnoreCase("4"))
					{
						if(mManListner != null) mManListner.onFailedToReceive(mAdView, InterBannerKey.MAN_ID_BAD);
					}
					else if(errorCode.equalsIgnoreCase("5"))
					{
						if(mManListner != null) mManListner.onFailedToReceive(mAdView, InterBannerKey.MAN_ID_NO_AD);
					}	
					
					// Any non-zero code, mapped or not, removes the host's scheduled rotation, so
					// no more ads are requested until it is reposted.
					if(mHandler != null)
						mHandler.removeCallbacks(mAdView.getmRunnable());
				}
			}
		}
		
		return;
	}
	
	
	/**
	 * Shows the bean's current ad and returns whether that worked; updateResults sends the rolling
	 * report only on true. Type 4 returns at once and type 6 goes to the web view. Other types
	 * decode the cached file, size it, then either start the flip or update mSdkView1 directly.
	 * Failures retry after mreload_time seconds, up to mreload_count times.
	 */
	private boolean RotationImage(ImageSwitcher imageSwitcher, int nIndex)
	{
		
		boolean bsuccess = true;
		isErrorState = false;
		int nType = 0;
				
		// Alternates nTestIdx between 0 and 5 on each call.
		if(nTestIdx == 5)
			nTestIdx = 0;
		else
			nTestIdx = 5;
		
		if(adverInfoBean != null)
		{
			if(adverInfoBean.getAd_type() != null && adverInfoBean.getAd_type().length() > 0)
			{
				// Integer.parseInt throws on a non-numeric ad type; that exception is not caught
				// in this method.
				nType = Integer.parseInt(adverInfoBean.getAd_type());
				
				if(nType == 4)
					return bsuccess;
				
				// Web ads hide both image panels. The web view is created once: path type HTML
				// loads the string as markup (bType false), and any other or missing path type
				// loads it as a URL.
				if(nType == 6) // webview
				{
					if(mSdkWebView != null)
						mSdkWebView.setVisibility(View.VISIBLE);
					if(mSdkView1 != null)
						mSdkView1.setVisibility(View.GONE);
					if(mSdkView2 != null)
						mSdkView2.setVisibility(View.GONE);
					
					if(mSdkWebView == null)
					{
						// changeURL
						String ptype = adverInfoBean.getPath_type();
						
						if(ptype != null && ptype.length() > 0)
						{
							if(ptype.equalsIgnoreCase("HTML"))
								mSdkWebView = new SDKWebView(mContext, adverInfoBean.getImgpath(), false, adverInfoBean.getText_color());
							else
								mSdkWebView = new SDKWebView(mContext, adverInfoBean.getImgpath(), true, adverInfoBean.getText_color());
						}
						else
							mSdkWebView = new SDKWebView(mContext, adverInfoBean.getImgpath(), true, adverInfoBean.getText_color());
						
						// Created and added to the host only once; later type-6 ads reach the same
						// view through changeURL in RotationAnimationWebView.
						mSdkWebView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
						mAdView.addView(mSdkWebView);
					}
					
					// House "0" reports false to onChargeableBannerType and any other non-empty
					// value reports true; a null or empty house reports nothing.
					String house = adverInfoBean.getHouse();
					if(house != null && house.length() > 0)
					{
						if(house.equalsIgnoreCase("0"))
						{
							if(mManListner != null)
							{
								mManListner.onChargeableBannerType(mAdView, false);
							}								
						}
						else // 하우스
						{
							if(mManListner != null)
							{
								mManListner.onChargeableBannerType(mAdView, true);
							}
						}
					}
						
					
					if(mSdkView1 != null)
						mSdkView1.setVisibility(View.GONE);	
					if(mSdkView2 != null)
						mSdkView2.setVisibility(View.GONE);
					RotationAnimationWebView();
					
					// Code 0 sent through onFailedToReceive serves as the success notice; the
					// image paths send the same code.
					if(mManListner != null)		mManListner.onFailedToReceive(mAdView, 0);
					
					// The web path counts as a success as soon as loading begins, resetting the
					// shared retry counter; slow loads are handled later by LoadingTimeoutTask.
					mcur_reload_count = 0;
					return true;
					
				}
				else
				{
					if(mSdkWebView != null)
						mSdkWebView.setVisibility(View.GONE);
					if(mSdkView1 != null)
						mSdkView1.setVisibility(View.VISIBLE);
					if(mSdkView2 != null)
						mSdkView2.setVisibility(View.VISIBLE);
				}
			}
			
			// The same house report for non-web ads, also reached when the ad type is empty.
			String house = adverInfoBean.getHouse();
			if(house != null && house.length() > 0)
			{
				if(house.equalsIgnoreCase("0"))
				{
					if(mManListner != null)
					{
						mManListner.onChargeableBannerType(mAdView, false);
					}								
				}
				else // 하우스
				{
					if(mManListner != null)
					{
						mManListner.onChargeableBannerType(mAdView, true);
					}
				}
			}
		}
		
		// Stays true unless a display branch finishes; a missing, undecodable or out-of-directory
		// file, or any exception, leaves it true and leads to the retry block.
		boolean isError = true;
		String imgName = adverInfoBean.getFilename().trim();
		final String filePath = CANONICAL_PATH +  MEZZO_DIRECTORY + strAppID + MEZZO_IMAGE + "/" + imgName;
		
		try
		{
			// A file name that resolves outside the cache directory is handled as a missing file,
			// so it goes through the retry path too.
			if(!isInsideDirectory(new File(CANONICAL_PATH + MEZZO_DIRECTORY + strAppID + MEZZO_IMAGE), new File(filePath)))
				throw new FileNotFoundException(filePath);
			
			FileInputStream fileinputStream = new FileInputStream(filePath);		
			
			if(fileinputStream != null){				
				Bitmap bitmap = BitmapFactory.decodeStream(fileinputStream);
				// A file that opens but doesn't decode is deleted, so a later ImageFileSave call
				// can download it again.
				if(bitmap != null){
					
					// With stretch enabled the view's background becomes the image's top-left
					// pixel, so space beside a narrower banner takes that edge colour.
					if(nBackStrech != 0) 
						setBackGround(bitmap);
		
					// ad_type 2, 3 일경우 resizing 하기 위해 목표너비와 높이를 정의함.			
					int bitmapWidth = bitmap.getWidth();
					int bitmapHeight = bitmap.getHeight();
					
					// Types 2 and 3 are laid out as if the image were 640 x mSizeHeight, that is
					// 640 x 100, whatever size the file has.
					if(nType == 2 || nType == 3)
					{
						
						bitmapWidth = 640;
						bitmapHeight = mSizeHeight;
					}
					
					// 화면의 가로, 세로 중 짧은 쪽을 기준 너비로 사용
					int tempWidth = m_displayWidth;
					int tempHeight = m_displayHeight;
					// Uses the shorter display side as the target width, so a 1920 x 1080
					// landscape screen gives 1080.
					if(tempHeight < tempWidth)
						tempWidth = tempHeight;
					
					// Scales the height to keep the aspect ratio at the target width. A 640 x 100
					// image on 1080 scales by 1.6875 to 168; a 1280 x 200 image divides by 1.185
					// to 168; an image as wide as the target keeps its height.
					int height = 0;
					if(bitmapWidth < tempWidth)
					{
						// Tests the decoded width, not bitmapWidth, so a real image 100 pixels
						// wide or less keeps its unscaled height, even for types 2 and 3.
						if(bitmap.getWidth() > 100)	
						{
							float val = (float)tempWidth / bitmapWidth;
							height = (int)(bitmapHeight * val);
						}
						else
							height = bitmapHeight;
					}
					else if(bitmapWidth > tempWidth)
					{
						float val = (float)bitmapWidth / tempWidth;
						height = (int )(bitmapHeight / val);
					}
					else height = bitmapHeight;
										
					// Types 2 and 3 draw the top-left pixel stretched to display width x
					// mSizeHeight, a solid block behind the text; every other type draws the
					// bitmap itself.
					if(nType == 2 || nType == 3)
					{
						mSdkDrawable = getBackStrech(bitmap, m_displayWidth, mSizeHeight);
					}
					else
					{
						mSdkDrawable = new BitmapDrawable(bitmap);
					}
					
					
					
					// Animated mode creates the panels with no image; mFlipRunnable puts
					// mSdkDrawable on whichever panel is about to turn into view.
					if(mAdView.bAnimate) // true: animation
					{
						if(mSdkView1 == null)
						{
							mSdkView1 = new SDKView(mContext, null, image1, null, "", "", tempWidth, height, adverInfoBean.getText_color());
							mSdkView1.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
							mAdView.addView(mSdkView1);
						}	
						
						if(mSdkView2 == null)
						{
							mSdkView2 = new SDKView(mContext, null, image2, null, "", "", tempWidth, height, adverInfoBean.getText_color());
							mSdkView2.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
							mAdView.addView(mSdkView2);
						}
						
						// Both panels are resized on every rotation because each ad can have a
						// different height.
						mSdkView1.setBaseLayoutParm(tempWidth, height);
						mSdkView2.setBaseLayoutParm(tempWidth, height);
						
						// Sets the icon and text for the ad type: 1 and 5 show only the image, 2
						// adds title and content, 3 also fetches an icon, and 4 keeps the previous
						// values.
						if(adverInfoBean != null && adverInfoBean.getAd_type() != null && adverInfoBean.getAd_type().length() > 0)
						{
							switch(Integer.parseInt(adverInfoBean.getAd_type())) {
							case 1:
									sdkIcon = null;
									sdkTopTxt = "";
									sdkBottomTxt = "";									
								break;
							case 2:
									sdkIcon = null;
									sdkTopTxt = adverInfoBean.getText_title();
									sdkBottomTxt = adverInfoBean.getText_content();
								break;
							case 3:
									// getIconImage returns at once and sdkIcon changes only when
									// the download finishes. In animated mode postHandler doesn't
									// refresh the panels, so the new icon can first appear on a
									// later flip.
									getIconImage(adverInfoBean.getIcon_path());	
									sdkTopTxt = adverInfoBean.getText_title();
									sdkBottomTxt = adverInfoBean.getText_content();
								break;
							case 4:
								break;
							case 5:
									sdkIcon = null;
									sdkTopTxt = "";
									sdkBottomTxt = "";
								break;
							}						
						}
						
						// A real ad replaces the placeholder set by SetDefaultImage.
						if(default_iv != null && default_iv.getVisibility() == View.VISIBLE)
							default_iv.setVisibility(View.GONE);
						if(mManListner != null)		mManListner.onFailedToReceive(mAdView, 0);
						
						isError = false;
						// Starts the first half of the flip; the next rotation is scheduled only
						// after the flip completes, from mAnimlistener or mFlipRunnable.
						applyRotation(0, 90);
						
					} // animation true
					else // animation false
					{
						// Without animation only mSdkView1 is used: created with the drawable
						// once, then given each new drawable in place, with the timer set right
						// away.
						if(mSdkView1 == null)
						{
							mSdkView1 = new SDKView(mContext, mSdkDrawable, image1, null, "", "", tempWidth, height, adverInfoBean.getText_color());
							mSdkView1.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
							mAdView.addView(mSdkView1);
						}	
						else
						{
							mSdkView1.setSDKImageDraw(mSdkDrawable);
						}
						
						mSdkView1.setBaseLayoutParm(tempWidth, height);
						
						if(adverInfoBean != null && adverInfoBean.getAd_type() != null && adverInfoBean.getAd_type().length() > 0)
						{
							switch(Integer.parseInt(adverInfoBean.getAd_type())) {
							case 1:
									sdkIcon = null;
									sdkTopTxt = "";
									sdkBottomTxt = "";									
								break;
							case 2:
									sdkIcon = null;
									sdkTopTxt = adverInfoBean.getText_title();
									sdkBottomTxt = adverInfoBean.getText_content();
								break;
							case 3:
									getIconImage(adverInfoBean.getIcon_path());	
									sdkTopTxt = adverInfoBean.getText_title();
									sdkBottomTxt = adverInfoBean.getText_content();
								break;
							case 4:
								break;
							case 5:
									sdkIcon = null;
									sdkTopTxt = "";
									sdkBottomTxt = "";
								break;
							}						
						}
						// Applies icon and text at once; a type-3 icon that arrives later is
						// applied by postHandler.
						mSdkView1.setChangeType(sdkIcon, sdkTopTxt, sdkBottomTxt);
						
						if(default_iv != null && default_iv.getVisibility() == View.VISIBLE)
							default_iv.setVisibility(View.GONE);
						if(mManListner != null)		mManListner.onFailedToReceive(mAdView, 0);
						
						isError = false;
						SetRotateTimer();	
					}		
				}
				else
					new File(filePath).delete();

				fileinputStream.close();
			}
		}catch (Exception e) {
			if(mDebug) Log.e("ADSDK", "No search image file - try again , request to network! : " + e.toString());
		}
		
		// Failure handling with the defaults (3 retries, 2 seconds): the first three failures
		// reschedule after 2 s; the fourth reports -900 to the listener and stops the host
		// service. One success resets the count to 0.
		if(isError){
			isErrorState = true;
			
			bsuccess = false;
			
			mcur_reload_count++;
			
			if(mcur_reload_count <= mreload_count)
			{
				// This overwrites the ad's own rotate time, so SetRotateTimer uses the retry delay
				// (2 gives 2000 ms) until new data sets it again.
				adverInfoBean.setRotatetime(mreload_time + "");
				SetRotateTimer();
			}
			else
			{
				if(mManListner != null) mManListner.onFailedToReceive(mAdView, -900);
				mAdView.StopService();
			}
		}
		else
			mcur_reload_count = 0;
		return bsuccess;
	}
	
	// Sending advertising destroy(application of finish) log report (server)
	// Server URL : URL_DESTROY + "/" + appid + parameters
	private void AppDestroyReportToServer()
	{
		// Reports how long the ad view ran, in whole seconds; without time checks, or after one
		// report already reset the start, the duration is 0.
		String appid = GetAppID();
		long durationTime = 0;										// duration second
		
		if(mIsTimeCheck) {
			if(mAppStartTime != 0)
			{
				mAppEndTime = System.currentTimeMillis();

				// Start at 10,000 ms and end at 75,500 ms gives 65 seconds. The start is then
				// zeroed, so another report before StartService sends 0.
				durationTime = (mAppEndTime - mAppStartTime)/1000;	// synchronization
			
				mAppStartTime = 0;
			}
		}
		
		// Drops the app ID's last character before it goes into the path; an empty ID makes
		// substring throw.
		appid = appid.substring(0, appid.length() - 1);
		String params = ShareUtil.getGoogleAdvertiseIDParameter2(mContext);
		final String strParam = "/" + appid
				+ "?" + params
			    + "&os=" + m_strOS
			    + "&age=" + mUserAge
			    + "&gender=" + mUserGender
			    + "&duration=" + durationTime
			    + m_e_version;
		// When offline the report is skipped outright; nothing is queued to send later.
		if(network.IsNetWorkConnected())
		{
			// Sent on a new thread because it blocks on the network; only the connection is opened
			// and its stream closed, and the response body is ignored.
			new Thread(new Runnable(){					
				public void run() {
			    	try {				    	
						URL url = new URL(URL_DESTROY + strParam);
						Logger.print(Log.INFO, mTag, URL_DESTROY + strParam);
						URLConnection connection = url.openConnection();
						String header = mdeviceModel + " " + mdeviceVersion + " " + mdeviceOS + " MezzoSDKVer=1.0";
						connection.setRequestProperty("User-Agent", header);
						connection.setConnectTimeout(mConnectTimeOut);
						connection.setReadTimeout(mReadTimeOut);
						InputStream is = connection.getInputStream();
						is.close();
			    	} catch(Exception e) {
			    		e.printStackTrace();
			    		if(mDebug) Log.e("ADSDK", "Failed to AppDestroyReportToServer : " + e.toString());
			    	}		    
				}
			}).start();
		}		
	}
	
	/**
	 * Builds a URL_CLICK2 tracking address from the default path, house, device, OS, user,
	 * position and tracking fields, with a random parameter at the end.
	 */
	private String getClickTag(String param)
	{
		String strParam = null;
		
		// With a non-empty landing URL it is appended as randing_url; otherwise that parameter is
		// left out and only the field order differs.
		if(param != null && param.length() > 0)
		{
			strParam = getDefultUrl() + "&house=" +  adverInfoBean.getHouse() 
					 + ShareUtil.getGoogleAdvertiseIDParameter(mContext)				
					 + ShareUtil.getDeviceInfo(mContext, "1")
					 + "&os=" + m_strOS
					 + "&age=" + mUserAge
			    	 + "&gender=" + mUserGender
			    	 + "&ratitude=" + traceGPS.m_strlatitude 
			    	 + "&longitude=" + traceGPS.m_strlongitude 			    	 
			    	 + adverInfoBean.getTracking()
			    	 + "&randing_url="+ param
			    	 + ShareUtil.getRandParam();
		}
		else
		{
			strParam = getDefultUrl() + "&house=" +  adverInfoBean.getHouse() 
					 + ShareUtil.getGoogleAdvertiseIDParameter(mContext)				
					 + "&os=" + m_strOS
					 + "&age=" + mUserAge
			    	 + "&gender=" + mUserGender
			    	 + "&ratitude=" + traceGPS.m_strlatitude 
			    	 + "&longitude=" + traceGPS.m_strlongitude 
			    	 + ShareUtil.getDeviceInfo(mContext, "1")
			    	 + adverInfoBean.getTracking()
			    	 + ShareUtil.getRandParam();
		}
		
		Logger.print(Log.INFO, mTag, "|||||| : " + getDefultUrl() + "|||||||||||||||");
		return  (URL_CLICK2  + strParam);
	}
	
	/**
	 * Click report sent before opening a target; unlike the rolling report its query has no age or
	 * gender.
	 */
	private void SendClickInfoToServer()
	{
		final String strParam = getDefultUrl() + "&house=" +  adverInfoBean.getHouse() 
				 + ShareUtil.getGoogleAdvertiseIDParameter(mContext)				
				 + ShareUtil.getDeviceInfo(mContext, "1")
				 + "&os=" + m_strOS
		    	 + "&ratitude=" + traceGPS.m_strlatitude 
		    	 + "&longitude=" + traceGPS.m_strlongitude 			    	 
		    	 + adverInfoBean.getTracking()
		    	 + m_e_version;
		
		Logger.print(Log.INFO, mTag, URL_CLICK + strParam);		
		if(network.IsNetWorkConnected())
		{
			new Thread(new Runnable(){					
				public void run() {
			    	try {				    	
						URL url = new URL(URL_CLICK + strParam);
						URLConnection connection = url.openConnection();	
						String header = mdeviceModel + " " + mdeviceVersion + " " + mdeviceOS + " MezzoSDKVer=1.0";
						connection.setRequestProperty("User-Agent", header);
						connection.setConnectTimeout(mConnectTimeOut);
						connection.setReadTimeout(mReadTimeOut);
						InputStream is = connection.getInputStream();
						is.close();
			    	} catch(Exception e) {
			    		if(mDebug) Log.e("ADSDK", "Failed to SendClickInfoToServer : " + e.toString());
			    	}		    
				}
			}).start();
		}	
	}
	
	/**
	 * Reports that an ad was displayed; updateResults calls it only after RotationImage returns
	 * true.
	 */
	private void SendRollingInfoToServer(int nIndex)
	{
		final String strParam = getDefultUrl() + ShareUtil.getGoogleAdvertiseIDParameter(mContext)
				+ "&os=" + m_strOS
				+ "&age=" + mUserAge
		    	 + "&gender=" + mUserGender
		    	 + "&house=" + adverInfoBean.getHouse()
		    	 + "&ratitude=" + traceGPS.m_strlatitude 
		    	 + "&longitude=" + traceGPS.m_strlongitude 
				 + ShareUtil.getDeviceInfo(mContext, "1")				 
				 + adverInfoBean.getTracking()
				 + m_e_version;
		
		Logger.print(Log.INFO, mTag, URL_RETURN + strParam);
		if(network.IsNetWorkConnected())
		{
			new Thread(new Runnable(){					
				public void run() {
			    	try {				    	
						URL url = new URL(URL_RETURN + strParam);
						URLConnection connection = url.openConnection();	
						String header = mdeviceModel + " " + mdeviceVersion + " " + mdeviceOS + " MezzoSDKVer=1.0";
						connection.setRequestProperty("User-Agent", header);
						connection.setConnectTimeout(mConnectTimeOut);
						connection.setReadTimeout(mReadTimeOut);
						InputStream is = connection.getInputStream();
						is.close();
			    	} catch(Exception e) {
			    		if(mDebug) Log.e("ADSDK", "Failed to SendRollingInfoToServer : " + e.toString());
			    	}		    
				}
			}).start();
		}	
	}
	
	/**
	 * Sent by stopLoadingTimeout just before each web reload retry, to the URL_EXCEPTION2
	 * endpoint.
	 */
	private void sendWebViewTimeoutExceptionLog()
	{		
		String strParam = getDefultUrl() + ShareUtil.getGoogleAdvertiseIDParameter(mContext)
		+ "&os=" + m_strOS
		+ "&age=" + mUserAge
    	 + "&gender=" + mUserGender
    	 + "&house=" + adverInfoBean.getHouse()
    	 + "&ratitude=" + traceGPS.m_strlatitude 
    	 + "&longitude=" + traceGPS.m_strlongitude 
    	 + m_e_version;
		
		Logger.print(Log.INFO, mTag, URL_EXCEPTION2 + strParam);
		
		if(network.IsNetWorkConnected())
		{
			new Thread(new Runnable(){					
				public void run() {
			    	try {				    	
						URL url = new URL(URL_EXCEPTION2 + strParam);
						URLConnection connection = url.openConnection();	
						String header = mdeviceModel + " " + mdeviceVersion + " " + mdeviceOS + " MezzoSDKVer=1.0";
						connection.setRequestProperty("User-Agent", header);
						connection.setConnectTimeout(mConnectTimeOut);
						connection.setReadTimeout(mReadTimeOut);						
						InputStream is = connection.getInputStream();
						is.close();
						
			    	} catch(Exception e) {
			    		if(mDebug) Log.e("ADSDK", "Failed to sendIamgeExceptionlog : " + e.toString());
			    	}		    
				}
			}).start();
		}	
	}
	
	/**
	 * Sent once the web retries are exhausted and the fallback image path is taken, to the
	 * URL_EXCEPTION3 endpoint.
	 */
	private void sendWebViewTimeoutExceptionLog_img()
	{		
		String strParam = getDefultUrl() + ShareUtil.getGoogleAdvertiseIDParameter(mContext)
		+ "&os=" + m_strOS
		+ "&age=" + mUserAge
    	 + "&gender=" + mUserGender
    	 + "&house=" + adverInfoBean.getHouse()
    	 + "&ratitude=" + traceGPS.m_strlatitude 
    	 + "&longitude=" + traceGPS.m_strlongitude 
    	 + m_e_version;
		
		Logger.print(Log.INFO, mTag, URL_EXCEPTION3 + strParam);
		
		if(network.IsNetWorkConnected())
		{
			new Thread(new Runnable(){					
				public void run() {
			    	try {				    	
						URL url = new URL(URL_EXCEPTION3 + strParam);
						URLConnection connection = url.openConnection();	
						String header = mdeviceModel + " " + mdeviceVersion + " " + mdeviceOS + " MezzoSDKVer=1.0";
						connection.setRequestProperty("User-Agent", header);
						connection.setConnectTimeout(mConnectTimeOut);
						connection.setReadTimeout(mReadTimeOut);						
						InputStream is = connection.getInputStream();
						is.close();
						
			    	} catch(Exception e) {
			    		if(mDebug) Log.e("ADSDK", "Failed to sendIamgeExceptionlog : " + e.toString());
			    	}		    
				}
			}).start();
		}	
	}
		
	/**
	 * Builds the same ad and image numbers as getDefultUrl by hand and sends them with user and
	 * position fields to URL_EXCEPTION.
	 */
	private void sendImageExceptionLog()
	{		
		String appid = GetAppID();
		String strParam = "/" + appid
				+ "?ads_no=" + adverInfoBean.getAdsno()
				+ "&img_no=" + adverInfoBean.getImgno() 				
				+ ShareUtil.getGoogleAdvertiseIDParameter(mContext)
				+ "&os=" + m_strOS
				+ "&age=" + mUserAge
		    	 + "&gender=" + mUserGender
		    	 + "&house=" + adverInfoBean.getHouse()
		    	 + "&ratitude=" + traceGPS.m_strlatitude 
		    	 + "&longitude=" + traceGPS.m_strlongitude 
		    	 + m_e_version;
		
		Logger.print(Log.INFO, mTag, URL_EXCEPTION + strParam);
		
		if(network.IsNetWorkConnected())
		{
			new Thread(new Runnable(){					
				public void run() {
			    	try {				    	
						URL url = new URL(URL_EXCEPTION + strParam);
						URLConnection connection = url.openConnection();	
						String header = mdeviceModel + " " + mdeviceVersion + " " + mdeviceOS + " MezzoSDKVer=1.0";
						connection.setRequestProperty("User-Agent", header);
						connection.setConnectTimeout(mConnectTimeOut);
						connection.setReadTimeout(mReadTimeOut);						
						InputStream is = connection.getInputStream();
						is.close();
						
			    	} catch(Exception e) {
			    		if(mDebug) Log.e("ADSDK", "Failed to sendIamgeExceptionlog : " + e.toString());
			    	}		    
				}
			}).start();
		}	
	}
	
	/**
	 * Path and query start shared by most reports: app ID A1, ad 7, image 3 give
	 * "/A1?ads_no=7&img_no=3", which is why every caller appends further fields starting with "&".
	 */
	public String getDefultUrl()
	{
		 return "/" + GetAppID()
				 + "?ads_no=" + adverInfoBean.getAdsno()
		    	 + "&img_no=" + adverInfoBean.getImgno();
	}
	
	public int getnBackStrech() {
		return nBackStrech;
	}


	public void setnBackStrech(int nBackStrech) {
		this.nBackStrech = nBackStrech;
	}


	public void setUserAge(String age)
	{
		mUserAge = age;
	}
	
	public void setUserGender(String gender)
	{
		mUserGender = gender;
	}
	
	public void SetDurationTimeCheck(boolean isTimeCheck) {
		mIsTimeCheck = isTimeCheck;
	}
	
	/**
	 * Adds the placeholder ImageView to the host once and reuses it after that; RotationImage
	 * hides it when a real ad is shown.
	 */
	public void SetDefaultImage(int resid)
	{
		isShowDefaultImage = false;
		
		if(default_iv == null)
		{		
			default_iv = new ImageView(mContext);
			mAdView.addView(default_iv);
		}
		default_iv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		default_iv.setScaleType(ImageView.ScaleType.CENTER);
		default_iv.setImageResource(resid);
	}
	
	/**
	 * Private variant with a fixed 480 x 80 size and FIT_XY scaling, so the drawable is stretched
	 * to that box.
	 */
	private void SetDefaultImage(Drawable d)
	{
		if(default_iv == null)
		{
			default_iv = new ImageView(mContext);
			mAdView.addView(default_iv);
		}
		default_iv.setLayoutParams(new LayoutParams(480, 80));	
		default_iv.setScaleType(ImageView.ScaleType.FIT_XY);
		default_iv.setImageDrawable(d);
	}
		
	/**
	 * Overwrites the size copied from the host with the default display's size in pixels.
	 */
	private void GetDisplayInfo()
	{
		Display display = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		m_displayWidth = display.getWidth();
		m_displayHeight = display.getHeight();
	}
	
	/**
	 * Builds m_strOsversion from the release and display width: release "4.4.2" on a 480-wide
	 * screen gives "A4.4_2"; widths other than 240, 320 and 480 use "_1".
	 */
	private void GetDeviceInfo()
	{
		String strVersion = Build.VERSION.RELEASE.toString();
		mdeviceVersion = strVersion;
		mdeviceModel = Build.MODEL;
		
		if(strVersion.length() > 3)
			strVersion = strVersion.substring(0,3);
		
		String strIndex = "";
		if(m_displayWidth == 240){
			strIndex = "_0";
		} else if (m_displayWidth == 320) {
			strIndex = "_1";
		} else if (m_displayWidth == 480) {
			strIndex = "_2";
		} else {
			strIndex = "_1";
		}
		m_strOsversion = "A" + strVersion + strIndex;
	}
	
	/**
	 * Keys drop dots, so "ad.png" is stored as "ad_png" in the "Search_of_endtime" preferences; a
	 * null or non-numeric end time makes parseLong throw.
	 */
	private void SetPreference(String filename, String enddatetime) {
		String s = filename.replace(".", "_");
		Long endtime = Long.parseLong(enddatetime);
		SharedPreferences pref = mContext.getSharedPreferences("Search_of_endtime",Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putLong(s, endtime);
		edit.commit();
	}

	/**
	 * The stored end time is in seconds and is compared in milliseconds: a stored 1,700,000,000
	 * expires once the clock passes 1,700,000,000,000 ms. A missing key reads as 0 and the file is
	 * kept.
	 */
	private boolean ImgDelAfterDateCheck(String filename) {
		String s = filename.replace(".", "_");
		SharedPreferences pref = mContext.getSharedPreferences("Search_of_endtime",Context.MODE_PRIVATE);
		Long savedtime = pref.getLong(s, 0);
		if (savedtime != 0L && (savedtime * 1000) < System.currentTimeMillis())
			return true;
		else
			return false;
	}
	
	public String GetAppID()
	{
		return strAppID;
	}
	
	public int GetPresentImageStatus()
	{
		return nFileIdx;
	}
	

	/*---------------------------------------------------------------------------*/
	/*---------------------- Advertising Data Parsing ---------------------------*/
	/*---------------------------------------------------------------------------*/
	protected void AddVersion(String version)
	{
		// Each Add* call replaces one field of the shared bean; a field absent from a new ad keeps
		// the previous ad's value.
		adverInfoBean.setVersion(version);
	}
	
	protected void AddRotatetime(String rotatetime)
	{
		// Rotate time in seconds as text; SetRotateTimer treats "0" as stop and an empty value as
		// 10 seconds.
		adverInfoBean.setRotatetime(rotatetime);
	}
	
	protected void AddAdsno(String adsno)
	{
		adverInfoBean.setAdsno(adsno);
	}
		
	protected void AddImgno(String imgno)
	{
		adverInfoBean.setImgno(imgno);
	}
		
	protected void AddImgpath(String imgpath)
	{
		adverInfoBean.setImgpath(imgpath);
	}
	
	protected void AddImgPath_type(String path_type)
	{
		adverInfoBean.setPath_type(path_type);
	}
	
	
	protected void AddImpsurl(String impsurl)
	{
		adverInfoBean.setImpsurl(impsurl);
	}
	
	protected void AddClickurl(String clickurl)
	{
		adverInfoBean.setClickurl(clickurl);
	}
	
	protected void AddRandingurl(String randingurl)
	{
		adverInfoBean.setRandingurl(randingurl);
	}
	
	protected void AddClicktype(String clicktype)
	{
		adverInfoBean.setClicktype(clicktype);
	}
	
	protected void AddInterstitial(String interstitial)
	{
		adverInfoBean.setInterstitial(interstitial);
	}
	
	protected void AddFilename(String filename)
	{
		adverInfoBean.setFilename(filename);
	}
	
	protected void AddEnddatetime(String enddatetime)
	{
		// End time in seconds as text, later parsed by SetPreference when the image is cached.
		adverInfoBean.setEnddatetime(enddatetime);
	}
	
	protected void AddAdType(String adType)
	{
		// Parsed as an int by ImageFileSave, RotationImage and the click handlers, so it must be
		// numeric when present.
		adverInfoBean.setAd_type(adType);	
	}
	
	protected void AddHouse(String house)
	{
		adverInfoBean.setHouse(house);	
	}
	
	protected void AddTextTitle(String texttitle)
	{
		adverInfoBean.setText_title(texttitle);	
	}
	
	protected void AddTextContent(String textcontent)
	{
		adverInfoBean.setText_content(textcontent);	
	}
	
	protected void AddTextColor(String textcolor)
	{
		adverInfoBean.setText_color(textcolor);	
	}

	protected void AddIconPath(String iconpath)
	{
		adverInfoBean.setIcon_path(iconpath);	
	}

	protected void AddIconfile(String iconfile)
	{
		adverInfoBean.setIcon_file(iconfile);	
	}
	
	protected void AddErrorCode(String errorCode)
	{
		// EndOperator reads this to choose between showing the ad and reporting a failure.
		adverInfoBean.setError_code(errorCode);
	}
	
	protected void AddTracking(String tracking)
	{
		adverInfoBean.setTracking(tracking);
	}
	
	protected void AddClickOption(String coption)
	{
		// Chooses the click target in the touch handlers and setController, and decides in
		// shouldOverrideUrlLoading whether web links open unchanged (4) or wrapped (6).
		adverInfoBean.setClickoption(coption);
	}
	
	protected void AddReload_Time(String time)
	{
		// Stored directly as seconds; a non-numeric value throws, while null or empty keeps the
		// previous value.
		if(time != null && time.length() > 0)
			mreload_time = Long.parseLong(time);
	}
	
	protected void AddReload_Count(String count)
	{
		// Replaces the retry cap only when a value is given; a non-numeric value throws.
		if(count != null && count.length() > 0)
			mreload_count = Integer.parseInt(count);
	}
	
	protected void AddReload_Image(String img_url)
	{
		adverInfoBean.setRdimg_url(img_url);
	}
	
	/**
	 * First half of the flip, from start to end degrees (0 to 90) about image1's centre with an
	 * accelerating curve; both containers are sized alike by setBaseLayoutParm, so image1's centre
	 * serves for image2 too.
	 */
	private void applyRotation(float start, float end) {
		// Find the center of the container
		
		float centerX = image1.getWidth() / 2.0f;
		float centerY = image1.getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Flip3dAnimation rotation =
			new Flip3dAnimation(start, end, centerX, centerY);
		// The very first ad turns in 1 ms, so it appears almost at once; later flips take 500 ms
		// per half.
		if(!isFirstShow)
			rotation.setDuration(500L);
		else
			rotation.setDuration(1L);
		
		// Keeps the final transformation applied so the panel stays turned away until
		// mFlipRunnable hides it.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(mAnimlistener);

		if (isFirstImage) {
			image1.startAnimation(rotation);
		} else {
			image2.startAnimation(rotation);
		}
		// Tells mAnimlistener that the animation ending next is the first half.
		bAnimStart = true;
		
	}
	
	/**
	 * The first call only starts the timer because the SDKWebView constructor already loaded the
	 * content; later calls make the web view visible, reload with the current path type and reset
	 * the timer.
	 */
	private void RotationAnimationWebView() {
		
		if(!isFirstWebShow)
		{
			if(mSdkWebView != null)
			{
				if(mSdkWebView.mWebView != null)
					mSdkWebView.mWebView.setVisibility(VISIBLE);
				
				// changeURL
				String ptype = adverInfoBean.getPath_type();
				if(ptype != null && ptype.length() > 0)
				{
					if(ptype.equalsIgnoreCase("HTML"))
						mSdkWebView.changeURL(adverInfoBean.getImgpath(), false);
					else
						mSdkWebView.changeURL(adverInfoBean.getImgpath(), true);
				}
				else
					mSdkWebView.changeURL(adverInfoBean.getImgpath(), true);
				
				SetRotateTimer();
			}
		}
		else
		{
			isFirstWebShow = false;
			SetRotateTimer();
		}
	}
	

	/**
	 * Main-looper handler that runs after an icon download; only in non-animated mode does it push
	 * the new icon and text into mSdkView1 before redrawing.
	 */
	private Handler postHandler = new Handler(Looper.getMainLooper()) {
		// 핸들러에서 UI변경을 위임한다.
		@Override
		public void handleMessage(Message msg) {
			if(!mAdView.bAnimate && mSdkView1 != null)
				mSdkView1.setChangeType(sdkIcon, sdkTopTxt, sdkBottomTxt);
			invalidate(); // 화면 갱신
		}
	};
	/**
	 * Written and recycled on getReloadImage's worker thread and recycled again by
	 * finalizeSDKView.
	 */
	Bitmap mReloadBitmap = null;
	
	
	/**
	 * Applies the Drawable carried in msg.obj as the web view's background on the UI thread; a
	 * null message, drawable or web view does nothing.
	 */
	private Handler mReloadImageHandler = new Handler(Looper.getMainLooper()) {
		// 핸들러에서 UI변경을 위임한다.
		@Override
		public void handleMessage(Message msg) {
			if(msg != null)
			{
				Drawable banner = (Drawable) msg.obj;
				if(banner != null)
				{
					if(mSdkWebView != null)
					{
						mSdkWebView.setBackImage(banner);
						invalidate();
					}
				}
			}
			
		}
	};
	
	/**
	 * Decodes the banner.png asset; returns null when the asset can't be opened, after logging in
	 * debug mode.
	 */
	public Drawable getDefaultImage()
	{
		Drawable d = null;
		Bitmap bitmap;
		AssetManager asset = mContext.getAssets();
		
		try {
			InputStream is = asset.open("banner.png");
			bitmap = BitmapFactory.decodeStream(is);
			d = new BitmapDrawable(bitmap);
			is.close();
		} catch (Exception e) {
			if(mDebug) Log.e("ADSDK", "default image load error : " + e.toString());
		}
		
		return d;
	}
	
	/**
	 * Downloads the icon on a new thread and, on success, sets sdkIcon and messages postHandler;
	 * an empty URL does nothing and an undecodable response ends in the catch with sdkIcon
	 * unchanged.
	 */
	public void getIconImage(String url) {
		
		final String urlStr = url;

		if (urlStr.length() > 0) {
			Thread thread = new Thread(new Runnable() {								
				public void run() {
					try {								
						URL url = new URL(urlStr);
						// URL.getContent returns an InputStream for image content, which is why
						// the cast is used.
						InputStream is = (InputStream) url.getContent();
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						is.close();
						bitmap.getWidth();
						bitmap.getHeight();
						if(bitmap != null) {
							sdkIcon = new BitmapDrawable(bitmap);
							Message msg = postHandler.obtainMessage();
							postHandler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			thread.start();
		}

	}
	
	
	/**
	 * Loads the man_icon.png asset on the first call and returns the cached drawable after that;
	 * both type values open the same asset.
	 */
	public Drawable getButtonImage(int type)
	{
		if(manIcon == null)
		{
			AssetManager asset = mContext.getAssets();
			InputStream is;
			try {
				if(type == 0)
					is = asset.open("man_icon.png");
				else
					is = asset.open("man_icon.png");
				Bitmap bitmap = BitmapFactory.decodeStream(is);
			
              manIcon = new BitmapDrawable(bitmap);
              
              is.close();
			} catch (Exception e) {
				if(mDebug) Log.e("ADSDK", "default image load error : " + e.toString());
			}		
		}
		return manIcon;
	}
	
	/*AlertDialog Advertising URL
	 * */
	public void createAlertDlgAdvertise(String title,
			String content, final String url) {

		// Closes any earlier dialog first so only one stays open.
		if (mAlertDlg != null) {
			mAlertDlg.dismiss();
			mAlertDlg = null;
		}

		mAlertDlg = new AlertDialog.Builder(mContext).setCancelable(true)
				.setTitle(title).setMessage(content)
				.setPositiveButton("이동", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
						mContext.startActivity(intent);
						dialog.dismiss();
					}
				}).setNegativeButton("취소",new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {

						// Check for suspend ad
						// Advertise reactive advertising
						if (mHandler != null) {
							// Cancelling replaces the pending host runnable with one that runs
							// after 100 ms, so rotation resumes almost at once.
							mHandler.removeCallbacks(mAdView.getmRunnable());
							mHandler.postDelayed(mAdView.getmRunnable(), 100);
						}
						dialog.cancel();
					}
				}).show();
	}
	
	/**
	 * Copies the top-left pixel into a 1 x 1 bitmap; as a background drawable it is stretched over
	 * the whole view, giving a solid edge colour.
	 */
	public void setBackGround(Bitmap originBitmap)
	{
		Drawable drawable;
		Bitmap bitmap;
		if(originBitmap != null)
		{
			bitmap = Bitmap.createBitmap(originBitmap, 0, 0, 1, 1);
			drawable = new BitmapDrawable(bitmap);
			setBackgroundDrawable(drawable);	
        }
	}
	
	/*==============================================================
	 * Drawable getBackStrech(Bitmap originBitmap, int wid, int hei)
	 * Banner Full width Strech Control 
	 * code description
	 * 1. top-left 1x1 pixel of originBitmap
	 * 2. Strech : scaled to width*height, Drawable return
	 *==============================================================
	 */
	
	public Drawable getBackStrech(Bitmap originBitmap, int wid, int hei)
	{
		Drawable drawable;
		Bitmap bitmap;
		
		if(originBitmap != null)
		{
			bitmap = Bitmap.createBitmap(originBitmap, 0, 0, 1, 1);
			bitmap = Bitmap.createScaledBitmap(bitmap, wid, hei, true);
			bitmap.getWidth();
			bitmap.getHeight();

			drawable = new BitmapDrawable(bitmap);
			
			return drawable;
		}
		return null;
	}

	/**
	 * Only returns an 800 x 80 solid red bitmap; it doesn't change this view's background.
	 */
	public Bitmap setBackGroundColor()
	{
		Bitmap bitmap = Bitmap.createBitmap(800, 80, Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(bitmap);
		
		canvas.drawColor(Color.rgb(255,0,0));
		
		return bitmap;
	}
	
	// html5 : 액티비티 링크.
	public void htm5Activity(String randingURL)
	{
		
		// Empty or null URLs are ignored; otherwise the landing URL opens in AlertNotiView_old,
		// the path used for ad type 5.
		if(randingURL == null || randingURL.length() <= 0)
			return;
		
		mIsClick = true;
		
		Intent intent = new Intent(mContext, AlertNotiView_old.class);
		intent.putExtra("weburl", randingURL);
		mContext.startActivity(intent);
	}
	
	
	/* 서버에서 받은 Url 정보로 정해진 시간안에 갱신하여 광고가 회전되게 한다.
	 * 기본 10초안에 광고가 바뀌도록 한다.*/
	public void SetRotateTimer() {

		// Rotate time "0" cancels the pending rotation and schedules nothing; an empty value uses
		// 10 s; otherwise seconds become milliseconds, so "15" gives 15000. The runnable is
		// removed before posting, so only one rotation stays pending, and a non-numeric value
		// throws.
		if (adverInfoBean != null) {
			String strRTime = adverInfoBean.getRotatetime();
			if (strRTime != null && strRTime.length() > 0) {
				if (strRTime.equalsIgnoreCase("0")) {
					mHandler.removeCallbacks(mAdView.getmRunnable());
					return;
				}
				int time = Integer.parseInt(strRTime);
				mRotationTime = (time * 1000);
			} else
				mRotationTime = 10000;

			mHandler.removeCallbacks(mAdView.getmRunnable());
			mHandler.postDelayed(mAdView.getmRunnable(), mRotationTime);
		}
	}
	
	/**
	 * A null listener is ignored, so this can't clear one already set.
	 */
	public void setManAdListner(ManAdListner mal)
	{
		if(mal != null)
			mManListner = mal;
	}
	
	/**
	 * Joins lines with their line breaks dropped, so "a\nb" becomes "ab", and closes the stream
	 * before returning.
	 */
	public static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line = null;
        
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        
        is.close();
        
        return sb.toString();
     }
	
	/* Thread로 돌리던 이미지 파일 읽기 부분*/
	private Runnable updateResults = new Runnable(){
		public void run()
		{
			// Runs on the main looper after EndOperator; the rolling report follows only when
			// RotationImage returns true, which includes web ads and type 4.
			if(RotationImage(m_imageSwitcher, nFileIdx)) SendRollingInfoToServer(nFileIdx);					
		}
	};
	
	/**
	 * Shared by both halves of the flip: after the first half it posts mFlipRunnable, and after
	 * the second it swaps which container is current and schedules the next rotation.
	 */
	private Animation.AnimationListener mAnimlistener = new Animation.AnimationListener()
	{
		public void onAnimationEnd(Animation animation) {
			if(bAnimStart){
				// Posting defers the view swap to a later main-loop pass instead of changing views
				// inside the animation callback.
				image1.post(mFlipRunnable);
			}
			else{
				if (isFirstImage) isFirstImage = false; else isFirstImage = true;
				SetRotateTimer();						
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}

		@Override
		public void onAnimationStart(Animation animation) {
			
		}
	};

	// second half of the flip: shows the other banner view and rotates it into place
	private Runnable mFlipRunnable = new Runnable(){
		public void run() {
				    		        
		        // Uses image1's centre for both containers, matching applyRotation.
		        final float centerX = image1.getWidth() / 2.0f;
		        final float centerY = image1.getHeight() / 2.0f;
		        
		        Flip3dAnimation rotation;
	        	
        		// If image1 just turned away, mSdkView2 gets the new image and text and image2 is
        		// shown; otherwise the roles are reversed. In both cases the incoming view rotates
        		// from -90 to 0.
        		if (isFirstImage) {
	        		if(mSdkView2 != null)
	        		{
	        			mSdkView2.setSDKImageDraw(mSdkDrawable);
	        			mSdkView2.setChangeType(sdkIcon, sdkTopTxt, sdkBottomTxt);
	        			mSdkView2.bringToFront();
	        		}
	        		
	        		image1.setVisibility(View.GONE);
	        		image2.setVisibility(View.VISIBLE);
	        		image2.bringToFront();
	        		
	        		rotation = new Flip3dAnimation(-90, 0, centerX, centerY);
	        		
	        	} else {
	        		
	        		if(mSdkView1 != null)
	        		{	        			
	        			mSdkView1.setSDKImageDraw(mSdkDrawable);
	        			mSdkView1.setChangeType(sdkIcon, sdkTopTxt, sdkBottomTxt);
	        			mSdkView1.bringToFront();
	        		}
	        		
	        		image2.setVisibility(View.GONE);
	        		image1.setVisibility(View.VISIBLE);
	        		image1.bringToFront();
	        		
	        		rotation  = new Flip3dAnimation(-90, 0, centerX, centerY);
		        	
	        	}

          		rotation.setDuration(500);
				rotation.setFillAfter(true);
				rotation.setInterpolator(new DecelerateInterpolator());
	        	rotation.setAnimationListener(mAnimlistener);
	        	// Marks this as the second half, so the next onAnimationEnd toggles isFirstImage
	        	// and sets the timer instead of flipping again.
	        	bAnimStart = false;
	        	
				if (isFirstImage) {
					// On the first show the second half isn't animated: image2 simply appears, the
					// first-show flag clears, the current container switches and the timer starts
					// directly.
					if(!isFirstShow)
						image2.startAnimation(rotation);
					else{
						isFirstShow = false;
						if (isFirstImage) isFirstImage = false; else isFirstImage = true;
						SetRotateTimer();
					}
				} else {
					image1.startAnimation(rotation);
				}
		}
	};
	
	/**
	 * Scales the base banner height to the screen density: 480 dpi gives 480 / 160 = 3, so 50 * 3
	 * = 150 pixels.
	 */
	private int getSDKHeight()
	{
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int density = metrics.densityDpi;
		
		float rate = density / (float)mBaseDensity;
		float fcal = (float)mBaseHeight * rate;
		
		return (int)fcal;
	}
	
	/**
	 * Sets the http.keepAlive system property to false, which turns off connection reuse for
	 * java.net HTTP connections across the whole process.
	 */
	private void patchEOFException() {
	    System.setProperty("http.keepAlive", "false");
	}

	/**
	 * Read when an SDKView is constructed, so it affects only panels created afterwards.
	 */
	public void isManLogo(boolean bCheck)
	{
		bShowLogo = bCheck;
	}
	
	public void isAnimateImageBanner(boolean bCheck)
	{
		bAnimate = bCheck;
	}
	
	public void setPointLockerMode(boolean bMode)
	{
		bPointLockerMode = bMode;
	}
	
	/**
	 * Returns the bean's landing URL, or an empty string when it is null or empty.
	 */
	public String getRandingURL()
	{
		String randurl = "";
		String strURL;
		
		strURL = adverInfoBean.getRandingurl();
		if(strURL != null && strURL.length() > 0)
			randurl = strURL;

		return randurl;
	}
	
	/**
	 * App A1, ad 7, image 3 and house 0 give URL_CLICK + "/A1?ads_no=7&img_no=3&house=0"; an empty
	 * string is returned only when the bean is null.
	 */
	public String getClickTagURL()
	{
		String clickurl = "";
		
		String appid = GetAppID();
		String strParam = null;
		
		if(adverInfoBean != null)
		{
			strParam = "/" + appid
			+ "?ads_no=" + adverInfoBean.getAdsno()
			+ "&img_no=" + adverInfoBean.getImgno()				
			+ "&house=" + adverInfoBean.getHouse();
			
			clickurl = URL_CLICK + strParam;
		}
		
		return clickurl;
		
	}


	/**
	 * Y-axis turn from -90 to 0 degrees about the view's centre. initialize sets a 500 ms duration
	 * and a linear curve, overriding values a caller set earlier.
	 */
	class CameraAnim extends Animation {
		private Camera mCamera;
		float cx, cy;

		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			mCamera = new Camera();
			// Integer division runs before the float conversion, so a width of 301 puts the centre
			// at 150.
			cx = width / 2;
			cy = height / 2;
			setDuration(500);
			setInterpolator(new LinearInterpolator());

		}

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {

			// At interpolated time 0.5 the angle is -45 degrees; at 1 the view faces forward.
			float degrees = -90.0F + 90.0F * interpolatedTime;
			final float centerX = cx;
			final float centerY = cy;
			final Camera camera = mCamera;
			final Matrix matrix = t.getMatrix();

			camera.save();
			camera.rotateY(degrees);
			camera.getMatrix(matrix);
			camera.restore();

			// Moving the origin to the centre before the camera matrix and back after makes the
			// turn pivot on the centre, not the top-left corner.
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);
		}
	}
	
	/**
	 * Created lazily by SetDefaultImage and hidden by RotationImage once an ad is shown.
	 */
	private ImageView default_iv = null;
	
	private boolean isShowDefaultImage = true;
	private int imgerrcnt = 0;
	
	/**
	 * One ad panel. It places the image, an icon-and-text row and the logo inside the container it
	 * is given, then adds that container to itself. Since a view can have only one parent, each
	 * container can serve just one panel.
	 */
	private class SDKView extends RelativeLayout{
		
		private TextView text_top = null;
		private TextView text_bottom = null;
		private ImageView sdk_image = null;
		private ImageView icon_image = null;
		private ImageView manbtn_image = null;
		private LinearLayout layout_linearbase = null;
		private RelativeLayout layout_base = null;
		private LinearLayout icon_layout = null;

		public SDKView(Context c, Drawable drawable, RelativeLayout imgview, Drawable icon, String topText, String bottomText, int width, int height, String textColor) {
			super(c);
			
			// LinearLayout Create
			// 1) sdk_image create
			// 2) setLayoutParam setting
			// 3) setImageDrawable
			// 4) addView layout
			
			/*Color text check*/
			if(textColor != null && textColor.length() > 0)
			{
				// Normalises the colour: "FF0000" becomes "#FF0000", missing values become white,
				// and anything Color.parseColor rejects also falls back to white.
				int idx = textColor.indexOf("#");
				if(idx == -1)
					textColor = "#" + textColor;
			}
			else{
				textColor = "#FFFFFF";
			}
			
			try{
				Color.parseColor(textColor);
			} catch(Exception e){
				textColor = "#FFFFFF"; //default
			}
						
			// Kept so setBaseLayoutParm can resize and align the container later.
			layout_base = imgview;
			
			sdk_image = new ImageView(mContext);
			// These FrameLayout params are temporary; setBaseLayoutParm replaces them with
			// RelativeLayout params of the final size.
			sdk_image.setLayoutParams(new FrameLayout.LayoutParams(width, height));
			sdk_image.setImageDrawable(drawable);
				
			
			// LinearLayout Base -->
			//  1. left : icon
			//  2. right : top/bottom text
			
			LinearLayout.LayoutParams linearBaseParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			layout_linearbase = new LinearLayout(mContext);
			layout_linearbase.setLayoutParams(linearBaseParams);
			
			LinearLayout.LayoutParams lparams = null;
			icon_layout = new LinearLayout(mContext);
			
			if(icon != null)
			{
				
				Bitmap bmp = ((BitmapDrawable)icon).getBitmap();
				
				int iwidth;
				int iheight;
				
				if(bmp != null)
				{
					bmp.getWidth();
					bmp.getHeight();
					
					iwidth = DisplayUtil.DPFromPixel(mContext, 60);
					iheight = DisplayUtil.DPFromPixel(mContext, 60);
				
					lparams = new LinearLayout.LayoutParams(iwidth, iheight);
					lparams.setMargins(5, 3, 3, 3);
					icon_layout.setLayoutParams(lparams);
					
					icon_image.setMinimumHeight(iheight);
					icon_image.setMinimumWidth(iwidth);
					
				}
				
			}
			else
			{
				lparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lparams.setMargins(5, 3, 3, 3);
			}
			// With no icon, the wrap-content params from the else branch apply, and the column is
			// hidden at the end of the constructor.
			icon_layout.setLayoutParams(lparams);
			icon_image = new ImageView(mContext);
			icon_image.setBackgroundDrawable(icon);
			
			icon_layout.setGravity(Gravity.CENTER_VERTICAL);
			
			icon_layout.addView(icon_image);
			
			
			LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			textLayoutParams.setMargins(10, 0, 0, 0);
			
			LinearLayout text_layout = new LinearLayout(mContext);
			text_layout.setLayoutParams(textLayoutParams);
			text_layout.setOrientation(LinearLayout.VERTICAL);
			
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			// Both text views share weight 1, so each takes half the height; when the bottom line
			// is hidden the top line fills the row.
			textParams.weight = 1;
			text_top = new TextView(mContext);
			text_top.setText(topText);			
			text_top.setTextSize(16);
			
			text_top.setLayoutParams(textParams);
			text_top.setGravity(Gravity.BOTTOM);
			text_top.setTextColor(Color.parseColor(textColor));
			text_top.setPaintFlags(text_top.getPaintFlags()| Paint.FAKE_BOLD_TEXT_FLAG);
				
			text_bottom = new TextView(mContext);
			text_bottom.setText(bottomText);
			text_bottom.setTextSize(16);
		
			text_bottom.setLayoutParams(textParams);
			text_bottom.setGravity(Gravity.TOP);
			text_bottom.setTextColor(Color.parseColor(textColor));
			

			
			text_layout.addView(text_top);
			text_layout.addView(text_bottom);
			
			layout_linearbase.addView(icon_layout);
			layout_linearbase.addView(text_layout);
			layout_linearbase.setGravity(Gravity.CENTER_VERTICAL);
			
			
			imgview.addView(sdk_image);
			imgview.addView(layout_linearbase);
			
			// The logo sits in the container's bottom-right corner, sized through DisplayUtil.
			int mwidth = DisplayUtil.DPFromPixel(mContext, 25);
			int mheight = DisplayUtil.DPFromPixel(mContext, 20);
			
			RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(mwidth, mheight);
			rparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			
			manbtn_image = new ImageView(mContext);
			manbtn_image.setLayoutParams(rparams);
			manbtn_image.setImageDrawable(getButtonImage(1));
			manbtn_image.setId(6666);
			
			isButtonAnim = false;			
			
			// The logo is added only when bShowLogo was true when this panel was built.
			if(bShowLogo)
				imgview.addView(manbtn_image);
			
			addView(imgview);
			
			if(icon == null)
				icon_layout.setVisibility(View.GONE);
		}
		
		public void setSDKImageDraw(Drawable drawable)
		{
			if(sdk_image != null)
				sdk_image.setImageDrawable(drawable);
		}

		/**
		 * A null icon hides the icon column. With bottom text the title sits at the bottom of its
		 * half; without it the title is centred and the bottom line is hidden.
		 */
		public void setChangeType(Drawable icon, String topText, String bottomText)
		{

			if(icon == null)
			{
				icon_layout.setVisibility(View.GONE);
			}
			else
			{
				Bitmap bmp = ((BitmapDrawable)icon).getBitmap();
				
				if(bmp != null)
				{			
					int iwidth;
					int iheight;
					
					bmp.getWidth();
					bmp.getHeight();
					
					iwidth = DisplayUtil.DPFromPixel(mContext, 60);
					iheight = DisplayUtil.DPFromPixel(mContext, 60);

					LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(iwidth, iheight);
					lparams.setMargins(5, 3, 3, 3);
					icon_layout.setLayoutParams(lparams);
					
					icon_image.setMinimumHeight(iheight);
					icon_image.setMinimumWidth(iwidth);
					
				}
				
				icon_image.setBackgroundDrawable(icon);
				icon_layout.setVisibility(View.VISIBLE);
			}
			text_top.setText(topText);
			if(bottomText != null && bottomText.length() > 0)
			{
				text_top.setGravity(Gravity.BOTTOM);
				text_bottom.setText(bottomText);
				text_bottom.setVisibility(View.VISIBLE);
			}
			else
			{
				text_top.setGravity(Gravity.CENTER_VERTICAL);
				text_bottom.setVisibility(View.GONE);
			}
		}
		
		/**
		 * Resizes image and container; location type 1 aligns left, 2 aligns right, and 0 or any
		 * other value centres horizontally.
		 */
		public void setBaseLayoutParm(int width, int height)
		{
			isButtonAnim = false;
			
			sdk_image.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			
			RelativeLayout.LayoutParams tvparams = new RelativeLayout.LayoutParams(width, height);
			if(mLocationType == 0)
				tvparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			else if(mLocationType == 1)
				tvparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			else if(mLocationType == 2)
				tvparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			else
				tvparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				
	        layout_base.setLayoutParams(tvparams);
		}
		
		/**
		 * Recycles the bitmaps behind the image, icon and logo, plus the shared reload bitmap;
		 * none of them can be drawn afterwards.
		 */
		public void finalizeSDKView()
		{
			if(sdk_image != null)
				recycleBitmap(sdk_image);
			if(mReloadBitmap != null)
				mReloadBitmap.recycle();
			if(icon_image != null)
				recycleBitmap(icon_image);
			if(manbtn_image != null)
				recycleBitmap(manbtn_image);
		}
		
		/**
		 * On finger-up, and only when online and not in error state, opens the ad target chosen by
		 * ad type, click type and click option. Every event is consumed except in point-locker
		 * mode, which passes touches on.
		 */
		public boolean onTouchEvent(MotionEvent event) {
			
			if(bPointLockerMode)
				return false;

			switch( event.getAction() ) {			
			case MotionEvent.ACTION_UP:
				
				if(isErrorState)
					return true;
				
				if(network.IsNetWorkConnected()) {
					String strURL = adverInfoBean.getRandingurl();
					String adType = adverInfoBean.getAd_type();
					adverInfoBean.getClicktype();
					mIsClick = true;
					
					// An empty landing URL opens nothing, but the event is still consumed.
					if(strURL.length() > 0) {
						playSoundEffect(SoundEffectConstants.CLICK); 
						
						if(adType != null && adType.length() > 0)
						{
							// Type 5 opens the HTML activity; no click report is sent on this
							// path.
							if(Integer.parseInt(adType) == 5)
							{
								htm5Activity(strURL);
								return true;
							}
							else
							{
								// Click type 1 opens the media viewer with the URL as an extra, 3
								// opens it with ACTION_VIEW and 5 opens the dialer; each sends the
								// click report first.
								if(adverInfoBean.getClicktype().equalsIgnoreCase("1"))
								{
									SendClickInfoToServer();
									Intent intent = new Intent(mContext, MultimediaView_old.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.putExtra("mediaURL", strURL);
									mContext.startActivity(intent);
									return true;
								}
								else if(adverInfoBean.getClicktype().equalsIgnoreCase("3"))
								{
									SendClickInfoToServer();
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mContext.startActivity(intent);
									
									return true;
								}
								else if(adverInfoBean.getClicktype().equalsIgnoreCase("5"))
								{
									SendClickInfoToServer();
									
									// A failed dial launch, such as no app able to handle it, is
									// swallowed and the tap still counts as handled.
									try {
										Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(strURL));
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										mContext.startActivity(intent);
										return true;
									} catch(Exception e) {
										return true;
									}
								}
								else
								{
									GetAppID();
									String rand_url = null;
									String click_opt = adverInfoBean.getClickoption();
									
									// Click option 1 and unknown values open the landing URL and
									// send the click report; 2 opens the tracking URL without it
									// and 3 opens the tracking URL carrying it. With no option
									// set, nothing opens.
									if(click_opt != null && click_opt.length() > 0)
									{
										int nopt = Integer.parseInt(click_opt);
										
										switch(nopt)
										{
										case 1: // app full
											
											rand_url = strURL;
											SendClickInfoToServer();
											
											break;
										case 2: // app half										
											rand_url =  getClickTag("");											
											break;
										case 3: // m
											rand_url = getClickTag(strURL);
											break;
										default:
											rand_url = strURL;
											SendClickInfoToServer();
											break;
										}
										Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(rand_url));
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										mContext.startActivity(intent);
										
										return true;
									}									
								}
							}
								
						}
						else{
							// With no ad type the same click-type and click-option routing
							// applies, without the type-5 branch.
							if(adverInfoBean.getClicktype().equalsIgnoreCase("1"))
							{
								SendClickInfoToServer();
								
								Intent intent = new Intent(mContext, MultimediaView_old.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("mediaURL", strURL);
								mContext.startActivity(intent);
								
								return true;
							}
							else if(adverInfoBean.getClicktype().equalsIgnoreCase("3"))
							{
								SendClickInfoToServer();
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(intent);
								
								return true;
							}
							else if(adverInfoBean.getClicktype().equalsIgnoreCase("5"))
							{
								SendClickInfoToServer();
								
								try {
									Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(strURL));
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mContext.startActivity(intent);
									return true;
								} catch(Exception e) {
									return true;
								}
							}
							else
							{
								GetAppID();
								String rand_url = null;
								String click_opt = adverInfoBean.getClickoption();
								
								if(click_opt != null && click_opt.length() > 0)
								{
									int nopt = Integer.parseInt(click_opt);
									
									switch(nopt)
									{
									case 1: // app full
										
										rand_url = strURL;
										SendClickInfoToServer();
										
										break;
									case 2: // app half										
										rand_url =  getClickTag("");
										break;
									case 3: // m
										rand_url = getClickTag(strURL);
										break;
									default:
										rand_url = strURL;
										SendClickInfoToServer();
										break;
									}
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(rand_url));
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mContext.startActivity(intent);
									
									return true;
								}
								
								
								
							}
						}
						
						
					}
				}
				// Taps that open nothing, and all other actions, are consumed as well.
				return true;
			default:
				return true;
			}
		}
		
		/**
		 * Plays the animation on the logo only and keeps its end state; the listener does nothing.
		 */
		public void setAnimated(Animation animation)
		{
			animation.setFillAfter(true);
				
				animation.setAnimationListener(new Animation.AnimationListener(){
					public void onAnimationEnd(Animation arg0) {
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
				});
				
				if(manbtn_image != null)
				{
					manbtn_image.startAnimation(animation);
				}
									
		}

	}
	
	/**
	 * Recycles the bitmap behind the image drawable (not the background) and detaches the
	 * drawable's callback; the view must not draw that drawable again.
	 */
	private static void recycleBitmap(ImageView iv)
	{
		if(iv != null)
		{
	    	Drawable d = iv.getDrawable();
	    	if(d != null)
	    	{
	    		if(d instanceof BitmapDrawable){	    
	    			Bitmap b = ((BitmapDrawable)d).getBitmap();
	    			if(b != null) {
	    				b.recycle();
	    			}
	    		}
	    		d.setCallback(null);
	    	}
		}
	}
	
	/**
	 * Watches a web page load from a background thread: onPreExecute records the start,
	 * doInBackground compares elapsed time with load_time, and a timeout calls stopLoadingTimeout
	 * on the UI thread. onPageFinished cancels it, and a cancelled AsyncTask skips onPostExecute,
	 * so a timely page triggers no retry.
	 */
	public class LoadingTimeoutTask extends AsyncTask<Void, Void, String> // param, progress,result
	{
		private Time startTime = new Time();
		private Time currentTime = new Time();
		private Boolean loaded = false;
		private final static String PAGE_LOADED = "PAGE_LOADED";
		private final static String CONNECTION_TIMEOUT = "CONNECTION_TIMEOUT";
		private SDKWebView sdkView = null;
		/**
		 * Defaults to 3 seconds; setTime takes seconds, so the default mreload_time of 2 gives
		 * 2000 ms.
		 */
		private long load_time = 3 * 1000L;

		public LoadingTimeoutTask(SDKWebView view){
			sdkView = view;			
		}
		
		public void setTime(long time)
		{
			load_time = time * 1000L;
		}

		/**
		 * Resets the page's progress and records the start on the UI thread before the background
		 * loop begins.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			startTime.setToNow();
			sdkView.PAGE_LOAD_PROGRESS = 0;
		}

		@Override
		protected void onPostExecute(String result) {
			// Only a timeout reaches stopLoadingTimeout; PAGE_LOADED results do nothing.
			if (CONNECTION_TIMEOUT.equalsIgnoreCase(result)) {
				sdkView.stopLoadingTimeout();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			// Loops until the page reports progress 100 or more than load_time has passed: with a
			// 2000 ms limit, a check at 2001 ms with progress below 100 returns
			// CONNECTION_TIMEOUT.
			while (!loaded) {
				currentTime.setToNow();
				if (sdkView.PAGE_LOAD_PROGRESS != 100
						&& (currentTime.toMillis(true) - startTime.toMillis(true)) > load_time) {
					return CONNECTION_TIMEOUT;
				}
				if (sdkView.PAGE_LOAD_PROGRESS == 100) {
					loaded = true;
				}
			}
			return PAGE_LOADED;
		}

	}
	
	/**
	 * Web banner for ad type 6: a WebView inside a root layout whose height comes from
	 * getSDKHeight. It loads either a URL or inline HTML, intercepts every link, and starts a
	 * timeout task on each page start.
	 */
	private class SDKWebView extends RelativeLayout{
		
		private WebView mWebView = null;
		private Context mContext = null;
		/**
		 * Progress read by LoadingTimeoutTask from its background thread and reset to 0 in its
		 * onPreExecute.
		 */
		private int PAGE_LOAD_PROGRESS = 0;
		/**
		 * Result of setController on the last touch-down; when true, shouldOverrideUrlLoading
		 * opens nothing itself.
		 */
		public boolean bGotolinkType = true;
		public boolean bLinkType = true;
		
		private LoadingTimeoutTask timeoutTask = null;
		
		RelativeLayout root;
			
		public SDKWebView(Context c, String strURL, boolean bType, String color)
		{
			super(c);
									
			bLinkType = bType;
			
			mContext = c;
			mWebView = new WebView(c.getApplicationContext());
			root = new RelativeLayout(c.getApplicationContext());
			
			int iheight = getSDKHeight();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,iheight);

			root.setLayoutParams(params);
					
			if(mWebView != null)
			{
				try{
					// A colour that fails to parse is ignored and the views keep their default
					// backgrounds.
					if(color != null && color.length() > 0)
					{
						mWebView.setBackgroundColor(Color.parseColor(color));
						root.setBackgroundColor(Color.parseColor(color));
					}
					else{
						mWebView.setBackgroundColor(Color.parseColor(initColor));
						root.setBackgroundColor(Color.parseColor(initColor));
					}
				}catch(Exception e){
					
				}
				
				mWebView.clearCache(true);
				mWebView.setLayoutParams(params);
				mWebView.getSettings().setJavaScriptEnabled(true);
				mWebView.setHorizontalScrollBarEnabled(false);
				mWebView.setVerticalScrollBarEnabled(false);
				mWebView.getSettings().setLoadsImagesAutomatically(true);
				mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //리소스 사용 감소 LOAD_NO_CACHE
				mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
				
				setFocusable(false);				
				mWebView.requestFocus(View.FOCUS_DOWN);	
				mWebView.setOnTouchListener(new View.OnTouchListener(){
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							// Touch-down runs setController, then falls through so both down and
							// up give the web view focus; returning false lets the WebView handle
							// the touch as usual.
							bGotolinkType = setController();
							// falls through
						case MotionEvent.ACTION_UP:
							if (!v.hasFocus()) {								
								v.requestFocus();
							}
							break;
						default:
							break;
						}
						return false;
					}
				});
				
				// bType true loads strURL as an address; false treats it as HTML markup,
				// base64-encoded so characters such as # and % survive loadData.
				if(bType)
				{
					mWebView.loadUrl(strURL);
				}
				else
				{
					try {
						String base64 = Base64.encodeToString(strURL.getBytes("UTF-8"), Base64.DEFAULT);
						
						mWebView.loadData(base64, "text/html; charset=utf-8",  "base64");
					} catch(Exception e ){
						
					}
					
				}
				
				
				mWebView.setWebChromeClient(new WebChromeClient() {
					public void onProgressChanged(WebView view, int newProgress) {
						super.onProgressChanged(view, newProgress);
					}
				});

				mWebView.setWebViewClient(new WebViewClient() {

								
					@Override
					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {
						// Every page start launches a new timeout task timed by mreload_time
						// seconds and replaces the reference to any earlier task.
						timeoutTask = new LoadingTimeoutTask(SDKWebView.this);
						timeoutTask.setTime(mreload_time);
						timeoutTask.execute();
						super.onPageStarted(view, url, favicon);
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view,String url) {
						// Navigation inside the banner is always stopped. Option 4 passes the link
						// through unchanged, 6 wraps it with getClickTag, and any other option
						// leaves the target empty.
						view.stopLoading();
						
						try {	
							
							String addUrl = "";
							
							if(adverInfoBean.getClickoption().equals("4")) // 앱
								addUrl = url;
							else if(adverInfoBean.getClickoption().equals("6")) // wap
								addUrl = getClickTag(url);
							
							// Opens the link only when the tap wasn't already handled, that is
							// when setController returned false for click option 4 or 6; the
							// listed app schemes and ordinary links both start ACTION_VIEW on the
							// target.
							if(!bGotolinkType)
							{
								if(url.startsWith("intent:") || url.startsWith("kakaolink:") || url.startsWith("market:")) // exe webview
								{
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(addUrl));
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mContext.startActivity(intent);
								}
								else // browse
									getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(addUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
							}
						} catch(Exception e) {
							
						}
												
						// Returning true stops the WebView from loading the link itself.
						return true;
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						
						// A finished page cancels its timeout task, so no retry follows.
						if(timeoutTask != null)
							timeoutTask.cancel(true);
					}					
					
					@Override
					public void onLoadResource(WebView view, String url) {
						super.onLoadResource(view, url);
					}

				});
				
				
				root.addView(mWebView);
				addView(root);
			}			
		}
		
		
		public void setBackImage(Drawable dBackImg)
		{
			mWebView.setBackgroundDrawable(dBackImg);
		}
		
		public void stopService()
		{
			if(timeoutTask != null && !timeoutTask.isCancelled())
				timeoutTask.cancel(true);
		}
		
		// stop action
		public void stopLoadingTimeout() {
			
			// Web timeout handling, sharing mcur_reload_count with the image retries. With 3
			// retries, timeouts at counts 0, 1 and 2 raise the count and reload while the bean's
			// reload flag is set. At 3 the flag is cleared and the host service stops; a count of
			// exactly mreload_count + 1 instead shows the fallback image.
			if(timeoutTask != null &&  !timeoutTask.isCancelled())
				timeoutTask.cancel(true);
			
			if(mcur_reload_count >= mreload_count)
			{
				if(adverInfoBean != null)
				{
					adverInfoBean.setBreload(false);
					
					if(mWebView != null)
					{
						if(mreload_count+1 == mcur_reload_count)
						{
							
							sendWebViewTimeoutExceptionLog_img();
							
							if(mSdkWebView != null)
								mSdkWebView.setBackImage(null);
							
							if(adverInfoBean.getRdimg_url() != null && adverInfoBean.getRdimg_url().length() > 0)
							{
								if(mBannerDrawable != null)
								{
									Message msg = mReloadImageHandler.obtainMessage();
									msg.obj = mBannerDrawable;
									mReloadImageHandler.sendMessage(msg);
									
									// The fallback drawable itself is applied later on the UI
									// thread by mReloadImageHandler.
									mWebView.setVisibility(GONE);
								}								
								
							}
							return;
						}
						else
						{
							mAdView.StopService();
							return;
						}
					}					
				}
			}
			else
			{
				mcur_reload_count++;
			}
			
			// Each retry first reports the timeout, then clears history and cache and reloads the
			// same content with the current path type.
			if(adverInfoBean != null && adverInfoBean.isBreload())
			{
				sendWebViewTimeoutExceptionLog();
				
				if(mWebView != null)
				{
					destroyItem();
					// changeURL
					String ptype = adverInfoBean.getPath_type();
					if(ptype != null && ptype.length() > 0)
					{
						if(ptype.equalsIgnoreCase("HTML"))
							changeURL(adverInfoBean.getImgpath(), false);
						else
							changeURL(adverInfoBean.getImgpath(), true);
					}
					else
						changeURL(adverInfoBean.getImgpath(), true);
				}
			}
		}
		
		/**
		 * Loads new content in place: updates the link type, clears history and cache, resets the
		 * background colour and loads. Null or empty input returns before any change; a load
		 * failure cancels the timeout task and reports -900.
		 */
		public void changeURL(String strURL, boolean bType)
		{
			
			bLinkType = bType;
			String color = adverInfoBean.getText_color();
			
			if(strURL == null || strURL.length() <= 0)
				return;
			
			if(mWebView == null)
				return;
			
				destroyItem();
				
				try{
					if(color != null && color.length() > 0)
					{
						mWebView.setBackgroundColor(Color.parseColor(color));
						root.setBackgroundColor(Color.parseColor(color));
					}
					else{
						mWebView.setBackgroundColor(Color.parseColor(initColor));
						root.setBackgroundColor(Color.parseColor(initColor));
					}
				}catch(Exception e){
					
				}
								
			if(bType)
			{
				try{
					mWebView.loadUrl(strURL);
				} catch(Exception e){
					stopService();
					if(mManListner != null) mManListner.onFailedToReceive(mAdView, -900);
				}
			}
			else
			{
				try {
					String base64 = Base64.encodeToString(strURL.getBytes("UTF-8"), Base64.DEFAULT);					
					mWebView.loadData(base64, "text/html; charset=utf-8",  "base64");
					
				} catch(Exception e ){
					stopService();
					if(mManListner != null) mManListner.onFailedToReceive(mAdView, -900);
				}
				
			}
			
		}
		
		/**
		 * Handles a tap natively and returns true, or returns false only for click options 4 and 6
		 * so shouldOverrideUrlLoading opens the link the page follows. Point-locker mode, error
		 * state, being offline, an empty URL or a missing option also return true.
		 */
		public boolean setController() {
			
			String strURL;

			if (bPointLockerMode == true)
				return true;

			if (isErrorState)
				return true;

			if (network.IsNetWorkConnected()) {

				strURL = adverInfoBean.getRandingurl();
				String adType = adverInfoBean.getAd_type();
				adverInfoBean.getClicktype();
				mIsClick = true;

				if (strURL.length() > 0) 
				{

					playSoundEffect(SoundEffectConstants.CLICK);
					
					if(adType != null && adType.length() > 0)
					{
						if(Integer.parseInt(adType) == 5)
						{
							htm5Activity(strURL);
						}
						else
						{
							if(adverInfoBean.getClicktype().equalsIgnoreCase("1")) // media type
							{
								SendClickInfoToServer();
								Logger.print(Log.INFO, mTag, "strURL : " + strURL);
								Intent intent = new Intent(mContext, MultimediaView_old.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("mediaURL", strURL);
								mContext.startActivity(intent);
								
							}
							else if(adverInfoBean.getClicktype().equalsIgnoreCase("3")) // browser
							{
								SendClickInfoToServer();
								Logger.print(Log.INFO, mTag, "strURL : " + strURL);
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(intent);
								
							}
							else if(adverInfoBean.getClicktype().equalsIgnoreCase("5")) // call connect
							{
								SendClickInfoToServer();
								Logger.print(Log.INFO, mTag, "strURL : " + strURL);
								
								try {
									Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(strURL));
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mContext.startActivity(intent);
								} catch(Exception e) {
									
									
								}
								
							}
							else
							{
								
								GetAppID();
								String rand_url = null;
								String click_opt = adverInfoBean.getClickoption();
								
								if(click_opt != null && click_opt.length() > 0)
								{
									int nopt = Integer.parseInt(click_opt);
									
									switch(nopt)
									{
									case 1: // app full														
										
										rand_url = strURL;
										SendClickInfoToServer();
										Logger.print(Log.INFO, mTag, "rand_url1 : " + rand_url);
										
										break;
									case 2: // app half										
										rand_url =  getClickTag("");
										Logger.print(Log.INFO, mTag, "rand_url2 : " + rand_url);
										break;
									case 3: // m
										rand_url = getClickTag(strURL);
										Logger.print(Log.INFO, mTag, "rand_url3 : " + rand_url);
										break;
									case 4: // app environment
										// False hands the decision to the page's own link, wrapped
										// or passed through by shouldOverrideUrlLoading.
										return false;
									case 6: // m environment
										return false;
									default:
										rand_url = strURL;
										SendClickInfoToServer();
										Logger.print(Log.INFO, mTag, "rand_url4 : " + rand_url);
										break;
									}
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(rand_url));
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mContext.startActivity(intent);
								}	
							}	
						}
					}
					else{
						
						if(adverInfoBean.getClicktype().equalsIgnoreCase("1"))
						{
							SendClickInfoToServer();
							Intent intent = new Intent(mContext, MultimediaView_old.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("mediaURL", strURL);
							mContext.startActivity(intent);
							
						}
						else if(adverInfoBean.getClicktype().equalsIgnoreCase("3"))
						{
							SendClickInfoToServer();
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent);
							
						}
						else if(adverInfoBean.getClicktype().equalsIgnoreCase("5"))
						{
							SendClickInfoToServer();
							
							try {
								Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(strURL));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(intent);
							} catch(Exception e) {
								
								
							}
							
						}
						else
						{
							GetAppID();
							String rand_url = null;
							String click_opt = adverInfoBean.getClickoption();
							
							if(click_opt != null && click_opt.length() > 0)
							{
								int nopt = Integer.parseInt(click_opt);
								
								switch(nopt)
								{
								case 1: // app full														
									
									rand_url = strURL;
									SendClickInfoToServer();
									
									break;
								case 2: // app half										
									rand_url =  getClickTag("");
									break;
								case 3: // m
									rand_url = getClickTag(strURL);
									break;
								case 4: // app environment
									return false;
								case 6: // m environment
									return false;
								default:
									rand_url = strURL;
									SendClickInfoToServer();
									break;
								}
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(rand_url));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(intent);
							}
							
							
						}
						
					}
					
					
				}

			}

			return true;
		}
		
		/**
		 * Clears history and cache and frees WebView memory before new content loads; System.gc is
		 * only a request, and failures are printed and ignored.
		 */
		public void destroyItem() {
			
			try {
				
				mWebView.clearHistory();
				mWebView.clearCache(true);
				mWebView.freeMemory();
				System.gc();
				
			}catch(Exception e) {
				e.printStackTrace();
			}
			
			
		}
		
	}
	
	
	/**
	 * Downloads the fallback banner on a new thread, recycling the previous bitmap first. With
	 * inSampleSize 8, an 800 x 400 image decodes to 100 x 50. Success stores it in
	 * mBannerDrawable; every error is swallowed.
	 */
	public void getReloadImage(String url) {
		
		final String urlStr = url;

		if (urlStr.length() > 0) {
			Thread thread = new Thread(new Runnable() {
				public void run() {
					try {
						URL url = new URL(urlStr);
						InputStream is = (InputStream) url.getContent();
						
						if(mReloadBitmap != null) {
							mReloadBitmap.recycle();
							mReloadBitmap = null;
						}
						
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 8;
						mReloadBitmap = BitmapFactory.decodeStream(is,null, options);
						is.close();
						if (mReloadBitmap != null) {
							mBannerDrawable = new BitmapDrawable(mReloadBitmap);
						}
					} catch (Exception e) {

					}
				}
			});
			thread.start();
		}

	}

}
