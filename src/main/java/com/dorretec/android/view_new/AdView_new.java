/*
 * Renders one rotating banner ad inside a host AdView, either as a pair of image layers that flip
 * in 3D or as an embedded web view, and reports results through the host's listener. Callers set
 * the ad bean and save its image with ImageFileSave into a per-app directory under CANONICAL_PATH.
 * They then call EndOperator, which maps the bean's error code to a listener failure or posts
 * updateResults to the main thread. RotationImage picks the web or image path from the host's
 * media type, builds the layers on first use and ends with SetRotateTimer, which posts the host's
 * runnable on mHandler to start the next cycle. The flags isFirstImage, bAnimStart and isFirstShow
 * are shared by applyRotation, mAnimlistener and mFlipRunnable to drive the two-half flip, while
 * image expiry times live in a SharedPreferences file keyed by file name.
 */
package com.dorretec.android.view_new;

import android.app.AlertDialog;
import android.content.Context;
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
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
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

import com.dorretec.android.bean.AdverTiseInfoBeanv2;
import com.dorretec.android.listner.ManAdListner;
import com.dorretec.android.network.NetWork;
import com.dorretec.android.network.traceGPS;
import com.dorretec.android.share.InterBannerKey;
import com.dorretec.android.util.DisplayUtil;
import com.dorretec.android.util.Logger;
import com.dorretec.android.view.AdView;
import com.dorretec.android.view_old.AlertNotiView_old;
import com.dorretec.android.view_old.Flip3dAnimation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * A FrameLayout, but its image and web layers are added to the host AdView and to that host's
 * image1/image2 containers; this view itself only takes the background set by setBackGround and
 * the invalidate calls from the handlers.
 */
public class AdView_new extends FrameLayout {

	public String				mTag					= "AdView2";

	// 상수 정의
	private Context				mContext 				= null;
	/**
	 * App ID that, together with MEZZO_DIRECTORY and MEZZO_IMAGE, names the image directory as
	 * CANONICAL_PATH + MEZZO_DIRECTORY + strAppID + "image", with no separator between the ID and
	 * "image".
	 */
	private String				strAppID 				= "";
	private final String		m_strOS 				= "3";
	private final String 		m_e_version 			= "&e_version=2";
	/**
	 * Horizontal placement read by SDKView.setBaseLayoutParm: 0 centers, 1 aligns left, 2 aligns
	 * right, and any other value centers.
	 */
	private int					mLocationType 			= 0;					
	/**
	 * Display size copied from the host; RotationImage uses the shorter side as the target width,
	 * so the layout is the same in either orientation.
	 */
	private int 				m_displayWidth 			= 0;
	private int					m_displayHeight 		= 0;
	private boolean				mIsGPSUse 				= false;						// GPS를 지원 하느냐
	/**
	 * Milliseconds; SetRotateTimer overwrites it from the bean's rotatetime, given in seconds,
	 * before each post.
	 */
	private int					mRotationTime 			= 1000 * 10;					// 기본 10초후 롤링
	private boolean				mfinNetWork 			= true;

	//////////////////////////////////////////////////////////////////////////////
	private final String MEZZO_DIRECTORY = "/mezzo/";
	// Directory where images will be maintained inside the mezzo directory
	private final String MEZZO_IMAGE = "image";
	//SDK header
	private final String VIEW_HEADER = "<html><head><meta name=''viewport' content='width=device-width, height=device-height, initial-scale=1.0, user-scalable=yes'><title></title></head><body style='margin:0;padding:0'>";
	//copy buffer size.
	private final int IO_BUFFER_SIZE = 4096;
	//Absolute path of the directory where the files are managed within the device
	private String CANONICAL_PATH = "";
	//////////////////////////////////////////////////////////////////////////////


	//-------------------------------------------------------------------------------------//
	// posts results to the main thread
	private Handler				SendMsghandler   		= new Handler(Looper.getMainLooper());
	// 실제 이미지의 만든 파일의 위치
	private int					nFileIdx 				= 0;	
	// Network Check - Retry
	Handler 					mHandler 				= new Handler(Looper.getMainLooper());
	/**
	 * Current ad, set by setAdverInfoBean. RotationImage's image path, the click handlers,
	 * getRandingURL and the web view's link handling read it directly, so it must be set before an
	 * ad is shown or tapped.
	 */
	private AdverTiseInfoBeanv2	adBean;
	/**
	 * Owning host view: it supplies the listener, the two flip containers, the media type, the
	 * animate flag and the rotation runnable that mHandler schedules.
	 */
	private AdView 				mAdView					= null;
	private NetWork 			network 				= null;
	// Image Rotation(web, native)
	private ImageSwitcher 		m_imageSwitcher 		= null;
	//-------------------------------------------------------------------------------------//
	private boolean 			mDebug 					= false;			
	/**
	 * Timeouts in milliseconds for every URLConnection opened here: 3 s to connect and 5 s to
	 * read.
	 */
	private int 				mConnectTimeOut			= 3000;
	private int 				mReadTimeOut			= 5000;
	//-------------------------------------------------------------------------------------//
	private SDKView				mSdkView1				= null;
	private SDKView				mSdkView2				= null;
	private SDKWebView			mSdkWebView				= null;
	/**
	 * Containers fetched from the host; each SDKView wraps one, and the flip animations run on
	 * these containers, not on the SDKViews.
	 */
	private RelativeLayout		image1					= null;
	private RelativeLayout		image2					= null;
	/**
	 * True while image1 is the visible face; it is toggled after each completed flip.
	 */
	private boolean				isFirstImage			= true;
	/**
	 * Phase flag for mAnimlistener: true after applyRotation starts the hide half, false once
	 * mFlipRunnable starts the reveal half.
	 */
	private boolean				bAnimStart				= true;
	/**
	 * Content that RotationImage stages and mFlipRunnable applies to the incoming layer, together
	 * with sdkIcon and the two text fields.
	 */
	private Drawable			mSdkDrawable			= null;
	private Drawable			sdkIcon					= null;
	private Drawable			manIcon					= null;
	private Drawable			mBannerDrawable			= null;
	private String				sdkTopTxt				= "";
	private String				sdkBottomTxt			= "";
	private boolean				isButtonAnim			= false;
	/**
	 * Set when RotationImage fails to show an image; while it is true, SDKView taps are consumed
	 * without opening anything and web links are not opened.
	 */
	private boolean				isErrorState			= false;
	private String				mdeviceVersion			= "";
	private String				mdeviceModel			= "";
	private String				mdeviceOS				= "Android OS";
	/**
	 * On the first image display, applyRotation runs the hide half in 1 ms and mFlipRunnable skips
	 * the reveal animation, so the ad appears at once.
	 */
	private boolean				isFirstShow				= true;
	/**
	 * On the first web display, RotationAnimationWebView skips changeURL because the SDKWebView
	 * constructor has already loaded the content.
	 */
	private boolean				isFirstWebShow			= true;
	// AlertDialog
	private AlertDialog			mAlertDlg 				= null;	
	// Strech value ( 0 - false, 1 - true )
	private int					nBackStrech 			= 1;
	/**
	 * Fully transparent fallback for the web view background when the bean has no color or its
	 * color fails to parse.
	 */
	private String				initColor				= "#00000000";
	private ManAdListner 		mManListner				= null;
	/**
	 * Height in pixels forced for media types 2 and 3 in RotationImage.
	 */
	private int					mSizeHeight				= 100;
	/**
	 * getSDKHeight scales mBaseHeight by densityDpi divided by this value.
	 */
	private int 				mBaseDensity			= 160;
	private int					mBaseHeight				= 50;	
	/**
	 * When false, SDKView builds the corner logo button but does not attach it.
	 */
	private boolean				bShowLogo				= true;
	/**
	 * When true, SDKView ignores touches and the web view does not open links.
	 */
	private boolean				bPointLockerMode			= false;
	/**
	 * Retry delay in seconds, written into the bean's rotatetime after the first failed display.
	 */
	private long				mreload_time			= 2;

	//-------------------------------------------------------------------------------------//

	/**
	 * shows the current ad and sends the impression
	 */
	private Runnable 	updateResults 				= new Runnable() {
		public void run() {
			// Runs on the main thread through SendMsghandler. An impression goes out only when
			// RotationImage returned true and the media type is not 0; the web path also returns
			// true, but type 0 stops it here.
			if(RotationImage(m_imageSwitcher, nFileIdx))
				if(mAdView.getMedia_type()!= 0) 
					SendImpsToServer(nFileIdx);
		}
	};

	//-------------------------------------------------------------------------------------//
	// if img failed to download retry count is 1 St
	private int 		mreload_count 				= 0;
	//-------------------------------------------------------------------------------------//

	// default image
	private ImageView default_iv = null;
	

	/**
	 * 
	 */
	private Animation.AnimationListener mAnimlistener = new Animation.AnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) {		
				// Both flip halves end here. After the hide half, the listener posts mFlipRunnable
				// so the reveal starts from a fresh message; after the reveal, it swaps the
				// visible face and schedules the next rotation.
				if (bAnimStart == true) {
					image1.post(mFlipRunnable);	
				}else {
					if (isFirstImage == true) {
						isFirstImage = false;
					}else{
						isFirstImage = true;
					}	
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

	/**
	 * flips to the other image with a 3D rotation
	 */
	private Runnable mFlipRunnable = new Runnable() {
		@Override
		public void run() {
			// Find the center of image
			float centerX = image1.getWidth() / 2.0f;
			// Both faces pivot on image1's center; setBaseLayoutParm gives both containers the
			// same size.
			float centerY = image1.getHeight() / 2.0f;

			Flip3dAnimation rotation = null;
			// image1 was showing, so the staged drawable, icon and texts go into layer 2 and
			// image2 becomes the visible face.
			if (isFirstImage) {				
				if (mSdkView2 != null) {
					mSdkView2.setSDKImageDraw(mSdkDrawable);
					mSdkView2.setChangeType(sdkIcon, sdkTopTxt, sdkBottomTxt);
					mSdkView2.bringToFront();		
				}
				image1.setVisibility(View.GONE);
				image2.setVisibility(View.VISIBLE);
				image2.bringToFront();
				// Create a new 3D rotation with the supplied parameter
				// The animation listener is used to trigger the next animation
				rotation = new Flip3dAnimation(-90, 0, centerX, centerY);
			} else {
				if (mSdkView1 != null) {
					mSdkView1.setSDKImageDraw(mSdkDrawable);
					mSdkView1.setChangeType(sdkIcon, sdkTopTxt, sdkBottomTxt);
					mSdkView1.bringToFront();
				}		
				image2.setVisibility(View.GONE);
				image1.setVisibility(View.VISIBLE);
				image1.bringToFront();
				// Create a new 3D rotation with the supplied parameter
				// The animation listener is used to trigger the next animation
				rotation = new Flip3dAnimation(-90, 0, centerX, centerY);
			}

			rotation.setDuration(500);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());
			rotation.setAnimationListener(mAnimlistener);
			// Cleared before the reveal starts, so the next onAnimationEnd toggles the face
			// instead of posting another flip.
			bAnimStart = false;
			if (isFirstImage) {
				// On the very first show no reveal animation runs: the face is toggled and the
				// timer set here directly, without going through mAnimlistener.
				if(isFirstShow == false){
					image2.startAnimation(rotation);
				}
				else
				{
					isFirstShow = false;
					if (isFirstImage) {
						isFirstImage = false;
					}else{
						isFirstImage = true;
					}
					SetRotateTimer();
				}
			} else{
				image1.startAnimation(rotation);
			}
		}
	};

	/**
	 * @param context
	 */
	public AdView_new(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public AdView_new(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * for App constructor
	 * @param context
	 * @param appID
	 * @param adView
	 * @param backstrech
	 * @param locationType
	 */
	public AdView_new(Context context, String appID, AdView adView, int backstrech, int locationType) {
		super(context);
		// Only this constructor wires the host, network helper, app ID, display sizes and image
		// path; Initalize and every display method depend on them.
		CANONICAL_PATH = adView.getCANONICAL_PATH();
		mContext	= context;
		mAdView 		= adView;
		network 	= new NetWork(context);
		nBackStrech = backstrech;
		mLocationType = locationType;

		strAppID 	= appID;
		mIsGPSUse	= adView.ismIsGPSUse();
		mDebug		= adView.ismDebug();
		m_displayWidth = adView.getM_displayWith();
		m_displayHeight = adView.getM_displayHeight();

		// Pulls the listener and the two flip containers from the host assigned just above.
		Initalize(true);
	}

	/**
	 * 
	 */
	public void StopService() {
		if(mAlertDlg != null)
		{
			mAlertDlg.dismiss();
			mAlertDlg = null;
		}
		if(mDebug) Log.d("ADSDK", "StopService() mHandler : "+mHandler);
		if(mHandler != null)
		{
			// Cancels the host's pending rotation runnable so no further cycle starts; GPS tracing
			// is stopped only when the host enabled GPS use.
			mHandler.removeCallbacks(mAdView.getmRunnable());
			if (mIsGPSUse) {
				traceGPS.GpsTraceStop();
			}			
		}
		if (mSdkWebView != null)
			mSdkWebView.stopService();
	}

	/**
	 * 
	 */
	public void StartService() {
		// Only dismisses an open dialog and logs. It does not schedule rotation again; that is
		// left to SetRotateTimer.
		if(mAlertDlg != null)
		{
			mAlertDlg.dismiss();
			mAlertDlg = null;
		}
		if(mDebug) Log.d("ADSDK", "StartService() mHandler : "+mHandler);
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
	 * Instance of a resource that is to be deleted
	 */
	public void finalizeAdView() {
		// Recycles the bitmaps held by both image layers; after this call the layers must not be
		// drawn again, because a recycled bitmap cannot be drawn.
		if (mSdkView1 != null) {
			mSdkView1.finalizeSDKView();
		}

		if (mSdkView2 != null) {
			mSdkView2.finalizeSDKView();
		}
	}

	/**
	 * initialize
	 */
	public void Initalize(boolean isNetwork) {

		// Reads from mAdView, so it needs the host set by the five-argument constructor.
		mfinNetWork = isNetwork;	

		mManListner = mAdView.getmManListner();
		image1 = mAdView.getImage1();
		image2 = mAdView.getImage2();

	}

	/**
	 * Reload ImageRequest
	 */
	protected void Reload_ImageRequest(String url) {
		// Null or empty URLs are ignored; any other URL is downloaded on a worker thread by
		// getReloadImage.
		if(url != null && url.length() > 0)
			getReloadImage(url);
	}

	/**
	 * File Save
	 */
	public void ImageFileSave(String fileUrl, String fileName ) {
		// Nothing is saved for web media (type 0), because the web view loads that content itself;
		// while no bean is set, the type is not checked.
		if(adBean != null)
		{
			int mediaType = mAdView.getMedia_type();			
			if(mediaType == 0)
				return;
		}

		if(fileUrl != null && fileUrl.length() > 0)
		{
			// The trimmed name serves both as the file name on disk and as the stem of its
			// preference key.
			String s = fileName.trim();

			// look for the file in the app image directory
			String dir = this.CANONICAL_PATH + MEZZO_DIRECTORY + strAppID + MEZZO_IMAGE;
			// Rejects names that resolve outside the image directory, for example "../x.png".
			if(!isInsideDir(new File(dir), new File(dir, s)))
			{
				if(mDebug) Log.e("ADSDK", "Invalid image file name : " + s);
				return;
			}
			File file = new File(dir);
			File[] filelist = file.listFiles();			
			if(filelist != null)
			{
				for (int i = 0; i < filelist.length; i++) {
					// Each listed file is checked for expiry before the name match. An expired
					// copy of the wanted image is deleted and skipped, so it is downloaded again
					// below.
					if(ImgDelAfterDateCheck(filelist[i].getName()))
					{						
						new File(dir, filelist[i].getName()).delete();
						continue;
					}
					if(filelist[i] != null)
					{
						// Case-insensitive match, so a saved "AD.PNG" counts as "ad.png" and the
						// method returns before any download.
						if(filelist[i].getName().equalsIgnoreCase(s))
						{
							return;		// already saved
						}						
					}
				}
			}

			// Any exception in the download or write is caught below and only logged, so the
			// caller gets no failure signal; RotationImage later finds no file and schedules its
			// retry.
			try {
				URL url = new URL(fileUrl);
				URLConnection connection = url.openConnection();

				String header = mdeviceModel + " " + mdeviceVersion + " " + mdeviceOS + " MezzoSDKVer=1.0"; 						
				connection.setRequestProperty("User-Agent", header);

				// connect time out , read time out
				connection.setConnectTimeout(mConnectTimeOut);
				connection.setReadTimeout(mReadTimeOut);

				InputStream is = connection.getInputStream();

				/**
				 * read the image into memory
				 */
				BufferedInputStream in = new BufferedInputStream(is, IO_BUFFER_SIZE);
				final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
				final BufferedOutputStream out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);
				try {
					copy(in, out);
				} finally {
					in.close();
				}
				out.flush();
				final byte[] data = dataStream.toByteArray();

				/**
				 * following the file name, save in a picture folder
				 */						
				File appdir = new File(dir);
				// Creates the image directory on the first save.
				appdir.mkdirs();

				File adFile = new File(appdir , s);
				// Writes only when the file is absent; a file that appeared in the meantime is
				// kept as it is.
				if (!adFile.isFile()) {			
					adFile.createNewFile();
					FileOutputStream fileStream = new FileOutputStream(adFile.getAbsolutePath());
					try {
						fileStream.write(data);
					} finally {
						fileStream.close();
					}

					// Records the ad's end time for this file so a later ImgDelAfterDateCheck can
					// expire it. This needs a bean and an end time that parses as a long; if
					// either is missing, the exception is caught below after the file is already
					// written.
					SetPreference(s, adBean.getEnd_datetime());								
				}

				out.close();

			} catch (Exception e) {
				e.printStackTrace();
				if(mDebug) Log.e("ADSDK", "Failed to grab image : "+e.toString());				
			}
		}
	}

	/**
	 * 
	 * @param dir
	 * @param target
	 * @return whether target lies inside dir
	 */
	private boolean isInsideDir(File dir, File target) {
		try {
			// The trailing separator stops a sibling such as "/a/image2" from matching the base
			// "/a/image"; canonical paths resolve ".." and links first. The directory itself does
			// not count as inside, and an IOException counts as outside.
			String base = dir.getCanonicalPath() + File.separator;
			return target.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	private void copy(InputStream in, OutputStream out) throws IOException {
		// Copies chunks until read returns -1; neither stream is closed here, because the caller
		// owns both.
		byte[] b = new byte[IO_BUFFER_SIZE];
		int read;
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}


	/**
	 * 
	 */
	public void EndOperator() {
		// Error code "0" posts updateResults to the main thread, where views may be changed. Codes
		// "1" to "5" map to a listener failure key; for example, "3" gives MAN_WINDOW_ID_ERROR.
		// Any non-zero code then cancels the host's rotation runnable. A null or empty code does
		// nothing.
		if(adBean != null)
		{
			String errorCode = adBean.getError_code();
			if(errorCode != null && errorCode.length() > 0)
			{
				if(adBean.getError_code().equalsIgnoreCase("0"))
				{
					SendMsghandler.post(updateResults);
				}
				else {
					if(errorCode.equalsIgnoreCase("1"))
					{
						if(mManListner != null)
						{
							mManListner.onFailedToReceive(mAdView, InterBannerKey.MAN_API_TYPE_ERROR);
						}
					}
					else if(errorCode.equalsIgnoreCase("2"))
					{
						if(mManListner != null)
						{
							mManListner.onFailedToReceive(mAdView, InterBannerKey.MAN_APP_ID_ERROR);	
						}						
					}
					else if(errorCode.equalsIgnoreCase("3"))
					{
						if(mManListner != null)
						{
							mManListner.onFailedToReceive(mAdView, InterBannerKey.MAN_WINDOW_ID_ERROR);
						}						
					}
					else if(errorCode.equalsIgnoreCase("4"))
					{
						if(mManListner != null)
						{
							mManListner.onFailedToReceive(mAdView, InterBannerKey.MAN_ID_BAD);
						}						
					}
					else if(errorCode.equalsIgnoreCase("5"))
					{
						if(mManListner != null)
						{
							mManListner.onFailedToReceive(mAdView, InterBannerKey.MAN_ID_NO_AD);
						}						
					}

					if(mHandler != null)
						mHandler.removeCallbacks(mAdView.getmRunnable());
				}
			}
		}
	}

	/**
	 * 
	 * @return
	 */
	private boolean RotationImage(ImageSwitcher imageSwitcher, int nIndex) 
	{
		// Returns true once the web layer or an image layer is shown. It returns false after a
		// failed image load, which also drives the retry count at the end.
		boolean bsuccess = true;

		isErrorState = false;

		int mediaType = 0; 

		//---------------------------------------------------------------------------------//
		// media type 0 : web 으로 처리
		//---------------------------------------------------------------------------------//

		if(adBean != null)
		{
			// An empty ad type skips the web branch and goes to the image path, whatever the media
			// type.
			if(adBean.getAd_type() != null && adBean.getAd_type().length() > 0)
			{
				mediaType = mAdView.getMedia_type();

				if(mAdView.getMedia_type() == 0)
				{
					if(mSdkWebView != null)
						mSdkWebView.setVisibility(View.VISIBLE);

					if(mSdkView1 != null)
						mSdkView1.setVisibility(View.GONE);
					if(mSdkView2 != null)
						mSdkView2.setVisibility(View.GONE);				

					// The web layer is created once and reused on later cycles through changeURL.
					// Non-empty HTML is loaded as data; otherwise the image path is loaded as a
					// URL.
					if(mSdkWebView == null)
					{						
						String html = adBean.getHtml();						
						if(html != null && html.length() > 0)
							mSdkWebView = new SDKWebView(mContext, adBean.getHtml(), false, adBean.getBg_color());						
						else					
							mSdkWebView = new SDKWebView(mContext, adBean.getImg_path(), true, adBean.getBg_color());	
						
						mSdkWebView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));				
						mAdView.addView(mSdkWebView);
					}					
							

					String adType = adBean.getAd_type();
					if(adType != null && adType.length() > 0)
					{
						// Ad type "4" is reported as not chargeable; any other non-empty type is
						// reported as chargeable.
						if(adType.equalsIgnoreCase("4"))
						{
							if(mManListner != null)
								mManListner.onChargeableBannerType(mAdView, false);
						}
						else 
						{
							if(mManListner != null)
								mManListner.onChargeableBannerType(mAdView, true);
						}
					}

					if(mSdkView1 != null)
						mSdkView1.setVisibility(View.GONE);
					if(mSdkView2 != null)
						mSdkView2.setVisibility(View.GONE);

					RotationAnimationWebView();		

					// Calling onFailedToReceive with code 0 is how this class reports a successful
					// display to the listener.
					if(mManListner != null)
						mManListner.onFailedToReceive(mAdView, 0);

					// Returns before the retry bookkeeping, so a web display does not reset
					// mreload_count.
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
		}

		boolean isError = true;
		// The image path starts here; ImageFileSave must already have saved the file under this
		// name.
		String imgName = adBean.getImg_name();
		String filePath = this.CANONICAL_PATH + MEZZO_DIRECTORY + strAppID + MEZZO_IMAGE + "/" + imgName;
		try {			
			if(!isInsideDir(new File(this.CANONICAL_PATH + MEZZO_DIRECTORY + strAppID + MEZZO_IMAGE), new File(filePath)))
				throw new IOException("Invalid image file name : " + imgName);
			FileInputStream fileinputStream = new FileInputStream(filePath);	// Making the image in the stream
			if (fileinputStream != null) {
				Bitmap bitmap = BitmapFactory.decodeStream(fileinputStream);		// Yields the bitmap
				fileinputStream.close();
				if (bitmap != null) {
					// A non-zero nBackStrech paints this view with the bitmap's top-left pixel;
					// see setBackGround.
					if(nBackStrech != 0)
						setBackGround(bitmap);
					//
					int bitmapWidth = bitmap.getWidth();
					int bitmapHeight	= bitmap.getHeight();					

					//-----------------------------------------------------------------------------------//
					// 1280 x 100 , 640 x 100 image 기본 사이즈 조절
					if(mediaType == 2 || mediaType == 3)
					{
						// For media types 2 and 3, the size math uses 640 by mSizeHeight instead
						// of the decoded size.
						bitmapWidth = 640;
						bitmapHeight = mSizeHeight;
					}
					//-----------------------------------------------------------------------------------//
					int tempWidth = m_displayWidth;
					int tempHeight	= m_displayHeight;				

					// 가로 기준 이미지 처리 
					if(tempHeight < tempWidth)
					{
						// tempWidth becomes the shorter screen side: both 1280x720 and 720x1280
						// give 720.
						tempWidth = tempHeight;
					}				

					int height = -1;
					// Scales the height to tempWidth while keeping the aspect ratio. With
					// tempWidth 720, a 640x100 image gives 720/640 = 1.125 and height 112, and a
					// 1440x200 image gives 1440/720 = 2 and height 100. A narrower image whose
					// real width is at most 100 keeps its height.
					if(bitmapWidth < tempWidth)
					{
						// 가로 100 이하 이미지는 크기 조절하지 않음
						if(bitmap.getWidth() > 100)
						{
							float val = (float)tempWidth / (float) bitmapWidth;
							height = (int)((float)bitmapHeight * val);
						}
						else
						{
							height = bitmapHeight;
						}
					}
					else if(bitmapWidth > tempWidth)
					{
						float val = (float)bitmapWidth / (float) tempWidth;
						height = (int)((float)bitmapHeight / val);
					}
					else
					{
						height = bitmapHeight;
					}

					// For types 2 and 3, the shown drawable is getBackStrech's solid fill of the
					// top-left pixel, sized display width by mSizeHeight, not the bitmap itself.
					if(mediaType == 2 || mediaType == 3)
						mSdkDrawable = getBackStrech(bitmap, m_displayWidth, this.mSizeHeight);
					else
						mSdkDrawable = new BitmapDrawable(bitmap);

					// In animated mode both layers are built empty and get the drawable from
					// mFlipRunnable during the flip. In static mode a single layer shows it directly.
					if(mAdView.bAnimate)
					{
						if(mSdkView1 == null)
						{
							if(image1 == null)
							{
								image1 = mAdView.getImage1();
							}
							mSdkView1 = new SDKView(mContext, null, image1, null, "", "", tempWidth, height, null);
							mSdkView1.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
							mAdView.addView(mSdkView1);
						}

						if(mSdkView2 == null)
						{
							if(image2 == null)
							{
								image2 = mAdView.getImage2();
							}
							mSdkView2 = new SDKView(mContext, null, image2, null, "", "", tempWidth, height, null);
							mSdkView2.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
							mAdView.addView(mSdkView2);
						}

						mSdkView1.setBaseLayoutParm(tempWidth, height);
						mSdkView2.setBaseLayoutParm(tempWidth, height);

						if(adBean != null)
						{
							if(adBean.getAd_type() != null && adBean.getAd_type().length() > 0)
							{
								// Ad types 1 and 5 clear the icon and both texts, type 2 clears
								// only the icon, and other types keep what getIconImage and the
								// text fields hold. A non-numeric type throws, and the catch below
								// treats it as a load error.
								switch (Integer.parseInt(adBean.getAd_type())) {
								case 1:
								{
									this.sdkIcon = null;				
									this.sdkTopTxt = "";
									this.sdkBottomTxt = "";
								}						
								break;
								case 2:
								{
									this.sdkIcon = null;
								}
								break;							
								case 5:
								{
									this.sdkIcon = null;				
									this.sdkTopTxt = "";
									this.sdkBottomTxt = "";
								}
								break;							
								}
							}
						}

						// Hides the SetDefaultImage placeholder once a real image is up.
						if(default_iv != null)
						{
							if(default_iv.getVisibility() == View.VISIBLE)
							{
								default_iv.setVisibility(View.GONE);
							}
						}

						if(mManListner != null)
							mManListner.onFailedToReceive(mAdView, 0);
						isError = false;

						// The 0-to-90 rotation hides the current face. On its end, mAnimlistener
						// sees bAnimStart and posts mFlipRunnable to flip in the other face.
						applyRotation(0, 90);
					}
					else
					{
						// Static mode: the first display builds layer 1 with the drawable and
						// sends an impression, and later displays only swap the drawable.
						if(mSdkView1 == null)
						{
							mSdkView1 = new SDKView(mContext, mSdkDrawable, image1, null, "", "", tempWidth, height, null);
							mSdkView1.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
							mAdView.addView(mSdkView1);
							
							SendImpsToServer(nIndex);
						}
						else
							mSdkView1.setSDKImageDraw(mSdkDrawable);

						mSdkView1.setBaseLayoutParm(tempWidth, height);

						if(adBean != null)
						{
							if(adBean.getAd_type() != null && adBean.getAd_type().length() > 0)
							{
								switch (Integer.parseInt(adBean.getAd_type())) {
								case 1:
								{
									this.sdkIcon = null;				
									this.sdkTopTxt = "";
									this.sdkBottomTxt = "";
								}						
								break;
								case 2:
								{
									this.sdkIcon = null;
								}
								break;							
								case 5:
								{
									this.sdkIcon = null;				
									this.sdkTopTxt = "";
									this.sdkBottomTxt = "";
								}
								break;							
								}
							}
						}

						mSdkView1.setChangeType(sdkIcon, sdkTopTxt , sdkBottomTxt);

						if(default_iv != null)
						{
							if(default_iv.getVisibility() == View.VISIBLE)
							{
								default_iv.setVisibility(View.GONE);
							}
						}

						if(mManListner != null)
							mManListner.onFailedToReceive(mAdView, 0);

						isError = false;

						SetRotateTimer();						
					}
				}
				else
				{
					// 이미지 디코딩 실패하면 파일 삭제
					File delfile = new File(filePath);
					// Deleting the undecodable file makes the next ImageFileSave call download it
					// again.
					delfile.delete();
				}

			}
		} catch (Exception e) {
			// A missing file, a rejected name, a decode failure or a bad ad type all land here and
			// count as a load error below.
			if(mDebug) Log.e("ADSDK", "No search image file - try again , request to network! : "+e.toString());
		}

		if(isError)
		{
			isErrorState = true;
			bsuccess = false;

			// mreload_count is reset when an image is shown. The first failure after a shown image
			// gets one retry after mreload_time (2 s, stored as rotatetime in seconds for
			// SetRotateTimer). A second failure in a row reports -900 and stops the service.
			mreload_count++;
			if(mreload_count == 1)
			{				
				adBean.setRotatetime(String.valueOf(mreload_time));
				SetRotateTimer();
			}
			else
			{
				if(mManListner != null)
					mManListner.onFailedToReceive(mAdView, -900);
				mAdView.StopService();
			}
		}
		else
			mreload_count = 0;

		return bsuccess;				
	}	

	/**
	 * 
	 * @param type
	 * @return
	 */
	private String getClickTag(int type)
	{
		// Type 1 returns the bean's click API when it is set; otherwise it fires the click
		// tracking URL and returns the landing URL. Any other type returns an empty string.
		String strParam = "";
		if(type == 1)	// 클릭한 상황
		{
			if(adBean != null && adBean.getClick_api().length() > 0)
				strParam = adBean.getClick_api();
			else
			{
				this.SendTrackingToServer(adBean.getClick_tracking_api());
				strParam = adBean.getLanding_url();
			}						
		}

		return strParam;			
	}
	
	/**
	 * add tracking api
	 * @param url
	 */
	private void SendTrackingToServer(String url)
	{		
		// Fire-and-forget GET on a new thread: the connection is opened and its stream closed
		// without reading the body. Nothing is sent when the network helper reports no connection,
		// and failures are only logged.
		final String strParam = url;
		
		/** LOG **/
		Logger.print(Log.INFO, mTag, strParam);
		
		if(network.IsNetWorkConnected())
		{				
			Thread thread = new Thread(new Runnable() {
				public void run() {
					try {
						URL url = new URL(strParam);
						URLConnection connection = url.openConnection();

						String header = mdeviceModel + " " + mdeviceVersion + " " + mdeviceOS + " MezzoSDKVer=2.0"; 						
						connection.setRequestProperty("User-Agent", header);

						// connect time out , read time out
						connection.setConnectTimeout(mConnectTimeOut);
						connection.setReadTimeout(mReadTimeOut);

						InputStream is = connection.getInputStream();
						is.close();
					} catch (Exception e) {
						if(mDebug) Log.e("ADSDK", "Failed to SendClickInfoToServer : "+e.toString());
					}
				}
			});
			thread.start();		
		}	
	}

	
	/**
	 * @param nIndex
	 */
	private void SendImpsToServer(final int nIndex)
	{				
		Logger.print(Log.INFO, mTag, adBean.getImpression_api() + m_e_version);
		// Captured on the calling thread before the worker starts.
		final String impression = adBean.getImpression_api();
		if(network.IsNetWorkConnected())
		{				
			// The same fire-and-forget request as SendTrackingToServer, sent to the impression
			// URL.
			Thread thread = new Thread(new Runnable() {
				public void run() {
					try {
						// The impression URL is read when the thread is started, so a bean that
						// setAdverInfoBean sets in between does not change it.
						URL url = new URL(impression);
						URLConnection connection = url.openConnection();

						String header = mdeviceModel + " " + mdeviceVersion + " " + mdeviceOS + " MezzoSDKVer=1.0"; 						
						connection.setRequestProperty("User-Agent", header);

						// connect time out , read time out
						connection.setConnectTimeout(mConnectTimeOut);
						connection.setReadTimeout(mReadTimeOut);

						InputStream is = connection.getInputStream();
						is.close();
					} catch (Exception e) {
						if(mDebug) Log.e("ADSDK", "Failed to adverInfoBean.getImpression_api() : "+e.toString());
					}
				}
			});
			thread.start();		
		}	
	}
	
	/**
	 * Strech option
	 * @return
	 */
	public int getnBackStrech() {
		return nBackStrech;
	}

	/**
	 * 
	 * @param nBackStrech
	 */
	public void setnBackStrech(int nBackStrech) {
		this.nBackStrech = nBackStrech;
	}

	/**
	 * 
	 * @param resid
	 */
	public void SetDefaultImage(int resid)
	{		
		// The placeholder is added to the host once and then reused; RotationImage hides it when
		// an image is shown. This variant uses full width and wrapped height, centered without
		// scaling.
		if(default_iv == null)
		{
			default_iv = new ImageView(mContext);
			mAdView.addView(default_iv);
		}

		default_iv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		default_iv.setScaleType(ImageView.ScaleType.CENTER);

		default_iv.setImageResource(resid);
	}

	/**
	 * 
	 * @param d
	 */
	private void SetDefaultImage(Drawable d)
	{		
		// This variant uses a fixed 480x80 px box with the drawable stretched to fit.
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
	 * 
	 * @param enddatetime
	 */
	private void SetPreference(String filename, String enddatetime)
	{
		// The key is the file name with dots replaced, so "ad.png" becomes "ad_png";
		// ImgDelAfterDateCheck builds the same key. The end time is stored as given, in seconds,
		// since the check multiplies it by 1000.
		String s = filename.replace(".", "_");
		Long endtime = Long.parseLong(enddatetime);
		SharedPreferences pref = mContext.getSharedPreferences("Search_of_endtime", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit(); 
		edit.putLong(s, endtime); 
		edit.commit();
	}

	/**
	 * 
	 * @return
	 */
	private boolean ImgDelAfterDateCheck(String filename)
	{
		// Returns true only for a file whose stored end time has passed. A missing key reads as 0
		// and never expires; a stored 100 becomes 100000 ms, long past, so it gives true.
		String s = filename.replace(".", "_"); 
		SharedPreferences pref = mContext.getSharedPreferences("Search_of_endtime", Context.MODE_WORLD_READABLE);
		Long savedtime = pref.getLong(s , 0);
		long rtime = savedtime.longValue()*1000;
		if(rtime != 0 && rtime < System.currentTimeMillis())
			return true;

		return false;
	}

	/**
	 * 
	 * @return
	 */
	public String GetAppID()
	{
		return strAppID;
	}

	/**
	 * 
	 * @return
	 */
	public int GetPresentImageStatus()
	{
		return nFileIdx;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 
	 * @param start
	 * @param end
	 */
	private void applyRotation(float start, float end) {
		// Find the center of image
		float centerX = image1.getWidth() / 2.0f;
		float centerY = image1.getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX, centerY);

		// This is the hide half of the flip on the visible face's container, and mAnimlistener
		// handles its end. The first show uses 1 ms so the first image appears at once.
		if(isFirstShow == false)
			rotation.setDuration(500);
		else
			rotation.setDuration(1);

		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(mAnimlistener);
		if (isFirstImage) {
			image1.startAnimation(rotation);
		} else{
			image2.startAnimation(rotation);
		}
		// Set after start so the listener's first onAnimationEnd knows this was the hide half and
		// posts mFlipRunnable.
		bAnimStart = true;
	}

	/**
	 * 
	 */
	private void RotationAnimationWebView()
	{		
		// After the first web display, the existing web view reloads from the current bean, with
		// HTML first and the image path otherwise; either way the next rotation is scheduled.
		if(isFirstWebShow == false)
		{
			if(mSdkWebView != null )
			{
				if(mSdkWebView.mWebView != null)
					mSdkWebView.mWebView.setVisibility(View.VISIBLE);

				String html = adBean.getHtml();
				if(html != null && html.length() > 0)
					mSdkWebView.changeURL(adBean.getHtml(), false);						
				else					
					mSdkWebView.changeURL(adBean.getImg_path(), true);	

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
	 * Lets worker threads such as getIconImage's trigger invalidate on the main thread.
	 */
	private Handler postHandler  =new  Handler(Looper.getMainLooper()){
		public void handleMessage(Message msg) {				
			AdView_new.this.invalidate();
		}
	};

	/**
	 * 
	 * @param url
	 */
	public void getIconImage(String url)
	{				
		final String urlStr = url;
		// Downloads on a worker and stores the icon in sdkIcon, which the next flip or static
		// display applies unless the ad type clears it. An empty URL does nothing.
		if(urlStr.length() > 0)
		{
			Thread thread = new Thread(new Runnable(){
				@Override
				public void run() {
					try {
						URL url = new URL(urlStr);
						InputStream is = (InputStream) url.getContent();
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						is.close();

						bitmap.getWidth();
						bitmap.getHeight();

						if(bitmap != null)
						{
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
	 * 
	 * @return
	 */
	public Drawable getButtonImage(int type)
	{	
		// Loads the logo asset once and caches it in manIcon. Both branches open the same asset,
		// so type does not change the result; after a load error null is returned and the next
		// call tries again.
		if(manIcon == null)
		{
			AssetManager asset = mContext.getAssets();		
			try {
				InputStream is = null;							
				if(type == 0)						
					is = asset.open("man_icon.png");
				else
					is = asset.open("man_icon.png");

				Bitmap bitmap = BitmapFactory.decodeStream(is);
				manIcon = new BitmapDrawable(bitmap);
				is.close();
			} catch (Exception e) {
				if(mDebug) Log.e("ADSDK", "default image load error : "+e.toString());
			}
		}
		return manIcon;
	}

	/**
	 * 
	 * @param title 제목
	 * @param content 내용
	 * @param url 랜딩 url
	 */
	public void createAlertDlgAdvertise(String title, String content, final String url)
	{		
		// Only dismisses an open dialog; no dialog is built here.
		if(mAlertDlg != null)
		{
			mAlertDlg.dismiss();
			mAlertDlg = null;
		}
	}

	/**
	 * 
	 * @param originBitmap
	 */
	public void setBackGround(Bitmap originBitmap)
	{
		if(originBitmap != null)
		{
			// Copies the top-left pixel into a 1x1 bitmap; as this view's background drawable, it
			// stretches over the whole view as a single color.
			Bitmap bitmap = Bitmap.createBitmap(originBitmap, 0, 0, 1, 1);
			Drawable drawable = new BitmapDrawable(bitmap);
			setBackgroundDrawable(drawable);
		}
	}

	/**
	 * 
	 * @param originBitmap
	 */
	public Drawable getBackStrech(Bitmap originBitmap, int width, int height)
	{
		if(originBitmap != null)
		{
			// Scales the top-left pixel to width x height, so the result is one solid color; for
			// example, a 1x1 pixel becomes a 1080x100 drawable. A null bitmap gives null.
			Bitmap bitmap = Bitmap.createBitmap(originBitmap, 0, 0, 1, 1);
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);			

			scaledBitmap.getWidth();
			scaledBitmap.getHeight();		

			Drawable drawable = new BitmapDrawable(scaledBitmap);

			return drawable;
		}
		return null;
	}

	/**
	 * 
	 */
	public Bitmap setBackGroundColor()
	{
		// Returns a new 800x80 bitmap filled with opaque red; it does not change this view.
		Bitmap bitmap = Bitmap.createBitmap(800, 80,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);

		canvas.drawColor(Color.rgb(255, 0, 0));

		return bitmap;
	}

	/**
	 * 
	 * @param randingURL
	 */
	public void htm5Activity( String randingURL)
	{

		// Opens the landing URL in AlertNotiView_old through the "weburl" extra; null or empty
		// URLs are ignored.
		if(randingURL != null && randingURL.length() > 0)
		{
			Intent intent = new Intent(mContext, AlertNotiView_old.class);
			intent.putExtra("weburl", randingURL);	 

			mContext.startActivity(intent);	
		}
	}

	/**
	 * 
	 */
	public void SetRotateTimer()
	{
		// Converts the bean's rotatetime from seconds to milliseconds: a missing or empty value
		// gives 10000, "15" gives 15000, and "0" cancels the pending runnable without scheduling
		// another. Without a bean it does nothing. A non-numeric value throws
		// NumberFormatException to the caller.
		String strRTime = "";
		if(adBean != null)
		{
			strRTime = adBean.getRotatetime();
			if(strRTime == null || strRTime.length() == 0)
			{
				mRotationTime = 1000*10;
			}else{
				if(strRTime.equalsIgnoreCase("0"))
				{
					mHandler.removeCallbacks(mAdView.getmRunnable());
					return;
				}
				else
				{
					int time = Integer.parseInt(strRTime);			
					mRotationTime = time*1000;
				}
			}

			// Removing the runnable before posting it keeps at most one rotation pending on
			// mHandler when cycles overlap.
			mHandler.removeCallbacks(mAdView.getmRunnable());
			mHandler.postDelayed(mAdView.getmRunnable(), mRotationTime);
		}
	}

	/**
	 * 
	 * @param mal
	 */
	public void setManAdListner(ManAdListner mal)
	{
		// A null listener is ignored, and the current listener stays.
		if(mal != null)
			mManListner = mal;
	}

	/**
	 * 
	 */
	public static String convertStreamToString(InputStream is) throws Exception {

		// Joins the lines with their separators dropped, so "a", newline, "b" gives "ab", using
		// the platform default charset. The stream is closed after the last line.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));

		StringBuilder sb    = new StringBuilder();

		while (true) {

			String line = reader.readLine();

			if (line == null)

				break;

			sb.append(line);
		}

		is.close();

		return sb.toString();
	}

	/**
	 * OOM exception error fix.
	 * @param iv
	 */
	private static void recycleBitmap(ImageView iv) {

		// Recycles the bitmap behind an ImageView and detaches the drawable's callback; the view
		// still holds the drawable, so it must not be drawn again.
		if (iv == null)
			return;

		Drawable d = iv.getDrawable();
		if (d != null && d instanceof BitmapDrawable) {
			Bitmap b = ((BitmapDrawable)d).getBitmap();

			if (b != null) {
				b.recycle();
			}
		}	

		if (d != null) {
			d.setCallback(null); 
		}
	}

	/**
	 * 
	 * @return
	 */
	private int getSDKHeight()
	{
		int nHeight = 0;
		// Scales mBaseHeight by densityDpi / 160: 240 dpi gives 75 px and 480 dpi gives 150 px.
		int density = getResources().getDisplayMetrics().densityDpi;

		float rate = (float) density/ (float)mBaseDensity;

		float fcal = (float)mBaseHeight * rate;

		nHeight =  (int) fcal;

		return nHeight;
	}

	/**
	 *  OOM error - IOException Error
	 */
	private void patchEOFException()
	{
		// Disables HTTP keep-alive for the whole process, so each URLConnection uses a new socket.
		System.setProperty("http.keepAlive", "false"); 
	}

	/**
	 * @param bCheck
	 */
	public void isManLogo(boolean bCheck)
	{
		bShowLogo = bCheck;
	}

	/**
	 * point locker mode
	 * @param bMode
	 */
	public void setPointLockerMode(boolean bMode)
	{
		bPointLockerMode = bMode;
	}

	/**
	 * @return randurl
	 */
	public String getRandingURL()
	{
		// Returns the landing URL, or an empty string when the bean has none.
		String randurl = "";
		String strURL = adBean.getLanding_url();
		if(strURL != null && strURL.length() > 0)
		{
			randurl = strURL;
		}
		return randurl;
	}

	/**
	 * Shared by getReloadImage's worker and SDKView.finalizeSDKView, both of which recycle it.
	 */
	Bitmap mReloadBitmap = null;

	/**
	 * Expects a Drawable in msg.obj and applies it as the web view's background on the main
	 * thread.
	 */
	private Handler mReloadImageHandler = new Handler(Looper.getMainLooper()){
		public void handleMessage(Message msg) {
			if(msg != null)
			{
				Drawable banner = (Drawable) msg.obj;
				if(banner != null && mSdkWebView != null)
				{
					mSdkWebView.setBackImage(banner);
					AdView_new.this.invalidate();
				}
			}
		}
	};

	/**
	 * 
	 * @param url
	 */
	public void getReloadImage(String url)
	{				
		final String urlStr = url;
		// Downloads on a worker thread and recycles the previous reload bitmap before decoding the
		// new one; any failure is silently dropped.
		if(urlStr.length() > 0)
		{
			Thread thread = new Thread(new Runnable(){
				public void run() {
					try {
						URL url = new URL(urlStr);
						InputStream is = (InputStream) url.getContent();

						if(mReloadBitmap != null)
						{
							mReloadBitmap.recycle();
							mReloadBitmap = null;
						}
						/* sample down to avoid OutOfMemory ERROR */
						BitmapFactory.Options options = new BitmapFactory.Options();	
						// Each side shrinks eightfold, so 800x640 decodes as 100x80.
						options.inSampleSize = 8;

						mReloadBitmap = BitmapFactory.decodeStream(is , null, options);
						is.close();

						// Only mBannerDrawable is updated; nothing posts to mReloadImageHandler, so the
						// web view background is not changed here.
						if(mReloadBitmap != null)
							mBannerDrawable = new BitmapDrawable(mReloadBitmap);
					} catch (Exception e) {						
					}
				}
			});
			thread.start();
		}
	}	

	/**
	 * @return
	 */
	public AdverTiseInfoBeanv2 getAdverInfoBean() {
		return adBean;
	}

	/**
	 * 
	 * @param adverInfoBean
	 */
	public void setAdverInfoBean(AdverTiseInfoBeanv2 adverInfoBean) { 
		// The new bean is read by clicks at once and by the next display cycle.
		adBean = adverInfoBean;
	}	

	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * rm Webview add
	 * @param url
	 * @return
	 */
	public String creHtml(String url)
	{
		// Wraps the URL in one img tag sized to fill the page.
		StringBuffer sb = new StringBuffer("<HTML>");
		sb.append("<HEAD>");
		sb.append("</HEAD>");
		sb.append("<body style='margin:0,padding:0',text-align:center,>"); 
		sb.append("<img width='100%'height='100%'src=\""+url+"\">");
		sb.append("</body>");
		sb.append("</html?");

		return sb.toString();
	}

	/**
	 * WEB View layout for the SDK
	 */
	private class SDKWebView extends RelativeLayout {

		/**
		 * One WebView inside root; RotationImage builds this layer once and reuses it through
		 * changeURL.
		 */
		private WebView mWebView = null;
		private Context mContext = null;
		private int PAGE_LOAD_PROGRESS = 0;
		
		/**
		 * Set from setController on every touch down; when it is false, shouldOverrideUrlLoading
		 * opens the link outside the web view.
		 */
		public boolean bGotolinkType = true;
		/**
		 * True when the content was loaded as a URL, false when it was loaded as HTML data.
		 */
		public boolean bLinkType = true;

		/**
		 * constructor
		 * @param c
		 * @param strURL
		 * @param bType
		 * @param color
		 */
		public SDKWebView(Context c, String strURL, boolean bType, String color) {
			super(c);
			bLinkType = bType;

			mContext = c;

			mWebView = 	new WebView(c.getApplicationContext());
			
			// root layout
			root = new RelativeLayout(c);
			
			// The height comes from getSDKHeight, so the web area is density-scaled rather than
			// sized to the ad image.
			int iheight= getSDKHeight();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, iheight);			
			
			root.setLayoutParams(params);
			
			if(mWebView != null)
			{		
				try{
					// A bad color string is swallowed, and the background stays unchanged.
					if(color != null && color.length() > 0)
					{
						mWebView.setBackgroundColor(Color.parseColor(color));
						root.setBackgroundColor(Color.parseColor(color));
					}
					else
					{
						mWebView.setBackgroundColor(Color.parseColor(initColor));
						root.setBackgroundColor(Color.parseColor(initColor));
					}

				}catch (Exception e) {
				}
				
				mWebView.clearCache(true);			
				mWebView.setLayoutParams(params);
				mWebView.getSettings().setJavaScriptEnabled(true);

				// Scroll bar hide
				mWebView.setHorizontalScrollBarEnabled(false);
				mWebView.setVerticalScrollBarEnabled(false);

				mWebView.getSettings().setLoadsImagesAutomatically(true);
				mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
				mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

				setFocusable(false);
				mWebView.requestFocus(FOCUS_DOWN);
				mWebView.setOnTouchListener(new OnTouchListener() {					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// ACTION_DOWN has no break: it records the controller state and then
						// shares ACTION_UP's focus request. Returning false lets the web view
						// handle the touch itself.
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:	
							bGotolinkType = setController();	
						case MotionEvent.ACTION_UP:
						{
							if (!v.hasFocus()) {
								v.requestFocus();
							}
						}
						break;
						default:
							break;
						}
						return false;
					}//
				});

				if(bType)
					mWebView.loadUrl(strURL);
				else
				{
					try {
						// The HTML is encoded to base64 from its UTF-8 bytes and loaded as data
						// with a matching charset.
						String base64 = Base64.encodeToString(strURL.getBytes("UTF-8"), Base64.DEFAULT);
						mWebView.loadData(base64, "text/html; charset=utf-8", "base64");
					} catch (Exception e) {
					}					
				}

				mWebView.setWebChromeClient(new WebChromeClient() {
					@Override
					public void onProgressChanged(WebView view, int newProgress) {
						PAGE_LOAD_PROGRESS = newProgress;
						super.onProgressChanged(view, newProgress);
					}
				});
				mWebView.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {				
						super.onPageStarted(view, url, favicon);
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {			
						// Navigation inside the web view is always stopped.
						view.stopLoading();		
						try {

							if(!bGotolinkType)
							{							
								String addUrl = adBean.getLanding_url();				

								// For the three listed app schemes, the bean's landing URL opens
								// instead of the clicked link; any other link opens as clicked.
								if (url.startsWith("intent:") || url.startsWith("kakaolink:") || url.startsWith("market:")) {
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(addUrl));
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mContext.startActivity(intent);
								}
								else
									getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
							}

						} catch (Exception e) {
						}
						// Returns true, so the web view does not load the link itself. Outside
						// controller mode it is handed to an external activity.
						return true;
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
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

		/**
		 * Set Background
		 * @param dBackImg
		 */
		public void setBackImage(Drawable dBackImg)
		{
			mWebView.setBackgroundDrawable(dBackImg);
		}


		/**
		 * WebView Stop
		 */
		public void stopService()
		{
		}

		/**
		 * 
		 * @param strURL
		 */
		public void changeURL(String strURL, boolean bType)
		{
			// Clears history and cache, reapplies the current bean's background color and loads
			// the new content; a load exception reports -900 to the listener. Null or empty input
			// changes only bLinkType.
			bLinkType = bType;
			String color = adBean.getBg_color();
			if(strURL != null && strURL.length() > 0)
			{
				if(mWebView != null)
				{
					destroyItem();

					try{
						if(color != null && color.length() > 0)
						{
							mWebView.setBackgroundColor(Color.parseColor(color));
							root.setBackgroundColor(Color.parseColor(color));
						}
						else
						{
							mWebView.setBackgroundColor(Color.parseColor(initColor));
							root.setBackgroundColor(Color.parseColor(initColor));
						}

					}catch (Exception e) {
					}

					if(bType)
					{
						try {
							
							mWebView.loadUrl(strURL);
														
						} catch (Exception e) {
							stopService();
							if(mManListner != null)
								mManListner.onFailedToReceive(mAdView, -900);
						}
					}
					else
					{
						try {
							String base64 = Base64.encodeToString(strURL.getBytes("UTF-8"), Base64.DEFAULT);
							mWebView.loadData(base64, "text/html; charset=utf-8", "base64");
						} catch (Exception e) {
							stopService();
							if(mManListner != null)
								mManListner.onFailedToReceive(mAdView, -900);
						}					
					}
				}
			}
		}

		/**
		 * 
		 * @return 컨트럴러 값
		 */
		public boolean setController()
		{						
			// True in point locker mode or after a failed image display, in which case web links
			// are not opened.
			return (bPointLockerMode == true || isErrorState == true);	
		}

		/**
		 * webview 재사용을 위해서
		 */
		public void destroyItem()
		{
			// Clears history and cache so the reused web view starts fresh; exceptions are printed
			// and ignored.
			try{				
				mWebView.clearHistory();     
				mWebView.clearCache(true);
				mWebView.freeMemory();
				System.gc();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
			
		// root layout
		RelativeLayout root;
		
	}

	/**
	 * One image face: it fills a host container with the ad image, an optional icon, two text
	 * lines and a corner logo button, then adds that container to itself. Taps open the click or
	 * landing URL.
	 */
	private class SDKView extends RelativeLayout {

		private TextView text_top = null;

		private TextView text_bottom = null;

		private ImageView sdk_image = null;

		private ImageView icon_image = null;

		private ImageView manbtn_image = null;

		private LinearLayout layout_linearbase = null;

		private RelativeLayout layout_base = null;

		private LinearLayout icon_layout = null;

		/**
		 * 
		 * @param c
		 * @param drawable
		 * @param imgview
		 * @param icon
		 * @param topText
		 * @param bottomText
		 * @param width
		 * @param height
		 * @param textColor
		 */
		public SDKView(Context c, Drawable drawable, RelativeLayout imgview, Drawable icon ,String topText, String bottomText,int width, int height, String textColor) {
			super(c);

			// Normalizes the text color: "FF0000" becomes "#FF0000", and empty or unparsable
			// values fall back to white.
			if(textColor != null && textColor.length() > 0)
			{
				int idx = textColor.indexOf("#");

				if(idx == -1)
					textColor = "#"+textColor;
			}
			else
				textColor = "#FFFFFF";

			try{
				Color.parseColor(textColor);
			}catch (Exception e) {
				textColor = "#FFFFFF";
			}

			// Keeps the container so setBaseLayoutParm can size and align it later.
			layout_base = imgview;
			sdk_image = new ImageView(mContext);

			sdk_image.setLayoutParams(new FrameLayout.LayoutParams(width, height));
			sdk_image.setImageDrawable(drawable);

			/** 레이아웃 margin 처리를 위해서*/
			LinearLayout.LayoutParams linearBaseParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			layout_linearbase = new LinearLayout(mContext);
			layout_linearbase.setLayoutParams(linearBaseParams);
			
			/** 아이콘 레이아웃 */
			LinearLayout.LayoutParams lparams = null;
			
			icon_layout = new LinearLayout(mContext);
			if(icon != null)
			{
				Bitmap bmp = ((BitmapDrawable)icon).getBitmap();
				if(bmp != null)
				{
					bmp.getWidth();
					bmp.getHeight();	
					
					int iwidth = DisplayUtil.DPFromPixel(mContext , 60);
					int iheight = DisplayUtil.DPFromPixel(mContext , 60); 
					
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
			
			icon_layout.setLayoutParams(lparams);			

			icon_image = new ImageView(mContext);
			icon_image.setBackgroundDrawable(icon);

			icon_layout.setGravity(Gravity.CENTER_VERTICAL);
			icon_layout.addView(icon_image);		

			/** 텍스트 레이아웃 */			
			LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			textLayoutParams.setMargins(10, 0, 0, 0);

			LinearLayout text_layout = new LinearLayout(mContext);
			text_layout.setLayoutParams(textLayoutParams);
			text_layout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			// Both text views share these params with weight 1, so each takes half the height when
			// both are shown.
			textParams.weight = 1.0f;

			text_top = new TextView(mContext);
			text_top.setText(topText);
			text_top.setTextSize(16);
			text_top.setLayoutParams(textParams);
			text_top.setGravity(Gravity.BOTTOM);		
			text_top.setTextColor(Color.parseColor(textColor));
			text_top.setPaintFlags(text_top.getPaintFlags()|Paint.FAKE_BOLD_TEXT_FLAG);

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

			// The image goes in first and the icon/text row second, so the row draws over the
			// image.
			imgview.addView(sdk_image);			
			imgview.addView(layout_linearbase);

			int mwidth = DisplayUtil.DPFromPixel(mContext , 25);
			int mheight = DisplayUtil.DPFromPixel(mContext , 20);			

			// Places the logo in the bottom-right corner, sized from 25x20 through DisplayUtil.
			RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(mwidth, mheight);			
			rparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);	

			// The logo button is built in every case but attached below only when bShowLogo is
			// set.
			manbtn_image = new ImageView(mContext);
			manbtn_image.setLayoutParams(rparams);							
			manbtn_image.setImageDrawable(getButtonImage(1));
			manbtn_image.setId(6666);
			manbtn_image.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://adimg.example/ad_images/link_home.html"));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);							
				}
			});
			isButtonAnim = false;

			// 로고 표시
			if(bShowLogo)
			{
				imgview.addView(manbtn_image);				
			}

			addView(imgview);
			
			// Without an icon, the icon column is hidden and the texts start at the left margin.
			if(icon == null)
				icon_layout.setVisibility(View.GONE);
		}
		
		/**
		 * Rotation ImageSet
		 * @param drawable
		 */
		public void setSDKImageDraw(Drawable drawable)
		{
			if(this.sdk_image != null)
			{
				this.sdk_image.setImageDrawable(drawable);
			}
		}
		
		/**
		 * Type Change Set
		 * @param icon
		 * @param topText
		 * @param bottomText
		 */
		public void setChangeType(Drawable icon ,String topText,final String bottomText)
		{			
			// With a bottom text, the top text sits at the bottom of its half and the bottom line
			// shows; without one, the bottom line is hidden and the top text centers vertically.
			if(icon == null)
				icon_layout.setVisibility(View.GONE);
			else
			{
				// The icon must be a BitmapDrawable, as getIconImage produces; it is sized from 60
				// through DisplayUtil.
				Bitmap bmp = ((BitmapDrawable)icon).getBitmap();
				if(bmp != null)
				{
					bmp.getWidth();
					bmp.getHeight();	
					
					int iwidth = DisplayUtil.DPFromPixel(mContext , 60);
					int iheight = DisplayUtil.DPFromPixel(mContext , 60); 
					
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
		 * SDKImageLayoutSetting
		 * @param width
		 * @param height
		 */
		public void setBaseLayoutParm(int width , int height)
		{
			isButtonAnim = false;
			sdk_image.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			
			RelativeLayout.LayoutParams tvparams = new RelativeLayout.LayoutParams(width, height);
			// The container gets the same width x height as the image and is aligned by
			// mLocationType.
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
		 * 객체 삭제하기 전에 이미지만 삭제
		 */
		public void finalizeSDKView()
		{
			// Also recycles the shared mReloadBitmap and the logo, whose bitmap is the cached
			// manIcon used by both layers.
			if (sdk_image != null)
				recycleBitmap(sdk_image);

			if (mReloadBitmap != null)
				mReloadBitmap.recycle();

			if (icon_image != null)
				recycleBitmap(icon_image);

			if (manbtn_image != null)
				recycleBitmap(manbtn_image);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {	
			// Outside point locker mode every event is consumed, so ACTION_UP reaches this view,
			// and only ACTION_UP acts. In locker mode it returns false and the touch passes on.
			boolean bControl = false;

			// ignored in point locker mode
			if(bPointLockerMode == false)
			{
				switch (event.getAction()) {						
				case MotionEvent.ACTION_UP:
				{
					// if load error
					if(isErrorState == true)
					{
						return true;
					}

					// Without a connection the tap is consumed and nothing opens.
					if(network.IsNetWorkConnected())
					{
						String strURL = adBean.getLanding_url();
						String clickActionType = adBean.getClick_action_type();

						playSoundEffect(SoundEffectConstants.CLICK);

						// Every click action type opens getClickTag(1) the same way, and only type
						// "5" catches a failed launch. getClickTag may also fire the click
						// tracking call.
						if(clickActionType.equalsIgnoreCase("0"))
						{
							
							Logger.print(Log.INFO, mTag, "strURL : "+strURL);
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getClickTag(1)));							
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent);
						}
						else if(clickActionType.equalsIgnoreCase("3"))
						{
							Logger.print(Log.INFO, mTag, "strURL : "+strURL);
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getClickTag(1)));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent);
						}
						else if(clickActionType.equalsIgnoreCase("5"))
						{
							Logger.print(Log.INFO, mTag, "strURL : "+strURL);
							try {
								
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getClickTag(1)));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(intent);
								
							} catch (Exception e) {								
							}
						}
						else
						{							
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getClickTag(1)));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent);
						}
					}
				}
				break;				
				}
				bControl = true;
			}
			return bControl;
		}

		/** 오른쪽 아래 이미지 로테이션 애니메이션 */
		public void setAnimated(Animation animation)
		{
			// Runs the given animation on the logo button with fill-after; the listener does
			// nothing.
			animation.setFillAfter(true);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
				@Override
				public void onAnimationEnd(Animation finished) {

				}
			});

			if(manbtn_image != null)
				manbtn_image.startAnimation(animation);
		}		
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * CameraAnim
	 */
	class CameraAnim extends Animation {

		/**
		 * Turns the view about the Y axis from -90 to 0 degrees over 500 ms with linear timing,
		 * pivoting on its center.
		 */
		private Camera mCamera;
		float cx;
		float cy;

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			mCamera = new Camera();
			// Integer division, so a width of 101 gives a center of 50.
			cx = width / 2;
			cy = height / 2;
			setDuration(500);
			setInterpolator(new LinearInterpolator());
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// interpolatedTime 0 gives -90 (edge-on), 0.5 gives -45, and 1 gives 0 (flat).
			float degrees = -90 + 90 * interpolatedTime;
			float centerX = cx;
			float centerY = cy;
			Camera camera = mCamera;
			Matrix matrix = t.getMatrix();

			camera.save();
			camera.rotateY(degrees);
			camera.getMatrix(matrix);
			camera.restore();

			// Moves the pivot to the center: the center is shifted to the origin, rotated there,
			// and shifted back.
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);	
		}
	}
}
