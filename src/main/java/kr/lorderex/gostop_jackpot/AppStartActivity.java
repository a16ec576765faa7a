/*
 * Main Cocos2d-x activity that loads the native "game" library and connects the native game to
 * Android dialogs, ads, sign-in and photo picking. Native code posts Messages to the static
 * m_NativeHandler, whose what code selects a G helper, a Google Plus icon call or one of this
 * activity's dialog and ad methods. Those methods report back through G's native* calls with
 * numeric result codes. onCreate sets up AppManager and resources first, then sign-in, analytics,
 * offer wall, account and ad singletons, and the lifecycle methods pass pause, resume and destroy
 * on to them. Sign-in callbacks and onActivityResult send login, leaderboard and photo results
 * back through G.
 */
package kr.lorderex.gostop_jackpot;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.vallenix.googleplayservice.GameHelper;
import com.vallenix.googleplayservice.GooglePlayGameService;
import com.vallenix.googleplayservice.GooglePlusOneService;
import com.dalrilio.ads.Ads;
import com.dalrilio.ads.CaulyNativeViewLoader;
import com.dalrilio.ads.VideoAds;
import com.dalrilio.ads.VideoAdsListener;
import com.dalrilio.assist.AppSet;
import com.dalrilio.assist.StoreBuildConfig;
import com.dalrilio.assist.G;
import com.dalrilio.assist.U;
import com.dalrilio.framework.AppManager;
import com.dalrilio.framework.PkEditText;
import com.dalrilio.framework.ResourcesManager;
import com.dalrilio.igaworks.AdPopcorn;
import com.dalrilio.igaworks.IGAWorks;
import com.dalrilio.igaworks.LiveOps;

import dalvik.system.VMRuntime;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppStartActivity extends Cocos2dxActivity
{
	static 
	{ 
		// Runs once when the class is loaded, so the native methods reached through G are bound
		// before any activity code runs.
		System.loadLibrary("game");	
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that first initialises this class,
	 * so the dialogs and views built by these cases are created on that thread. Cases that need an
	 * activity instance reach it through AppManager.GetMainActivity(). Any what code not listed is
	 * only logged.
	 */
	static public Handler m_NativeHandler = new Handler( )
	 {
			@Override
			public void handleMessage( Message msg )
			{
				 switch(msg.what)
				 {
					 case G.HANDLER_CALLLEADERBOARD:
						 G._CallLeaderBoard(msg);
						 break;
					 case G.HANDLER_SENDLEADERBOARD:
						 G._SendLeaderBoard(msg);
						 break;
						 		
					 case G.HANDLER_CALLMAILTO:
						 G._CallMailTo();
						 break;
					 case G.HANDLER_REQUESTAPPINFO:
						 G._CallAppInfo();
						 break;
					 case G.HANDLER_CALLMARKETBROWSER:
						 G._CallMarketBrowser();
						 break;
					 case G.HANDLER_CALLSHOWTOAST:
						 G._ShowToast(msg);
						 break;				 
					 case G.HANDLER_AD_SHOW_CROSS:
						G._ShowCross();
						 break;
	 				 case G.HANDLER_CALLVIBRATE:
						 G._Vibrate(msg);
						 break;
					 case G.HANDLER_EDIT_TEXT_CALL:
						 // Expects msg.obj to be the initial name String.
						 AppManager.GetMainActivity()._CallEditText(msg);
						 break;
					case G.HANDLER_AD_SHOW_FULL:
						G._ShowADFront();
						break;
					case G.HANDLER_AD_LOAD_FULL:
						G._LoadADFront();
						break;
					case G.HANDLER_CALL_EXIT_POP:
						// Expects msg.obj to be an Integer dialog type.
						AppManager.GetMainActivity().ShowCaulyAppExitDialog(msg);
						break;
					case G.HANDLER_AD_SHOW_VIDEO:
						// Expects msg.obj to be an Integer video type: 0, 1, or anything
						// else.
						AppManager.GetMainActivity().showVideoAD(msg);					
						break;
					case G.HANDLER_AD_SHOW_FULL_EXIT:
						G._ShowExitFullAD();
						break;
					case G.HANDLER_CALL_OFFERWALL:
						G._ShowOfferWall();
						break;					
						
					case G.HANDLER_CALLMOREPAGE:
						G._CallMorePage();
						break;
					case G.HANDLER_APPSHARE:
						G._CallAppShare();
						break;
					case G.HANDLER_CALL_NOTICE:
						G._CallNotice();
						break;
						
						
					case G.HANDLER_GOOGLE_LOGIN:
						G._GoogleLogin();
						break;
					case G.HANDLER_GOOGLE_LOGOUT:
						G._GoogleLogOut();
						break;
					case G.HANDLER_GOOGLE_PLUS_SHOW:
						 GooglePlusOneService.ShowIcon();
						 break;					
					case G.HANDLER_GOOGLE_PLUS_HIDE:
						 GooglePlusOneService.HideIcon();
						 break;						
					case G.HANDLER_CALL_PHOTO:
						G._CallPhoto();
						break;

					default:
						Log.e("slot error", "no handler msg (AppstartAcitivity)");
						break;
				 }
				 
			}
	 };	 	
	    	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);  
        
        // Registers this activity before DeviceInfoSet and the other setup calls, so that
        // AppManager.GetMainActivity() works in the handler cases.
        AppManager.SetMainContext(this);
        ResourcesManager.GetInstance().SetResources(getResources());
        AppManager.DeviceInfoSet();
        
        getWindow( ).addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        VMRuntime.getRuntime().setTargetHeapUtilization(0.7f);
        
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // GameHelper.CLIENT_GAMES and CLIENT_PLUS are combined with a bitwise OR, so one helper
        // serves both the games and the plus clients.
        GooglePlayGameService.onCreate(this, GameHelper.CLIENT_GAMES | GameHelper.CLIENT_PLUS);
        // Sign-in is not started automatically; it only begins when native code sends
        // HANDLER_GOOGLE_LOGIN.
        getGameHelper().setConnectOnStart(false);
        
        //플러스 홍보 생성
        GooglePlusOneService.onCreate(this,"https://play.google.com/store/apps/details?id=kr.lorderex.gostop_jackpot",
        		AppManager.LCD_WIDTH,AppManager.LCD_HEIGHT, AppManager.WORK_WIDTH,AppManager.WORK_HEIGHT);
          // Reads AppManager's LCD and WORK sizes only after DeviceInfoSet has run above.
          GooglePlusOneService.NewIcon(10,10,false);//아이콘만 생성
 			    
         	    		
 			   // 애드브릭스 초기화
         	   String sAdBrixUID = U.GetInstance().LoadUUID();
         	   IGAWorks.GetInstance().onCreate(this, sAdBrixUID);
         	   // Integer.parseInt throws NumberFormatException, which aborts onCreate, if the
         	   // version code string is not a plain decimal number.
         	   int iVer = Integer.parseInt(StoreBuildConfig.GetVersionCode());
         	   LiveOps.GetInstance().onCreate(iVer);
         	    
         	   // Passes the launch intent through the same path as later intents, so LiveOps also
         	   // sees the intent that started the activity.
         	   onNewIntent( getIntent() ); 
 		
         		         	  
         	   // 애드팝콘 정보 초기화요청
         	   AdPopcorn.GetInstance().onCreate(m_애드팝콘리스너);
         	   
        	   //계정 설정하기
        	   AppSet.GetInstance().onCreate(this);
        	   
         	   //광고 설정 하기
         	   StoreBuildConfig.AdsSet();
         	   StoreBuildConfig.VideoAdsSet();
         	   Ads.GetInstance().onCreate(this);
         	   VideoAds.GetInstance().onCreate(this);
        
         	 
	}
	 @Override
	 protected void onStart()
	 {
	 	super.onStart();
	 	
	 }
	 @Override
	 protected void onStop() 
	 {
		 super.onStop();
		 
	 }	
     @Override
     public void onDestroy()
     {    	
    	 // Shared singletons are released before super.onDestroy(), and pending finalizers and a
    	 // garbage collection are forced afterwards.
    	 GooglePlusOneService.onDestroy();
    	 
    	 U.GetInstance().Destroy();
    	 ResourcesManager.GetInstance().Destroy();
    	 AppManager.Destroy();
    	 
         super.onDestroy();
         VMRuntime.getRuntime().runFinalizationSync();
         System.gc();
     }

	@Override
    public void onPause()
    {
    	// The SDKs are paused before super.onPause(); onResume resumes them only after
    	// super.onResume() has run.
    	IGAWorks.GetInstance().onPause();
    	VideoAds.GetInstance().onPause();
        super.onPause();      
    }  
    @Override
    protected void onResume()
    {
    	super.onResume();
    	GooglePlusOneService.onResume();
    	
    	IGAWorks.GetInstance().onResume();
    	LiveOps.GetInstance().onResume();
    	VideoAds.GetInstance().onResume();
    }
 
    @Override
    public boolean onKeyDown(final int KeyCode, final KeyEvent event)//키 입력
    {
    	return super.onKeyDown(KeyCode, event);
    }
	 @Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Focus is restored before the key event is dispatched, so the key reaches the focused
		// view.
		if(!isFocus())
		{
			setFocus();
		}
		return super.dispatchKeyEvent(event);
	}
	 @Override
	 public boolean dispatchTouchEvent(MotionEvent ev)
	{
		 return super.dispatchTouchEvent(ev);
	}	 

	 
	 @Override
	 protected void onNewIntent(Intent intent) 
	 {
		 super.onNewIntent(intent);
		 // 애드브릭스 LiveOps 객체 호출
		 LiveOps.GetInstance().onNewIntent(intent);
	 }	    
	 
	@Override//로그인 실패
	public void onSignInFailed() 
	{
		// G.m_iGoogleLeaderboard holds a pending leaderboard request: -1 means none. A failed
		// sign-in drops the request.
		G.m_iGoogleLeaderboard = -1;
	}

	@Override//로그인 성공 
	public void onSignInSucceeded() 
	{ 
		G.nativeGoogleLoginSuccess();
		
		//로그인 직후 리더보드 요청이 있으면 실행한다.
		if(G.m_iGoogleLeaderboard>=0){
			G.openLeaderBoard();
		}
		
		// The request is cleared after one use, so a later sign-in does not reopen the
		// leaderboard.
		G.m_iGoogleLeaderboard = -1;
	}
	
	public void SavedGamesNew(byte[] data)
	{
	}
	public void SavedGamesLoad()
	{
	}
	
	/**
	 * Instance field, initialised before onCreate runs, so it is already set when it is passed to
	 * AdPopcorn.
	 */
	AdPopcorn.EndListener m_애드팝콘리스너 = new AdPopcorn.EndListener()
	{
		@Override
		public void onComplete(int point) 
		{			
			// Only positive points reach native code; a result of 0 or a negative result is
			// ignored.
			if( point > 0 )
			{
				G.nativeOfferWallResult(point);
			}
		}
	};		
	public void ShowCaulyAppExitDialog(Message msg)
	{
		// Unboxing a null msg.obj throws NullPointerException. Type 0 gives the quit-app wording
		// and any other value gives the leave-game wording.
		int iType = (Integer)msg.obj;
		String sTitle;
		String sPositive;
		String sNegative;
		if (iType == 0)
		{
			sTitle = "정말 종료하시겠습니까?";
			sPositive = "종료";
			sNegative = "취소";

		}
		else
		{
			sTitle = "게임을 중단하시겠습니까?";
			sPositive = "나가기";
			sNegative = "취소";

		}
		
		RelativeLayout layoutMain;        // Main 레이아웃
		RelativeLayout adLayout;        // 광고가 배너형태로 출력될 레이아웃
		layoutMain = new RelativeLayout(this);
		layoutMain.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layoutMain.setGravity(Gravity.CENTER_VERTICAL);
		
		adLayout = new RelativeLayout(this);
		// The ad area is 95 dp high, converted to pixels, and width wraps its content.
		adLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, Ads.GetInstance().dpToPx(95)));
		layoutMain.addView(adLayout);

		
        final AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setTitle(sTitle);
		dlg.setView(layoutMain);
		// The dialog cannot be cancelled, so it closes only through a button. The positive button
		// reports 0 and the negative button reports 1.
		dlg.setCancelable(false);
        dlg.setPositiveButton(sPositive, new DialogInterface.OnClickListener() 
    	{
            public void onClick(DialogInterface dialog, int which)
            {
            	G.nativeExitPopResult(0);
            }
        });
		dlg.setNegativeButton(sNegative, new DialogInterface.OnClickListener() 
    	{
            public void onClick(DialogInterface dialog, int which)
            {
            	 G.nativeExitPopResult(1);
            }
        });
        dlg.show();
        // The native ad is loaded into adLayout after show(), so it fills a view that is already
        // on screen.
        CaulyNativeViewLoader.showNative(this, Ads.카울리_전면광고키, adLayout);
	}
	public void _CallEditText(Message msg)
	{
		final String sName = (String)msg.obj;
		
		final PkEditText edit_text = new PkEditText(this);
		// Limits input to 8 characters, matching the limit stated in the prompt text.
		edit_text.setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});
		edit_text.setText(sName);
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage("이름을 입력하세요.\n(최대 8글자)");
    	builder.setView(edit_text);
    	builder.setCancelable(true);
    	// Empty listener; the real handler is attached after show() below, because a builder
    	// listener would always dismiss the dialog.
    	builder.setPositiveButton("확인", new DialogInterface.OnClickListener()
    	{
    		public void onClick(DialogInterface dialog, int whichButton) 
    		{
    			
    		}
    	});
 		
		builder.setOnCancelListener(new DialogInterface.OnCancelListener()
    	{
			@Override
			public void onCancel(DialogInterface dialog) 
			{
				// Back or an outside tap reports code 10 with a null name.
				G.nativeEditTextResult(10,null);
			}
		});
 		
 		final AlertDialog aDialog = builder.create();
 		aDialog.show();
 		
 		// getButton only returns the button once the dialog has been shown. Replacing its listener
 		// keeps the dialog open on empty input.
 		aDialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
 		{
 			@Override
 			public void onClick(View v)
 			{
 				String value = edit_text.getText().toString();
 				// Any non-empty text is accepted and sent with code 1, including text made only of
 				// spaces. Empty text restores the original name, shows a toast and leaves the
 				// dialog open.
 				if(value.length()>0)
 				{
 					G.nativeEditTextResult(1,value);
 					aDialog.dismiss();
 				}
 				else
 				{
 					edit_text.setText(sName);
					U.GetInstance().ToastMessage("이름을 입력해주세요");
 				}
 			}
 		});
	}
	public void showVideoAD( Message msg )
 	{
		// iType 0 plays zone 1 with no toast; 1 plays zone 2 with a 100 reward toast; any other
		// value plays zone 2 with 200. For example, iType 2 gives iZone 2 and iReward 200.
		int iType = ((Integer)msg.obj).intValue();		
		int iZone = 1;
		if( iType == 0 )
		{
			iZone = 1;
		}
		else
		{			
			iZone = 2;
			int iReward = 0;
			if( iType == 1 ) iReward = 100;
			else iReward = 200;
			G.ShowToast("광고 시청 완료시"+iReward+"만냥이 무료로 충전됩니다.", 10 );
		}		
		// The listener reports 0 for a completed view and 1 for a stopped view or an error.
		boolean bVideoAD = VideoAds.GetInstance().Play(iZone, new VideoAdsListener()
		{
			@Override
			public void onVideoView(boolean isCompletedView) 
			{
				// 광고 시청 완료
				if( isCompletedView == true )
				{
					G.nativeVideoADResult( 0 );
				}
				// 광고 중단 및 오류
				else
				{
					G.nativeVideoADResult( 1 );
				}
			}			
		});		
		// When Play returns false, no listener result is expected, so code 10 tells native code
		// that nothing started.
		if( bVideoAD == false )
		{
			G.nativeVideoADResult( 10 );		
		}
 	}
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// The Uri is passed only for RESULT_OK with non-null data; otherwise null goes with the
		// result code. Request codes other than these two are handled only by super.
		if (requestCode == G.PICK_FROM_GALLERY) {
			Uri photoUri = null;
			if (resultCode == RESULT_OK)
			{
				if (data != null) photoUri = data.getData();
			}
			G._setPhotoCaptureUri(resultCode, photoUri);
		}
		else if (requestCode == G.CROP_FROM_PHOTO) {
			// The crop result follows the same rule: extras only for RESULT_OK with data, else
			// null.
			Bundle returnBundle = null;
			if (resultCode == RESULT_OK)
			{
				if (data != null) returnBundle = data.getExtras();
			}
			G._makePhoto(resultCode, returnBundle);
		}
	} 
}
