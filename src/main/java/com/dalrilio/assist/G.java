/*
 * Static bridge between the native game code and Android, where the public calls without an
 * underscore never do the work themselves. Each builds a Message whose what is one of the HANDLER_
 * codes, puts any argument in obj, and posts it to AppStartActivity.m_NativeHandler. The
 * underscore-prefixed counterparts do the Android-side work for those codes: intents, vibration,
 * ads, store pages and Google Play Games. Results return through the native methods. The photo
 * flow runs in order: _CallPhoto, then _setPhotoCaptureUri with the pick result, then
 * _makeCropPhoto, then _makePhoto with the crop result. These steps share mImageCaptureUri.
 */
package com.dalrilio.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;

import com.vallenix.googleplayservice.GooglePlayGameService;
import com.dalrilio.ads.Ads;
import com.dalrilio.framework.AppManager;
import com.dalrilio.igaworks.AdPopcorn;
import com.dalrilio.igaworks.CrossPromotion;

import kr.lorderex.gostop_jackpot.AppStartActivity;
import kr.lorderex.gostop_jackpot.R;

import org.cocos2dx.lib.Cocos2dxHelper;

public final class G
{
	/* Java -> Cocos2d-x로 데이터 넘기기 */
	public static void CallAppInfo(){
		Message msg = new Message();
		msg.what = HANDLER_REQUESTAPPINFO;
		// Only the code is sent, with no payload; the handler decides when _CallAppInfo runs.
		AppStartActivity.m_NativeHandler.sendMessage(msg);
	}
	public static void _CallAppInfo() {
		Runnable run = new Runnable(){
			public void run() {
				// The app code "828" is a fixed literal, while market and version values come from
				// StoreBuildConfig and phone number and model come from AppManager.
				nativeCallAppInfo("828", StoreBuildConfig.GetMarketCode(), StoreBuildConfig.GetVersionCode(), StoreBuildConfig.GetVersionString(), AppManager.PHONE_NUM, AppManager.MODEL, 1, 1);
			}
		};
		// A fresh thread is started on every call, so the caller returns before the native side
		// has received the values.
		Thread thread = new Thread(run);
		thread.start();
	}
	public static native void nativeCallAppInfo(String sAppCode, String sMarketCode, String sVersionCode, String sVersionString, String sPhoneNum, String sModel, int iFirst, int iSecond);
	
	/**
	 * Runs nativeAppFinish on a new thread, not through the handler, so it does not wait for
	 * queued messages.
	 */
	public static void NativeAppFinishCall() {
		Runnable run = new Runnable() {
			public void run() {
				nativeAppFinish();
			}
		};
		Thread thread = new Thread(run);
		thread.start();
	}
	public static native void nativeAppFinish();

	
	/**
	 * Values of Message.what; each constant is distinct, and 12 and 24 have no constant.
	 */
	public static final int HANDLER_REQUESTAPPINFO = 0; 
	public static final int HANDLER_CALLVIBRATE = 1; 
	public static final int HANDLER_CALLSHOWTOAST = 2; 
	public static final int HANDLER_CALLMAILTO = 3; 
	public static final int HANDLER_CALLMARKETBROWSER = 4; 
	public static final int HANDLER_CALLMOREPAGE = 5; 
	public static final int HANDLER_APPSHARE = 6; 
	public static final int HANDLER_CALLLEADERBOARD = 7; 
	public static final int HANDLER_SENDLEADERBOARD = 8; 
	public static final int HANDLER_AD_SHOW_FULL = 9; 
	public static final int HANDLER_AD_SHOW_CROSS = 10; 
	public static final int HANDLER_GOOGLE_LOGIN = 11; 
	public static final int HANDLER_GOOGLE_LOGOUT = 13; 
	public static final int HANDLER_CALL_EXIT_POP = 14; 
	public static final int HANDLER_AD_LOAD_FULL = 15; 
	public static final int HANDLER_AD_SHOW_VIDEO= 16; 
	public static final int HANDLER_CALL_NOTICE= 17; 
	public static final int HANDLER_AD_SHOW_FULL_EXIT= 18; 
	public static final int HANDLER_GOOGLE_PLUS_SHOW= 19; 
	public static final int HANDLER_GOOGLE_PLUS_HIDE= 20; 
	public static final int HANDLER_CALL_PHOTO= 21; 
	public static final int HANDLER_CALL_TEXT_INPUT= 22; 
	public static final int HANDLER_CALL_OFFERWALL= 23; 
	public static final int HANDLER_EDIT_TEXT_CALL= 25; 
	
	
	// addEmail
	public static void CallMailTo()
	{
		Message msg = new Message();
		msg.what = HANDLER_CALLMAILTO;
		AppStartActivity.m_NativeHandler.sendMessage(msg);
	}
	public static void _CallMailTo() {
		// The recipient array holds one empty string, so the mail app opens with no preset
		// address; the subject is the app_name string plus a fixed suffix.
		String to = "";
		Intent email = new Intent(android.content.Intent.ACTION_SEND);
		email.setType("plain/text");
		email.putExtra(android.content.Intent.EXTRA_EMAIL,	new String[] { to });// 메일의 유저id, 도메인부분에 들어갈 문자열
		email.putExtra(android.content.Intent.EXTRA_SUBJECT, AppManager.GetMainActivity().getResources().getString(R.string.app_name) + " 문의");// 메일 제목
		AppManager.GetMainActivity().startActivity(email);
	}
	
	//usePhoneVibrate
	public static void Vibrate(int iDuration) {
		Message msg = new Message();
		msg.what = HANDLER_CALLVIBRATE;
		// The int is boxed to Integer, which _Vibrate casts back before passing it to
		// Vibrator.vibrate as milliseconds.
		msg.obj = iDuration;
		AppStartActivity.m_NativeHandler.sendMessage(msg);
	}
	public static void _Vibrate(Message msg) {
		Vibrator vib = (Vibrator) AppManager.GetMainContext().getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate((Integer) msg.obj);
	}
	
	//ShowToast
	public static void ShowToast(String sMessage, int iDuration) {
			Message msg = new Message();
			msg.what = HANDLER_CALLSHOWTOAST;
	    	// The text and duration travel together, but _ShowToast passes only the text to
	    	// U.ToastMessage.
	    	msg.obj = new ShowToastMessage(sMessage, iDuration);
			AppStartActivity.m_NativeHandler.sendMessage(msg);
	}
	public static void _ShowToast(Message msg) {
		ShowToastMessage smsg = (ShowToastMessage)msg.obj;
		U.GetInstance().ToastMessage(smsg.str);
	}
	
	//moveMarketApp
	public static void CallMarketBrowser() {
		Message msg = new Message();
		msg.what = HANDLER_CALLMARKETBROWSER;
		AppStartActivity.m_NativeHandler.sendMessage(msg);
	}
	public static void _CallMarketBrowser() {
		// The target address comes from StoreBuildConfig.GetMarketUrl, so each store build opens
		// its own page.
		U.GetInstance().CallWebBrowser(StoreBuildConfig.GetMarketUrl());
	}
	
	public static void CallMorePage(){
		Message msg = new Message();
		msg.what = HANDLER_CALLMOREPAGE;
		AppStartActivity.m_NativeHandler.sendMessage(msg);
	}
	public static void _CallMorePage(){
		String sKey = "edup";
		Intent intent = null;
		// Flags are checked in the order TSTORE, OLLEH, LGUPLUS, GOOGLE and the first true one
		// wins; with no flag set the intent stays null and nothing is started.
		if(StoreBuildConfig.BUILD.TSTORE)
			intent = U.GetInstance().Search_TstoreMarket(sKey);
		else if(StoreBuildConfig.BUILD.OLLEH)
			intent = U.GetInstance().Search_OllehMarket(sKey);
		else if(StoreBuildConfig.BUILD.LGUPLUS)
			intent = U.GetInstance().Search_LGUplusMarket(sKey);
		else if(StoreBuildConfig.BUILD.GOOGLE)
			intent = U.GetInstance().Search_GoogleMarket(sKey);
		
		if(intent!=null)
			AppManager.GetMainActivity().startActivity(intent);
	}
	
	public static void CallAppShare(){
		Message msg = new Message();
		msg.what = HANDLER_APPSHARE;
		AppStartActivity.m_NativeHandler.sendMessage(msg);		
	}
	public static void _CallAppShare() {
		String sString = AppManager.GetMainActivity().getResources().getString(R.string.app_share_msg);
		String sSubject = AppManager.GetMainActivity().getResources().getString(R.string.app_share_title);
		// Final text is the app_share_msg string, a newline, then the share URL; the chooser uses
		// app_share_title as its title.
		sString+= "\n"+ StoreBuildConfig.GetShareURL(); 
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, sString);
		sendIntent.setType("text/plain");
		AppManager.GetMainActivity().startActivity(Intent.createChooser(sendIntent,sSubject));
	}
	
	public static void CallAppShareWithImage(){
	}
	
	// AD
	public static void LoadADFront()
	{
		// Loading is posted separately from showing; isADFront asks Ads whether a full-screen ad
		// is loaded.
		Message msg = new Message();
		msg.what = HANDLER_AD_LOAD_FULL;
		AppStartActivity.m_NativeHandler.sendMessage(msg);
	}
	public static void _LoadADFront()
	{
		Ads.GetInstance().LoadFullAD();
	}
	
	public static void ShowADFront() {
		Message msg = new Message();
		msg.what = HANDLER_AD_SHOW_FULL;
		AppStartActivity.m_NativeHandler.sendMessage(msg);
	}
	public static void _ShowADFront() {
		Ads.GetInstance().ShowFullAD();
	}
	
	public static void ShowExitFullAD()
	{
		Message msg = new Message();
		msg.what = HANDLER_AD_SHOW_FULL_EXIT;
		AppStartActivity.m_NativeHandler.sendMessage(msg);
	}
	public static void _ShowExitFullAD() {
		// No ad is shown here; nativeAdClosed is reported straight away, so the native side
		// carries on as if an ad had closed.
		nativeAdClosed();
	}
	
	
	public static void ShowVideoAD(int iType)
	{
		Message msg = new Message();
		msg.what = HANDLER_AD_SHOW_VIDEO;
		// iType is boxed to Integer in obj.
		msg.obj = iType;
		AppStartActivity.m_NativeHandler.sendMessage(msg);
	}
	
	/**
	 * This and the getters below are called directly rather than posted, so they run on the
	 * caller's thread.
	 */
	public static boolean isADFront(){
		return Ads.GetInstance().isLoadAds();
	}
	/**
	 * Public and mutable with a default of 2, and getADInterval returns whatever it holds at call
	 * time; getExitADInterval always returns 0.
	 */
	public static int m_i광고노출빈도 = 2;
	public static int getADInterval(){
		return m_i광고노출빈도;
	}
	public static int getExitADInterval() {
		return 0;
	}
	public static int m_i비디오파산레벨 = 1;
	public static int getVideoADStartLv(){
		return m_i비디오파산레벨;
	}
	public static int m_i비디오파산빈도 = 1;
	public static int getVideoADInterval(){
		return m_i비디오파산빈도;
	}
	
	public static void ShowCross() {
		Message msg = new Message();
		msg.what = HANDLER_AD_SHOW_CROSS;
		AppStartActivity.m_NativeHandler.sendMessage(msg);
	}
	public static void _ShowCross() {
		CrossPromotion.GetInstance().ShowCrossPromotion("adspace");
	}
	
	public static void ShowOfferWall() {
		Message msg = new Message();
		msg.what = HANDLER_CALL_OFFERWALL;
		AppStartActivity.m_NativeHandler.sendMessage(msg);
	}
	public static void _ShowOfferWall() {
		AdPopcorn.GetInstance().ShowOfferWall();
	}

	
	// google play
	public static void GoogleLogin(){
		Message msg = new Message();
		msg.what = HANDLER_GOOGLE_LOGIN;
		AppStartActivity.m_NativeHandler.sendMessage(msg);
	}
	public static void _GoogleLogin(){
		// When already logged in nothing happens; Login is called only otherwise.
		if(GooglePlayGameService.isLogin())
		{
			
		}
		else
			GooglePlayGameService.Login();
	}
	public static void GoogleLogOut(){
		Message msg = new Message();
		msg.what = HANDLER_GOOGLE_LOGOUT;
		AppStartActivity.m_NativeHandler.sendMessage(msg);
	}
	public static void _GoogleLogOut(){
		// LogOut is skipped when no user is logged in.
		if(GooglePlayGameService.isLogin()){
			GooglePlayGameService.LogOut();
		}
	}
	public static boolean isGoogleLogin(){
		return GooglePlayGameService.isLogin();
	}
	/**
	 * Pending leaderboard request: -1 means none, 100 means all boards, 0 or 1 picks one board id.
	 */
	public static int m_iGoogleLeaderboard = -1;
	public static void CallLeaderBoard(int iIndex){
		Message msg = new Message();
		msg.what = HANDLER_CALLLEADERBOARD;
		msg.obj = iIndex;
		AppStartActivity.m_NativeHandler.sendMessage(msg);
	}
	public static void _CallLeaderBoard(Message msg) {
		// The index is stored before the login check, so when Login is called instead it stays
		// pending until openLeaderBoard runs.
		m_iGoogleLeaderboard = (Integer)msg.obj;
		if(GooglePlayGameService.isLogin())
		{
			openLeaderBoard();
		}
		else
			GooglePlayGameService.Login();
	}
	public static void openLeaderBoard(){
		// Trace: 100 shows every board, 1 shows GetLeaderBoardID(1), and 5 or -1 shows nothing;
		// each call then resets to -1, so a second call with no new request shows nothing.
		if(m_iGoogleLeaderboard == 100)
		{
			GooglePlayGameService.ShowLeaderBoard();
		}
		else if(m_iGoogleLeaderboard>=0&&m_iGoogleLeaderboard<2)
		{
			GooglePlayGameService.ShowLeaderBoard(StoreBuildConfig.GetLeaderBoardID(m_iGoogleLeaderboard));
		}
		m_iGoogleLeaderboard = -1;
	}

	public static native void nativeGoogleLoginSuccess();
	
	
	//Google Leaderboard
	public static void SendLeaderBoard(int iIndex, long llScore){
		Message msg = new Message();
		msg.what = HANDLER_SENDLEADERBOARD;
		msg.obj = new SendLeaderBoardMessage(iIndex, llScore);
		AppStartActivity.m_NativeHandler.sendMessage(msg);
	}
	public static void _SendLeaderBoard(Message msg)
	{
		// Scores are dropped without notice when not logged in or when the board id is null or
		// empty; null is tested first so isEmpty is never called on null.
		if(!GooglePlayGameService.isLogin())return;
		SendLeaderBoardMessage smsg = (SendLeaderBoardMessage)msg.obj;
		int iIndex = smsg.iIndex;
		long llScore = smsg.llScore;
		String sID = StoreBuildConfig.GetLeaderBoardID(iIndex);
		if(sID == null)return;
		if(sID.isEmpty())return;
		GooglePlayGameService.RegisterLeaderBoardScore(sID, llScore);
	}
	
	public static void ShowGooglePlus() {
		Message msg = new Message();
		msg.what = HANDLER_GOOGLE_PLUS_SHOW;
		AppStartActivity.m_NativeHandler.sendMessage(msg);
	}
	
	public static void HideGooglePlus() {
		Message msg = new Message();
		msg.what = HANDLER_GOOGLE_PLUS_HIDE;
		AppStartActivity.m_NativeHandler.sendMessage(msg);
	}
	
	
	public static void CallExitPopup(int iType) 
	{
		Message msg = new Message();
		msg.what = HANDLER_CALL_EXIT_POP;
		// iType is boxed to Integer in obj.
		msg.obj = iType;
		AppStartActivity.m_NativeHandler.sendMessage(msg);
	}
	
	
	public static void CallNotice() {
		Message msg = new Message();
		msg.what = HANDLER_CALL_NOTICE;
		AppStartActivity.m_NativeHandler.sendMessage(msg);
	}
	public static void _CallNotice() {

		AppSet.GetInstance().fn_공지사항보기();
	}
	
	
	public static void CallPhoto() {
		Message msg = new Message();
		msg.what = HANDLER_CALL_PHOTO;
		AppStartActivity.m_NativeHandler.sendMessage(msg);
	}
	/**
	 * Request codes for startActivityForResult; the activity's result handling must match 100 to
	 * _setPhotoCaptureUri and 101 to _makePhoto.
	 */
	public static int PICK_FROM_GALLERY = 100;
	public static int CROP_FROM_PHOTO = 101;
	public static void _CallPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
		AppManager.GetMainActivity().startActivityForResult(intent, PICK_FROM_GALLERY);
	}
	
	public static void _setPhotoCaptureUri(int iResCode, Uri urData) {
		// A cancelled pick or missing Uri reports 1 to the native side and skips cropping.
		if(iResCode!=Activity.RESULT_OK || urData ==null) {
			nativePhotoResult(1);
			return;
		} 
		mImageCaptureUri = urData;
		_makeCropPhoto();
	}
	
	public static void _makeCropPhoto() {
		// 148 divided by the float screen density, rounded: density 2.0 gives 74, density 3.0
		// gives 49.33, which rounds to 49.
		int reqWidthAndHeight = Math.round(148 / AppManager.GetMainActivity().getResources().getDisplayMetrics().density);
            
		// The crop is square (aspectX/aspectY 1) with return-data true, so the cropped bitmap
		// comes back in the result extras under "data", where _makePhoto reads it.
		Intent intent = new Intent("com.android.camera.action.CROP");
		
        intent.setDataAndType(mImageCaptureUri, "image/*");
        intent.putExtra("outputX", reqWidthAndHeight);
        intent.putExtra("outputY", reqWidthAndHeight);
        intent.putExtra("max-width", reqWidthAndHeight);
        intent.putExtra("max-height", reqWidthAndHeight);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        AppManager.GetMainActivity().startActivityForResult(intent, CROP_FROM_PHOTO); // 디바이스의 크롭가능한 이미지뷰어 열기
	}
	
	/**
	 * The picked photo's Uri that _makeCropPhoto crops. It is set by _setPhotoCaptureUri and
	 * cleared by _makePhoto; the picked photo itself stays where it is.
	 */
	private static Uri mImageCaptureUri = null;
	public static void _makePhoto(int iResCode, Bundle extras) {
		boolean bRet = false;
		// bRet becomes true only if the result is OK, extras is non-null and saveBitmapImage
		// reports success; every other path ends in failure.
		if (iResCode == Activity.RESULT_OK) {
			if(extras !=null){
				Bitmap photo = extras.getParcelable("data");
				String sPath = Cocos2dxHelper.getCocos2dxWritablePath();
				// Saved as photo.jpg in the Cocos2d-x writable path, which the native side reads
				// after result 0.
				String sFile = "photo.jpg";
				bRet = U.GetInstance().saveBitmapImage(photo, sPath, sFile);
			}
		} 
		// Cleared on success and failure alike, so a later crop needs a new pick first.
		mImageCaptureUri = null;
		if(bRet) nativePhotoResult(0);
		else nativePhotoResult(1);
	}
	
	public static void CallEditText(String psz) {
		Message msg = new Message();
		msg.what = HANDLER_EDIT_TEXT_CALL;
		// The text is passed as obj; nativeEditTextResult carries an int and a string back.
		msg.obj = psz;
		AppStartActivity.m_NativeHandler.sendMessage(msg);
	}

	/**
	 * Native callbacks into the game code; nativeGetRevivalTime is the only one returning a value,
	 * an int for the given user level.
	 */
	public static native void nativeAdClosed();
	public static native void nativeVideoADResult(int iResult);
	public static native void nativeCallLoadGoogle(byte[] abData);
	public static native void nativeExitPopResult(int iType);
	public static native void nativePhotoResult(int iResult);
	public static native void nativeOfferWallResult(int iResult);
	public static native void nativeEditTextResult(int i, String str);
	public static native int nativeGetRevivalTime(int iUserLevel);
}
