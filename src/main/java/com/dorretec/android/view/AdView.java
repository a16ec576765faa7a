/*
 * Shows a banner ad by requesting it from an HTTP endpoint and handing the response to one of two
 * child renderers. A constructor reads the window ID and debug flag from manifest meta-data, and
 * the app ID and codes from layout attributes or its arguments. It then calls Initalize, which
 * builds mRunnable. StartService sets reload and posts mRunnable, which checks connectivity and
 * calls SendRequest to build the query and issue a GET on a new thread. An engine-version header
 * of "2" sends the JSON body to AdView_new, any other value sends the XML body through SAX to
 * AdView_old, and StopService clears reload so later requests return early.
 */
package com.dorretec.android.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dorretec.android.bean.AdverTiseInfoBean;
import com.dorretec.android.bean.AdverTiseInfoBeanv2;
import com.dorretec.android.helper.ParcelHelper;
import com.dorretec.android.listner.ManAdListner;
import com.dorretec.android.network.NetWork;
import com.dorretec.android.network.traceGPS;
import com.dorretec.android.share.InterBannerKey;
import com.dorretec.android.share.ShareUtil;
import com.dorretec.android.share.ShareUtilData;
import com.dorretec.android.util.Logger;
import com.dorretec.android.view_new.AdView_new;
import com.dorretec.android.view_old.AdView_old;
import com.dorretec.android.view_old.SampleHandler_old;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Can be inflated from XML through the AttributeSet constructor or built in code with explicit app
 * ID, stretch, location type and media type.
 */
public class AdView extends FrameLayout  {

	public String           mTag                  = "AdView";
	private int             mver                  = 0;
	private Context         mContext              = null;
	/**
	 * Set to this before Initalize and passed to AdView_old and AdView_new as the view they are
	 * created for.
	 */
	private AdView          mControll             = null;		
	private String          strAppID              = "";
	private long            mAppStartTime         = 0;
	private int             mLocationType         = 0;		
	/**
	 * True only when the stored "Loaction" preference equals "1", as written by setLoaction; it is
	 * read only in the constructors.
	 */
	private boolean         mIsGPSUse             = false;	
	private NetWork         network               = null;
	/**
	 * URL_TAG is chosen between this and the next URL by media_type: TYPE_IMAGE picks the first,
	 * any other value the second.
	 */
	private final String    URL_ImgTAG            = ShareUtil.Domain + "/sdk.mezzo";
	private final String    URL_ReachTAG          = ShareUtil.Domain + "/mansdk.mezzo";
	private final String    URL_TAG_v_2		      = ShareUtil.Domain + "/get_ad.mezzo";
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the view, so
	 * mRunnable runs on that thread.
	 */
	private Handler         mHandler              = new Handler();
	private boolean         mDebug                = false;
	private String          CANONICAL_PATH        = "";
	/**
	 * Gate for SendRequest: true after StartService, false after StopService or by default, in
	 * which case a request returns without touching the network.
	 */
	private boolean         reload                = false;
	private String			URL_TAG               = "";
	public  static final int TYPE_HTML            = 0;
	public  static final int TYPE_IMAGE           = 1;
	public int              nBackStrech           = 1;
	private int             m_displayWith         = 0;
	private int             m_displayHeight       = 0;
	private String			mdeviceVersion        = "";
	private String			mdeviceModel          = "";
	private String			mdeviceOS 	          = "Android OS";
	private AdverTiseInfoBean adverInfoBean       = new AdverTiseInfoBean();
	private AdView_old      mOldAdView            = null;
	private AdView_new      mNewAdView            = null;
	private String          strWindowID           = "";
	private String          a_publisher           = "";
	private String          a_media               = "";
	private String          a_section             = "";
	
	public final String m_strOS      = "3";
	private String mUserGender       = ""; 	//성별
	private String mUserAge          = "";    //연령대
	/**
	 * Connection and read timeouts in milliseconds, applied to every request in SendRequest.
	 */
	private int    mConnectTimeOut   = 3000;
	public  int    mReadTimeOut      = 5000;
	/**
	 * Holds "1" or "2" from the last 200 response and, once set, overrides the e_version value
	 * sent in later version-2 queries.
	 */
	private String m_e_version       = ""; 	//프로토콜 버전
	/**
	 * A fresh random UUID is stored here for each version-2 request; StopService resets it to
	 * empty.
	 */
	private String requestID         = ""; 	//응답요청 고유 ID
	private String mUserAccount      = ""; 	//포탈아이디
	private String mUserMail         = ""; 	//이메일
	private int    media_type        = 0; 	//mediaType
	private ParcelHelper parcel      = null;
    /**
     * Set by Initalize; when false the runnable does nothing at all, not even the connectivity
     * check.
     */
    private boolean mfinNetWork      = true;
    private Runnable mRunnable       = null;
    private RelativeLayout image1    = null;
    private RelativeLayout image2    = null;
    private ManAdListner m_manListner= null;
    public boolean bAnimate          = true;
    private AdverTiseInfoBeanv2 adbean;
    
    public AdView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		// The start time and the NetWork helper are set up before anything else so that the
		// connectivity check in mRunnable has a helper to use.
		mAppStartTime          = System.currentTimeMillis();
		mContext               = context;			
		network                = new NetWork(mContext);		
		File filesDir          = mContext.getFilesDir();
		
		ApplicationInfo ainfo  = null;
        try
        {
            // If either lookup throws, CANONICAL_PATH may stay empty and ainfo stays null, so the
            // meta-data branch below is skipped.
            CANONICAL_PATH     = filesDir.getCanonicalPath();            
            ainfo              = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
        }
        catch(Exception e)
        {
        	if(mDebug) Log.e("ADSDK","Publisher load fail : "+e.toString());
        }     
        
        // A null or non-"1" preference leaves GPS off.
        String locFlag = ShareUtil.getPreferences(context,"Loaction","Loaction");
        if(locFlag != null)
        {
        	if("1".equals(locFlag))
        		mIsGPSUse = true;
        }
        
        if(ainfo != null)
        {
        	// "1" turns debug logging on, any other value turns it off, and a missing entry keeps
        	// the default false; logging earlier in the constructor therefore never fires.
        	Object debugMode = ainfo.metaData != null ? ainfo.metaData.get("DEBUG_MODE") : null;
        	if(debugMode != null)
        	{
        		if(debugMode.toString().equals("1"))
        			mDebug = true;
        		else
        			mDebug = false; 	
        	}        
            
        	// In this constructor media_type is still 0 here, since the attribute is read later,
        	// so URL_TAG starts as the second URL; mRunnable recomputes it from the final
        	// media_type before each request.
        	if(media_type == TYPE_IMAGE)
            	URL_TAG = URL_ImgTAG;
            else
            	URL_TAG = URL_ReachTAG;			
                    	
            if(mIsGPSUse)
            	traceGPS.GetDeviceLocation(mContext,mDebug); //위치 사용이 허용된 경우에만 GPS 를 가져온다
                                                               	
        	// If the MEZZO_WINDOW_ID meta-data entry is missing, strWindowID stays empty. In the
        	// layout constructor that also skips reading the attributes and calling Initalize.
        	try
        	{
        		strWindowID = ainfo.metaData.get("MEZZO_WINDOW_ID").toString();
        	} catch (Exception ex) {}

        }else{   
        	if(mDebug) Log.e("ADSDK","Fail getPackageInfo ");
        }       
        
        if(strWindowID.length() > 0)
        {
        	// The helper fetches the styleable array and each attribute index by string name, so
        	// the lookups work without compiled resource constants.
        	parcel = new ParcelHelper("",mContext);
        	if(attrs != null)
        	{
        		int[] styleable = parcel.getStyleableArray("com_dorretec_android_view_AdView");
    			
    			//레이아웃 속성 읽기
    			TypedArray ta = getContext().obtainStyledAttributes(attrs,styleable , 0, 0 );
    			
    			// A missing attribute makes getString return null, which the next line turns into
    			// an empty app ID.
    			strAppID = ta.getString(parcel.getStyleableId("com_dorretec_android_view_AdView", "applicationID"));
    			// The window ID is appended to a non-empty application ID. For example, "app" with
    			// window ID "7" becomes "app7". A layout without the attribute leaves it empty.
    			if( strAppID == null ) strAppID = "";
    			if( !"".equals(strAppID.trim())) strAppID += strWindowID;  

    			// Defaults when an attribute is absent: stretch 1, location type 0, media type 0;
    			// the three code strings stay null.
    			nBackStrech           = ta.getInt(parcel.getStyleableId("com_dorretec_android_view_AdView", "backgroundStretch"), 1);
    		    mLocationType         = ta.getInt(parcel.getStyleableId("com_dorretec_android_view_AdView", "locationType"), 0);
    			a_publisher           = ta.getString(parcel.getStyleableId("com_dorretec_android_view_AdView", "publisherCode"));
    			a_media	              = ta.getString(parcel.getStyleableId("com_dorretec_android_view_AdView", "mediaCode"));
    			a_section	          = ta.getString(parcel.getStyleableId("com_dorretec_android_view_AdView", "sectionCode"));
    			media_type            = ta.getInt(parcel.getStyleableId("com_dorretec_android_view_AdView", "mediaType"), 0);
    			
    			// Publisher and media codes are stored before the TypedArray is recycled; the
    			// section code is kept only in this view.
    			ShareUtil.setAD_Infomation(mContext, a_publisher, a_media);
    			ta.recycle();   
    			
    			// mControll must be set before Initalize because the request path hands it to the
    			// child views.
    			mControll = this;
    			// GetDisplayInfo runs first so that GetDeviceInfo sees the measured display width.
    			GetDisplayInfo();
    			GetDeviceInfo();
    			
    			// A version of 0 selects the version-1 query format in SendRequest; any other
    			// value selects the version-2 format.
    			Initalize(true,ShareUtil.mversion);
        	}
        }       
	}
	
	/**
	 * Programmatic constructor: the arguments are stored before the meta-data branch, so URL_TAG
	 * reflects the given media type from the start.
	 */
	@SuppressWarnings("deprecation")
	public AdView(Context context,String appid,int backstrech,int locationType,int media_typ)
	{
		super(context);
		mAppStartTime          = System.currentTimeMillis();
		mContext               = context;			
		network                = new NetWork(mContext);	
		
		media_type = media_typ;
	    nBackStrech = backstrech;
		mLocationType = locationType;
		
		File filesDir          = mContext.getFilesDir();
		
		ApplicationInfo ainfo  = null;
        try
        {
            CANONICAL_PATH     = filesDir.getCanonicalPath();            
            ainfo              = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
        }
        catch(Exception e)
        {
        	if(mDebug) Log.e("ADSDK","Publisher load fail : "+e.toString());
        }     
        
        String locFlag = ShareUtil.getPreferences(context,"Loaction","Loaction");
        if(locFlag != null)
        {
        	if("1".equals(locFlag))
        		mIsGPSUse = true;
        }
        
        if(ainfo != null)
        {
        	Object debugMode = ainfo.metaData != null ? ainfo.metaData.get("DEBUG_MODE") : null;
        	if(debugMode != null)
        	{
        		if(debugMode.toString().equals("1"))
        			mDebug = true;
        		else
        			mDebug = false; 	
        	}        
            
        	if(media_type == TYPE_IMAGE)
            	URL_TAG = URL_ImgTAG;
            else
            	URL_TAG = URL_ReachTAG;			
        	
        	// The location fix is started only when the stored preference allows it.
        	if(mIsGPSUse)
            	traceGPS.GetDeviceLocation(mContext,mDebug); //위치 사용이 허용된 경우에만 GPS 를 가져온다
        	
        	try
        	{
        		strWindowID = ainfo.metaData.get("MEZZO_WINDOW_ID").toString();
        	} catch (Exception ex) {}
        	
        	// A blank appid leaves strAppID empty, which makes SendRequest send e_version=2 until
        	// a response sets m_e_version; for example "app" with window ID "7" gives "app7".
        	if( !"".equals(appid.trim()))
        		strAppID = appid + strWindowID ;    
        	
        	// GetDeviceInfo is not called here, so the model and OS version parts of the
        	// User-Agent stay empty for views built this way.
        	GetDisplayInfo();
        	mControll = this;
        	// Initalize runs only when the package info loaded; otherwise mRunnable stays null.
        	Initalize(true,ShareUtil.mversion);       	
        }else{   
        	if(mDebug) Log.e("ADSDK","Fail getPackageInfo ");
        }       
	}
	
	/**
	 * 
	 * 처음 세팅된 디바이스에서 해상도를 수집한다.
	 */
	@SuppressWarnings("deprecation")
	public void GetDisplayInfo()
	{
		// The deprecated getWidth and getHeight return the default display size in pixels.
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);		
		Display display = wm.getDefaultDisplay();   
		
		m_displayWith =  display.getWidth();
		m_displayHeight =  display.getHeight();
		
	}
	
	
	/**
	 * 
	 * 디바이스 정보를 얻어온다. 기기정보, os정보
	 * 
	 */	
	public void GetDeviceInfo()
	{		
		// Release string and model are stored for the User-Agent header built in SendRequest.
		String strVersion = Build.VERSION.RELEASE;
		mdeviceVersion = strVersion;
		
		mdeviceModel = Build.MODEL;
				
		if(strVersion.length() > 3)
			strVersion.substring(0,3);
		
		if( m_displayWith == 240)
			
		 {
			
		 }
		else if( m_displayWith == 320)
			
		 {
			
		 }
		else if( m_displayWith == 480)
			
		 {
			
		 }
		
		
	}

	/**
	 * 
	 * 초기화 함수
	 * 
	 */
	public void Initalize(boolean isNetwork,final int ver)
	{		
		// Stored so the runnable, which captures ver, can check it on each run.
		mfinNetWork = isNetwork;	
		
		// Two empty containers exposed through getImage1 and getImage2.
		image1 = new RelativeLayout(mContext);
		image2 = new RelativeLayout(mContext);
		
		//초기 네트워크 연결 교체
	    mRunnable = new Runnable(){
		        // Runs on mHandler's thread; media_type may have changed since construction, so
		        // the URL is chosen again on every run.
		        public void run() {
		        	if(mfinNetWork)
	            	{
	            		if(network.IsNetWorkConnected())
	            		{
	            			if(media_type == TYPE_IMAGE)
	    	                	URL_TAG = URL_ImgTAG;
	    	                else
	    	                	URL_TAG = URL_ReachTAG;	
	            								
	            			ShareUtil.getMemory();								
	            		 	// SendRequest returns at once unless reload is true, so this only
	            		 	// reaches the network between StartService and StopService.
	            		 	SendRequest(ver,URL_TAG);	
	            			
	            		}
	            		else
	            		{	            			
	            			// No connection: the listener gets NETWORK_ERROR and no request is
	            			// made.
	            			if(m_manListner != null)
	            				m_manListner.onFailedToReceive(AdView.this,InterBannerKey.NETWORK_ERROR);
	            			
	            			if(mHandler != null) mHandler.removeCallbacks(mRunnable);
	            		}
	            	}
	            }	
	    };		
	}
	
	/**
	 * 
	 * 각 Thread 정지
	 * 
	 */
	public void StopService()
	{
		// Clearing reload makes any later SendRequest return without a request; the child views
		// are stopped too.
		reload = false;
		requestID = "";
		
		if(mOldAdView != null)
			mOldAdView.StopService();
		
		if(mNewAdView != null)
			mNewAdView.StopService();
		
		System.gc();
    }
	
	/**
	 * 
	 * 각 Thread 시작
	 * 
	 */
	public void StartService()
	{
		// reload must be true before the runnable fires or SendRequest will drop the request.
		reload = true;	
		if(mHandler != null) {
		    // Removing first means repeated StartService calls leave only one pending run, fired
		    // after 100 ms.
		    mHandler.removeCallbacks(mRunnable);
		    mHandler.postDelayed(mRunnable, 100);
		}
		
	}
	
	
	/**
	 * Builds "/" plus the app ID, and a query only when the bean's ad number is non-empty; for
	 * example app ID "app7", ad number "12", image "3", house "0" and empty tracking give
	 * "/app7?ads_no=12&img_no=3&house=0".
	 */
	public String getDefultUrl()
	{
		String appid = strAppID;
		String info = "";
		
		if(!"".equals(adverInfoBean.getAdsno()))				
			info = "?ads_no=" + adverInfoBean.getAdsno()+"&img_no="+adverInfoBean.getImgno()+"&house="+adverInfoBean.getHouse() + adverInfoBean.getTracking() ;
		
		
		return 	"/"+appid+info;
	}
	/**
	 * 
	 * Server에 요청한다.
	 * 
	 */
	public void SendRequest(final int ver, final String url)
	{		
		// Without an active service the pending runnable is also cancelled, so nothing retries.
		if(!reload)  //재전송 방지로직
		{
			mHandler.removeCallbacks(mRunnable);

			return;
		}
		// All network work and every listener callback from here happen on this new thread, not on
		// the handler's thread.
		Thread thread = new Thread(){
			public void run(){				
				try
				{					
					HttpURLConnection con;						
					String param ="";		
					String s_ver = "";				
					String header = ""; //User-Agent 헤더					
					
					String appid = strAppID;

					// A blank app ID selects e_version 2; the next check lets a remembered server
					// version replace it, so after a version-1 response the value becomes "1".
					if("".equals(appid.trim()))
					{
						//앱 ID가 없으면 버전 2로 요청
						s_ver = "2";
					}
													
					if(!"".equals(m_e_version)) 
						s_ver = m_e_version;  							
					
					
					//버전에 따른 URL생성 로직 --> 버전별 SDK 해석
					if(ver == 0) //버전 1
					{
						param = "/"+appid+"?"+ ShareUtil.getGoogleAdvertiseIDParameter2(mContext)
						+"&os="+m_strOS
						+"&age="+mUserAge+"&gender="+mUserGender
						+"&region=" +traceGPS.mUzipcode 			
						+"&ratitude="+traceGPS.m_strlatitude	
						+"&longitude="+traceGPS.m_strlongitude                                                  
						+ ShareUtil.getDeviceInfo(mContext,"1");
				
						header = mdeviceModel+" "+mdeviceVersion+ " "+mdeviceOS+" MezzoSDKVer=1.0";
						
					}
					else
					{
						// Each version-2 request gets a new ID, sent as i_request_id.
						requestID = getUUIDKey();
						param = "/"+appid+"?" + ShareUtilData.getGoogleAdvertiseIDParameter2(mContext) // 구글 Advertise ID
						+"&a_publisher="+a_publisher
						+"&a_media="+a_media
						+"&a_section="+a_section
						+"&m2_ml_email="+URLEncoder.encode(mUserMail, "UTF-8")
						+"&u_ml_id="+URLEncoder.encode(mUserAccount, "UTF-8")
						+"&d_os_index="+m_strOS
						+"&u_age="+mUserAge+"&u_gender="+mUserGender
						+"&d_geo_lat="+traceGPS.m_strlatitude	
						+"&d_geo_lon="+traceGPS.m_strlongitude	
						+"&i_request_id="+requestID
						+"&e_version="+s_ver                                                  
						+ ShareUtil.getDeviceInfo2(mContext,"1");						
						
						// With an app ID present, the version-1 style parameters are appended as
						// well, so the query carries both formats.
						if(!"".equals(appid)) {
						
							param +=  "&"+ShareUtil.getGoogleAdvertiseIDParameter2(mContext)
							+ShareUtil.getDeviceInfo(mContext,"1")
							+"&os="+m_strOS									
							+"&age="+mUserAge+"&gender="+mUserGender
							+"&ratitude="+traceGPS.m_strlatitude	
							+"&longitude="+traceGPS.m_strlongitude;
						}			
						
						header = mdeviceModel+" "+mdeviceVersion+ " "+mdeviceOS+" MezzoSDKVer=2.0";
					}
						
					// url is URL_TAG as chosen by the runnable; param starts with "/" and the app
					// ID.
					URL requestURL = new URL(url+param);
					Logger.print(Log.INFO, mTag, "+++++++++++++++++++++++++++++++++");
					Logger.print(Log.INFO, mTag, url+param);
					
					con = (HttpURLConnection) requestURL.openConnection();
					
					if(con != null)
					{
						con.setRequestProperty("User-Agent",header);
						con.setConnectTimeout(mConnectTimeOut);
						con.setReadTimeout(mReadTimeOut);
						con.setRequestMethod("GET");
						con.setDoInput(true);
						// No output, so the platform keeps the request a GET.
						// getResponseCode sends the request and blocks for up to the connect and
						// read timeouts (3000 ms and 5000 ms by default).
						con.setDoOutput(false);
						int resCode = con.getResponseCode();

					    // Any other status code reports MAN_SERVER_ERROR and reads no body.
					    if( resCode == HttpURLConnection.HTTP_OK){  //  200 응답						    
					    	
					    	// "2" routes the body to the JSON path; a missing header or any other
					    	// value takes the XML path and sets m_e_version to "1".
					    	String man_ver = con.getHeaderField("MEZZO_ENGINE_VERSION");
					    	
					    	if(man_ver != null &&  "2".equals(man_ver))
					    	{
					    		
					    		if(man_ver != null)
					    		{
					    			Logger.print(Log.INFO, mTag, "man_ver : v2.0");
					    			m_e_version = "2";
					    			
					    			// The whole body is read line by line, each line followed by
					    			// "\n", before parsing.
					    			StringBuilder html = new StringBuilder();
									InputStreamReader isr = new InputStreamReader(con.getInputStream()); 
									BufferedReader br = new BufferedReader(isr);

									while(true)
									{
										String line = br.readLine(); 
										if(line == null)
											break;
										html.append(line+"\n");	
									}
									br.close();
									String result = html.toString();
									html.delete(0, html.length());
						    		
									// An empty body ends the request with no listener callback.
									if(result.length() > 0)
									{
										adbean = new JsonParser().getJSONFromData(result);
										
										// Codes "1" to "5" each map to one listener code; an
										// unknown non-empty code gets no callback, and a null or
										// empty code reports MAN_SERVER_ERROR.
										if(adbean.getError_code() != null && adbean.getError_code().length() > 0 )	{										
											if(adbean.getError_code().equalsIgnoreCase("0")) // 0:Success alone
											{	
												 // Switching to the JSON path stops the old-style
												 // view; the new-style view is created once and
												 // reused on later requests.
												 if(mOldAdView != null)
													 mOldAdView.StopService();
												 if(mNewAdView == null)						    				
													 mNewAdView = new AdView_new(mContext,strAppID,mControll,0,0);

												 mNewAdView.setAdverInfoBean(adbean);
												 
												// Only when an image path is present does the new
												// view save the image and run EndOperator; otherwise
												// it just holds the bean.
												if(adbean.getImg_path().toString() != null && adbean.getImg_path().length() > 0)
										    	{														
													mNewAdView.ImageFileSave(adbean.getImg_path(),adbean.getImg_name().toString());
													mNewAdView.EndOperator();
										    	}												
											}
											else if(adbean.getError_code().equalsIgnoreCase("1")) // Server Error
											{												
												if(m_manListner != null)
													m_manListner.onFailedToReceive(AdView.this,InterBannerKey.MAN_API_TYPE_ERROR);
												
											}
											else if(adbean.getError_code().equalsIgnoreCase("2")) // No inventory
											{							
												if(m_manListner != null)
													m_manListner.onFailedToReceive(AdView.this,InterBannerKey.MAN_APP_ID_ERROR);	
												
											}
											else if(adbean.getError_code().equalsIgnoreCase("3")) // Params Error
											{
												if(m_manListner != null)
													m_manListner.onFailedToReceive(AdView.this,InterBannerKey.MAN_WINDOW_ID_ERROR);
												
											}
											else if(adbean.getError_code().equalsIgnoreCase("4")) //PUBLISHER INFO ERROR
											{
												if(m_manListner != null)
													m_manListner.onFailedToReceive(AdView.this,InterBannerKey.MAN_ID_BAD);												
											}
											else if(adbean.getError_code().equalsIgnoreCase("5")) // USER AGENT ERROR
											{
												if(m_manListner != null)
													m_manListner.onFailedToReceive(AdView.this,InterBannerKey.MAN_ID_NO_AD);
											}
										}
										else
										{
											if(m_manListner != null)
												m_manListner.onFailedToReceive(AdView.this,InterBannerKey.MAN_SERVER_ERROR); 
											
										}													
									}																							
					    		}
					    	}
					    	else
					    	{
								Logger.print(Log.INFO, mTag, "man_ver : v1.0");
						    	m_e_version = "1";
						    	
					    		// Mirror of the JSON path: the new-style view is stopped and the
					    		// old-style view is created once and reused.
					    		if(mNewAdView != null)
					    			mNewAdView.StopService();
					    		
				    			if(mOldAdView == null)
				    				mOldAdView = new AdView_old(mContext,strAppID,mControll,0,0);
							
				    			// The SAX handler receives parse events for mOldAdView.
				    			SampleHandler_old sample = new SampleHandler_old(mOldAdView); 
				    			
				    			SAXParserFactory spf = SAXParserFactory.newInstance();
								SAXParser sp = spf.newSAXParser();
								XMLReader myReader = sp.getXMLReader();
								// 외부 엔티티는 읽지 않는다
								myReader.setEntityResolver(new EntityResolver() {
									public InputSource resolveEntity(String publicId, String systemId) {
										return new InputSource(new StringReader(""));
									}
								});
								InputStream isText;
								isText = con.getInputStream();
								
								InputSource is = new InputSource(isText);
								// The body is decoded as UTF-8 whatever charset the response
								// declares.
								is.setEncoding("UTF-8");
								myReader.setContentHandler(sample);
								myReader.parse(is);					
					    	}
					    }
					    else  //이외에 응답	
					    {
					    	if(m_manListner != null)
								m_manListner.onFailedToReceive(AdView.this,InterBannerKey.MAN_SERVER_ERROR); 
					    }
					}
		            // Reached on every completed response, both paths and non-200 codes alike.
		            con.disconnect();					  
					
					// Removes any pending run of mRunnable once the response has been handled.
					if(mHandler != null) mHandler.removeCallbacks(mRunnable);
					
		            
				}catch(Exception ex){
					// Any failure, such as a timeout, a bad URL or a parse error, ends here and
					// reports MAN_SERVER_ERROR.
					ex.printStackTrace();
					if(mDebug) Log.e("ADSDK","SendRequest() exception : "+ex.toString());
					
					if(m_manListner != null)
						m_manListner.onFailedToReceive(AdView.this,InterBannerKey.MAN_SERVER_ERROR); 
				}
			}
		};
		thread.start();
	}	
	
	public int getnBackStrech() {
		return nBackStrech;
	}	
	
	public void setnBackStrech(int nBackStrech) {
		this.nBackStrech = nBackStrech;
	}
	
	public void setUserAge(String age) {mUserAge = age; }
    public void setUserGender(String gender) { mUserGender = gender;} 
    
    public String getUserAge() {return mUserAge;}
    public String getUserGender() { return mUserGender;} 
    
    /**
     * A null argument is ignored, so this call cannot clear an existing listener.
     */
    public void setManAdListner(ManAdListner mal) 
    {
		if(mal != null) m_manListner = mal; 
	}
    
    public void isAnimateImageBanner(boolean bCheck)
    {
    	bAnimate = bCheck;
    }
    
    /**
     * A random UUID in its 36-character string form.
     */
    public String getUUIDKey()
    {
    	UUID uuid = UUID.randomUUID();
    	return uuid.toString();
    }
    
    public String getA_publisher()
    {
    	return a_publisher;
    }
    
    public String getA_media()
    {
    	return a_media;
    }
    
    public String getA_section()
    {
    	return a_section;
    }
    
    /**
     * Publisher and media are also stored through ShareUtil; the section stays local.
     */
    public void setAD_Infomation(String publisher,String media,String section)
    {
    	a_publisher = publisher;
    	a_media = media;
    	a_section = section;
    	ShareUtil.setAD_Infomation(mContext, a_publisher, a_media);
    }

	public int getMedia_type() {
		return media_type;
	}

	public int getM_displayWith() {
		return m_displayWith;
	}

	public int getM_displayHeight() {
		return m_displayHeight;
	}

	public boolean ismIsGPSUse() {
		return mIsGPSUse;
	}

	public String getURL_TAG() {
		return URL_TAG;
	}

	public boolean ismDebug() {
		return mDebug;
	}

	public String getCANONICAL_PATH() {
		return CANONICAL_PATH;
	}
	public boolean isMfinNetWork() {
		return mfinNetWork;
	}
	/**
	 * Null until Initalize runs.
	 */
	public Runnable getmRunnable() {
		return mRunnable;
	}
	public RelativeLayout getImage1() {
		return image1;
	}
	public RelativeLayout getImage2() {
		return image2;
	}
	public ManAdListner getmManListner() {
		return m_manListner;
	}
	
	/**
	 * 
	 * 위치 정보 사용 여부 설정
	 */
	public void setLoaction(boolean b)
	{
		String flag = "0";
		if(b)
			flag = "1" ;
		
		ShareUtil.savePreferences(mContext, "Loaction", "Loaction", flag);	
	}
	
	
	/**
	 * 
	 * 패키지 정보 사용 여부 설정
	 */
	public void setPakageInfo(boolean b)
	{
		String flag = "0";
		if(b)
			flag = "1" ;
		
		ShareUtil.savePreferences(mContext, "Pakage", "Pakage", flag);	
	}
	
	
	
	/**
	 * Sent URL-encoded as u_ml_id in version-2 requests; setEmail's value goes out the same way as
	 * m2_ml_email.
	 */
	public void setAccount(String b)
	{
		mUserAccount = b;
	}
    
	public void setEmail(String b)
	{
		mUserMail = b;
	}
	
	public String getAccount()
	{
		return mUserAccount;
	}
    
	public String getMail()
	{
		return mUserMail;
	}
}
