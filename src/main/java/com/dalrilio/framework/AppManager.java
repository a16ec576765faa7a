/*
 * Holds process-wide static state: the start activity registered through SetMainContext, and
 * device facts that DeviceInfoSet copies into public fields for other classes to read directly.
 * SetMainContext must run before DeviceInfoSet, and ResourcesManager must already hold resources,
 * because DeviceInfoSet reads both.
 */
package com.dalrilio.framework;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.dalrilio.assist.U;

import kr.lorderex.gostop_jackpot.AppStartActivity;

public class AppManager {
	private static Context m_contextMain		= null;
	private static AppStartActivity m_startActivity		= null;
	
	public static int WORK_WIDTH			= 540;
	public static int WORK_HEIGHT			= 960;
	
	public static String PHONE_NUM;
	public static String DEVICE_ID;
	public static String MODEL;
	public static String OS_VER;
	
	public static int LCD_WIDTH				= 0;
	public static int LCD_HEIGHT			= 0;
	
	public static int DPI;
	public static boolean HDPI;
	public static boolean MDPI				= false;
	
	public static long MAX_HEAP				= 0;
	
	public static int APP_COUNTRY			= 0;
	public static int APP_LANGUAGE			= 0;
	
	public static void Destroy() {
		m_startActivity			= null;
		m_contextMain			= null;
	}
	
	public static void Finish()
	{
		if ( m_startActivity != null ) {
			m_startActivity.finish();
		}
	}
	
	/**
	 * The context must be an AppStartActivity; otherwise the cast throws ClassCastException after
	 * the context is already stored.
	 */
	public static void SetMainContext(Context _context)
	{
		m_contextMain = _context;
		m_startActivity = (AppStartActivity)m_contextMain;
	}
	
	public static Context GetMainContext()
	{
		return ( m_contextMain );
	}
	
	public static AppStartActivity GetMainActivity() {
		return ( m_startActivity );
	}
	
	public static void DeviceInfoSet() {
		PHONE_NUM = ((TelephonyManager)m_contextMain.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		DEVICE_ID = ((TelephonyManager)m_contextMain.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		
		MODEL = Build.MODEL;
		OS_VER = Build.VERSION.RELEASE;
		
		APP_COUNTRY = U.GetInstance().getCountry();
		APP_LANGUAGE = U.GetInstance().getLanguage();
		
		// Stores the shorter side as width and the longer side as height, so the values are
		// portrait in either orientation; a 1920 by 1080 landscape screen gives LCD_WIDTH 1080 and
		// LCD_HEIGHT 1920.
		if ( ResourcesManager.GetInstance().GetLCDWidth() < ResourcesManager.GetInstance().GetLCDHeight() ) {
			LCD_WIDTH = ResourcesManager.GetInstance().GetLCDWidth();
			LCD_HEIGHT = ResourcesManager.GetInstance().GetLCDHeight();
		} else {
			LCD_WIDTH = ResourcesManager.GetInstance().GetLCDHeight();
			LCD_HEIGHT = ResourcesManager.GetInstance().GetLCDWidth();
		}
		
		DPI = ResourcesManager.GetInstance().GetDensityDpi();
		// Only exactly DENSITY_HIGH sets HDPI; every other density, lower or higher, sets MDPI.
		if ( DPI == DisplayMetrics.DENSITY_HIGH ) {
			HDPI = true;
			MDPI = false;
		} else {
			HDPI = false;
			MDPI = true;
		}
		
		MAX_HEAP = Runtime.getRuntime().maxMemory();
	}
	
	/**
	 * True only when APP_COUNTRY equals 1; until DeviceInfoSet runs it stays 0, so this returns
	 * false.
	 */
	public static boolean isCountryKorea() {
		if ( APP_COUNTRY == 1 ) {
			return ( true );
		}
		
		return ( false );
	}
}
