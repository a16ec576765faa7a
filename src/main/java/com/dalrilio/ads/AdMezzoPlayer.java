/*
 * Full-screen activity that plays one video ad through ManVideoPlayer and reports the outcome to
 * the listener held by VideoAds. onCreate configures the player from codes in VideoAds, registers
 * both listeners and starts the ad, and the activity lifecycle is then forwarded to the player.
 * Player result codes lead to three endings: a finished or clicked ad reports true and closes, an
 * interrupted ad reports false and closes, and a failed ad request closes and falls back to
 * VideoAds.PlayBasic, reporting false only when that fallback cannot play either.
 */
package com.dalrilio.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.dorretec.android.listner.ManVideoPlayerErrorListener;
import com.dorretec.android.listner.ManVideoPlayerListener;
import com.dorretec.android.view.ManVideoPlayer;

public class AdMezzoPlayer extends Activity {
	/**
	 * Created in onCreate; the null checks in the lifecycle methods guard calls that arrive before
	 * it exists.
	 */
	ManVideoPlayer 	m_ManPlayer = null;
	
    /**
     * Starts true so that the onResume which follows onCreate does not resume the player; only a
     * resume after onPause reaches it.
     */
    boolean bActivate = true;

    /**
     * False by default, which silences the per-code debug logs in the result listener; the error
     * listener logs whatever this flag says.
     */
    boolean bLog  = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        m_ManPlayer = new ManVideoPlayer(this);
        // The first argument joins two codes with a slash and adds a trailing slash, so codes "A"
        // and "B" give "A/B/".
        m_ManPlayer.initalize(
            String.format("%s/%s/", VideoAds.메조미디어1_미디어코드, VideoAds.메조미디어1_섹션코드 ) ,
        	VideoAds.메조미디어1_슬롯코드);
        m_ManPlayer.setAD_Infomation(
            VideoAds.메조미디어2_퍼블리셔코드, 
            VideoAds.메조미디어2_미디어코드,
            VideoAds.메조미디어2_섹션코드 );
        // Both listeners are set before showAd, which starts the request whose results they
        // handle.
        m_ManPlayer.setManVideoPlayerErrorListner(m_ErrorListener);
        m_ManPlayer.setManVideoPlayerListner(m_EventListener);
        m_ManPlayer.setVideoMode(ManVideoPlayer.MODE_NORMAL);
        
        // The player view becomes the whole screen before the ad starts.
        setContentView(m_ManPlayer);

        m_ManPlayer.showAd();
	}
	
	@Override
    protected void onDestroy(){
        super.onDestroy();
        if (m_ManPlayer != null)
            m_ManPlayer.onDestory(); //SDK의 onDestroy()를 불러줍니다.
    }
    @Override
    protected void onPause(){
        super.onPause();
        bActivate = false; 
        if (m_ManPlayer != null)
            m_ManPlayer.onPause(); //SDK의 onPause()를 불러줍니다.
    }
    @Override
    protected void onResume(){
        super.onResume();
        // Forwarding only when bActivate is false means the player's onResume is called once per
        // real pause, never for the first resume.
        if ( bActivate == false )
        {
            bActivate = true;
            if (m_ManPlayer != null)
                    m_ManPlayer.onResume(); //SDK의 onResume()를 불러줍니다.
        }
    }
    @Override
    public void onBackPressed(){
        // The default super call finishes the activity; the player is told about the back press
        // after that.
        super.onBackPressed();
        if (m_ManPlayer != null)
            m_ManPlayer.onBackPressed(); //SDK의 onBackPressed()를 불러줍니다.
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            boolean result = true;
            switch(keyCode){
            // Returning true without calling super consumes the back key here, so it cannot close
            // the ad through this path.
            case KeyEvent.KEYCODE_BACK: // 뒤로가기 키는 무시한다.
                result = true;
                break;
            default:
                // Every other key keeps the default handling.
                result = super.onKeyDown(keyCode, event);
                break;
            }
            return result;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        switch(newConfig.orientation){
        case Configuration.ORIENTATION_LANDSCAPE:
            break;
        case Configuration.ORIENTATION_PORTRAIT:
            break;
        }
    }

    // 광고 재생이 성공적으로 끝났을경우                        ( 현재 액티비티 종료 )
    public void SuccessFinish()
    {
        // 호출자에게 결과를 알려준다.
        if ( VideoAds.GetInstance().m_VideoAdsListener != null )
            VideoAds.GetInstance().m_VideoAdsListener.onVideoView(true);

        // 현재 엑티비티를 종료한다.
        finish();
    }

    // 실패-하지만 애드콜이 실패한것은 아닌경우(광고시청도중 끊김&스킵, 광고사용자가 인터넷끊는경우 등등)    ( 현재 액티비티 종료 )
    public void FailFinish()
    {
        // 호출자에게 결과를 알려준다.
        if ( VideoAds.GetInstance().m_VideoAdsListener != null )
            VideoAds.GetInstance().m_VideoAdsListener.onVideoView(false);

        // 현재 엑티비티를 종료한다.
        finish();
    }
    
    // 과금비디오광고 Ad 호출이 실패한 경우
    public void ErrorFinish()
    {
    	// 모든 광고를 종료한다.
        finish();

        // 기본광고가 재생가능한지 알아본다.
        boolean bBasic = VideoAds.GetInstance().PlayBasic();

        // 기본광고도 재생불가능하다면, 호출자에게 알려준다.
        if ( bBasic == false )
        {
            // Reached only when PlayBasic returned false; when the fallback does start, this
            // activity sends no result of its own.
            if ( VideoAds.GetInstance().m_VideoAdsListener != null )
                VideoAds.GetInstance().m_VideoAdsListener.onVideoView(false);
        }
    }

    // EVENT HANDLER : 오류 확인 
    private final ManVideoPlayerErrorListener m_ErrorListener = new ManVideoPlayerErrorListener() {
        // Any MediaPlayer error, whatever what and extra hold, is handled like a failed ad request
        // and takes the fallback path.
        public void onError(MediaPlayer mp, int what, int extra) {
            Log.d("palways","ManVideoPlayerErrorListener onError - " + what );
            ErrorFinish();
        }	
    };

    private final ManVideoPlayerListener m_EventListener = new ManVideoPlayerListener() {
        // The reported duration is ignored.
        public void onManPlayerDurationReceive(View v,int Duration)
        {
        }

        public void onManPlayerReceive(View v,int ResCode)
        {
            if ( bLog ) Log.d("palways","onManPlayerReceive Code = " + ResCode );

            // A code that matches no case does nothing, so the activity stays open until a later
            // code or a lifecycle event ends it.
            switch(ResCode){
            case ManVideoPlayer.MAN_PLAYER_COMPLETE:    // 광고 재생 완료
                if ( bLog ) Log.d("palways","MAN_PLAYER_COMPLETE");
                SuccessFinish();
            break;

            case ManVideoPlayer.MAN_PLAYER_SKIP:            // 광고 재생도중 끝기기
                if ( bLog ) Log.d("palways","MAN_PLAYER_SKIP");
                FailFinish();
            break;

            // A click counts as a successful view, the same as completion, and also closes the
            // activity.
            case ManVideoPlayer.MAN_PLAYER_ADCLICK: // 광고 클릭
                if ( bLog ) Log.d("palways","MAN_PLAYER_ADCLICK");
                SuccessFinish();
            break;        

            // Interruptions such as an incoming call report false and close, but unlike the
            // request errors below they do not try the fallback ad.
            case ManVideoPlayer.MAN_PLAYER_INCOMING_CALL: // 전화 수신
                if ( bLog ) Log.d("palways","MAN_PLAYER_INCOMING_CALL");
                FailFinish();
            break;        

            case ManVideoPlayer.MAN_PLAYER_FINISH_OTHER_REASON: //기타 사유
                if ( bLog ) Log.d("palways","MAN_PLAYER_FINISH_OTHER_REASON");
                FailFinish();
            break;
            
            // 아래의 항목들은 모두 다 광고가 URL 이 존재하지 않거나, 광고 호출이 실패한 경우
            case ManVideoPlayer.MAN_VAST_ERR_PARSER: //Vast 파싱에러 - 재생 관련 에러
                if ( bLog ) Log.d("palways","onManPlayerReceive Error - Man Vast 파싱에러");
                ErrorFinish();
            break;
            case ManVideoPlayer.MAN_VAST_NOAD: // Vast No ad - 재생 관련 에러
                if ( bLog ) Log.d("palways","onManPlayerReceive Error - Man Vast No ad" );
                ErrorFinish();
            break;
            case ManVideoPlayer.MAN_VAST_ERR_MEDIA_LOCATION: //미디어 파일 에러 - 재생 관련 에러
                if ( bLog ) Log.d("palways","onManPlayerReceive Error - Man Vast 미디어 파일 에러" );
                ErrorFinish();
            break;

            case ManVideoPlayer.MAN_VAST_TIMEOUT: //Man API 타임 아웃 에러
                if ( bLog ) Log.d("palways","onManPlayerReceive Error - Man Vast 타입 아웃 에러" );
                ErrorFinish();
            break;        

            case ManVideoPlayer.MAN_SERVER_ERROR : //Man 광고 서버 에러
                if ( bLog ) Log.d("palways","onManPlayerReceive Error - Man 광고 서버 에러" );
                ErrorFinish();
            break;    

            case ManVideoPlayer.MAN_API_TYPE_ERROR: //Man API 타입 오류
                if ( bLog ) Log.d("palways","onManPlayerReceive Error - Man API 타입 오류" );
                ErrorFinish();
            break;
            
            case ManVideoPlayer.MAN_APP_ID_ERROR: // Man App ID 값 오류
                if ( bLog ) Log.d("palways","onManPlayerReceive Error - Man App ID 값 오류" );
                ErrorFinish();
            break;
            case ManVideoPlayer.MAN_WINDOW_ID_ERROR: //Man Window ID 값 오류
                if ( bLog ) Log.d("palways","onManPlayerReceive Error - Man Window ID 값 오류" );
                ErrorFinish();
            break;
            case ManVideoPlayer.MAN_ID_NO_AD: //Man 해당 ID의 광고가 존재하지 않음
                if ( bLog ) Log.d("palways","onManPlayerReceive Error - Man 해당 ID의 광고가 존재하지 않음" );
                ErrorFinish();
            break;
            case ManVideoPlayer.MAN_ID_BAD: //Man 해당 ID 값이 정상적이지 않음
                if ( bLog ) Log.d("palways","onManPlayerReceive Error - Man 해당 ID 값이 정상적이지 않음" );
                ErrorFinish();
            break;        

            case ManVideoPlayer.NETWORK_ERROR: //Network 에러
                if ( bLog ) Log.d("palways","onManPlayerReceive Error - Network 에러" );
                ErrorFinish();
            break;
            }
        }		
    };

}
