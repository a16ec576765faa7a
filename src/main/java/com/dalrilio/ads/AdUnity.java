package com.dalrilio.ads;

import android.app.Activity;

import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

/**
 * Process-wide singleton wrapping the Unity Ads SDK; onCreate must run before PlayAD or onResume.
 */
public class AdUnity {
	Activity m_Activity;
	String   m_sAppID;
    String   m_sZone1;
	String   m_sZone2;
	String   m_sZone3;

	private static AdUnity m_instance = null;
	public static AdUnity GetInstance() {
       	if (m_instance == null)
       		m_instance = new AdUnity();
       	return m_instance;
   }

	private AdUnity() {
	}

	public void onCreate( Activity activity, String appid, String zone1, String zone2, String zone3 ) {
		m_Activity = activity;
		m_sAppID   = appid;
		m_sZone1   = zone1;
	    m_sZone2   = zone2; 
	    m_sZone3   = zone3;

        // The zone ids are only stored here; one is chosen each time an ad is shown.
        UnityAds.init(activity, appid, m_EventListener);
	}

    public void TestModeEnable() {
		UnityAds.setDebugMode(true);
        UnityAds.setTestMode(true);
    }

    // EVENT HANDLER : 화면이 닫혔다가 다시 열리면 광고가 닫힌것을 프로그램에게 알린다.
    public void onResume() {
        // Points the SDK at the stored activity again, which is the one given to onCreate.
        UnityAds.changeActivity(m_Activity);                
    }

    // 몇번째 ZONE 광고를 재생할것인가 알려준다. 
    // Unity Ad 를 재생할수 없는 상태라면 false 리턴  ( 기본 광고 재생 필요 )
    // 광고를 정상 재생을 시작한 경우 - true 리턴 ( 여기서는 수신 여부를 확인하지 않는다. )
    public boolean PlayAD( final int zone ){
        // 광고 재생이 가능한지 확인핸다.
        if ( IsAdPlayable() == false )
            return false;

        // UI 스레드에서 재생을 시도한다.
        m_Activity.runOnUiThread(new Runnable() {
            public void run() 
            {
                if ( IsAdPlayable() )
                {
                    // 몇번째 ZONE 광고를 재생할것인가 알려준다. 
                    if ( ( zone == 1 ) && ( m_sZone1 != null ) )
                        UnityAds.setZone(m_sZone1);
                    else if ( ( zone == 2 ) && ( m_sZone2 != null ) )
                        UnityAds.setZone(m_sZone2);
                    else if ( ( zone == 3 ) && ( m_sZone3 != null ) )
                        UnityAds.setZone(m_sZone3);

                    // 광고 재생을 시도한다.
                    UnityAds.show();  // EVENT : m_EventListener.onVideoCompleted() 호출
                }
            }
        });

        // True means a show was queued, not that it ran; the result comes from onVideoCompleted.
        return true;
    }

    public boolean IsAdPlayable() {
        // 광고가 준비되었는지 알아본다.
        if ((UnityAds.canShow() != false) && (UnityAds.canShowAds() != false)) {
            return true;
        }

        return false;
    }

    // EVENT HANDLER : 광고의 전체 재생이 끝나면 호출된다. 
    private final IUnityAdsListener m_EventListener = new IUnityAdsListener() {
        public void onFetchCompleted() 
        {
        }
        public void onFetchFailed() 
        {
        }
        public void onShow() 
        {
        }
        public void onHide() 
        {
        }
        public void onVideoStarted() 
        {
        }

        public void onVideoCompleted(String itemKey, boolean skipped) 
        {
            // A skipped video counts as not viewed. If a show ends without this callback, the
            // listener is never told the result.
            boolean bViewSuccess = (skipped ? false : true);
            if ( VideoAds.GetInstance().m_VideoAdsListener != null )
                VideoAds.GetInstance().m_VideoAdsListener.onVideoView(bViewSuccess);
        }
    };

}
