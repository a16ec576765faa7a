/*
 * Gathers app-wide helpers behind one lazily created instance: arithmetic on millisecond times,
 * toasts and dialogs, file and download I/O, store search intents, installed-package and
 * running-service checks, and device identity values. Most methods reach the platform through the
 * main context or activity held by AppManager, so that must be set before they are called. Several
 * helpers do their work on a new background thread and return at once with no result. The only
 * instance state is the progress dialog, which ShowProgressDialog sets and HideProgressDialog
 * dismisses, so they must be called in that order. A device UUID is kept in a private file through
 * LoadUUID, SaveUUID, LoadFile and SaveFile.
 */
package com.dalrilio.assist;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.dalrilio.framework.AppManager;
import com.dalrilio.framework.NetworkStatus;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import kr.lorderex.gostop_jackpot.R;

public final class U 
{

	/**
	 * Result codes of CheckInstall_LGUplusMarket, which Search_LGUplusMarket uses to pick the
	 * intent format; NOT leads to a null intent.
	 */
	static final int NOT = 0;
	static final int OLD_VER = 1;	
	static final int NEW_VER = 2;
	
	private static U m_instance = null;
	
	/**
	 * Creates the instance on first call and returns the same one afterwards until Destroy clears
	 * it.
	 */
	public static U GetInstance()
	{
		if(m_instance == null)
		{
			m_instance = new U();
		}
		return m_instance;
	}
	
	/**
	 * Only drops the static reference, so the next GetInstance builds a fresh object and any saved
	 * progress dialog reference is lost.
	 */
	public void Destroy()
	{
		m_instance = null;
	}
	
	/**
	 * All time helpers take a duration in milliseconds; this one returns total whole hours with no
	 * wrap, e.g. 7,200,000 ms gives 2.
	 */
	public int GetHour(long time)
	{
        return (int)(time / 1000 / 60 / 60);
	}
	
	/**
	 * Total minutes without wrapping at 60, unlike GetMinuteS.
	 */
	public int GetMinuteL(long time)
	{
        return (int)(time / 1000 / 60);
	}

	/**
	 * Minutes within the hour, e.g. 3,725,000 ms is 62 total minutes, and 62 % 60 gives 2.
	 */
	public int GetMinuteS(long time)
	{
        return (int)((time / 1000 / 60) % 60);
	}
	
	public int GetSecondL(long time)
	{
        return (int)(time / 1000);
	}

	/**
	 * Seconds within the minute, e.g. 3,725,000 ms is 3725 seconds, and 3725 % 60 gives 5.
	 */
	public int GetSecondS(long time)
	{
        return (int)((time / 1000) % 60);
	}
	
	/**
	 * Hundredths of a second, not milliseconds: 12,345 ms leaves 345 after % 1000, and / 10 gives
	 * 34.
	 */
	public int GetMSecond(long time)
	{
        return (int)((time % 1000) / 10);
	}
	
	public int GetMSecondL(long time)
	{
        return (int)(time % 1000);
	}

	public int GetCurrentDay()
	{
		Calendar today = Calendar.getInstance();
		return today.get(Calendar.DATE);
	}
	
	/**
	 * Returns a value from n1 to n2 inclusive and expects n2 >= n1 so quota is positive, e.g.
	 * n1=1, n2=6 gives quota 6, a remainder 0..5, and a result 1..6.
	 */
	public int GetRandom(int n1, int n2)
	{
		int quota = n2 - n1 + 1;
		return new Random().nextInt(99999) % quota + n1;
	}
	
	/**
	 * Starts the activity from a new thread using the main context; SINGLE_TOP reuses the activity
	 * if it is already on top.
	 */
	public void CallActivity(final Class<?> cls)
	{
		final Runnable run = new Runnable()
		{
			public void run()
			{
	  			Intent intent = new Intent(AppManager.GetMainContext(), cls);
	  			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	  			AppManager.GetMainContext().startActivity(intent);
			}
		};
		
		Thread t = new Thread(run);
		t.start();

	}

	/**
	 * iDuration is passed straight through as the toast duration, so it should be Toast.LENGTH_SHORT
	 * or Toast.LENGTH_LONG.
	 */
	public void ToastMessage(String sMessage, int iDuration)
	{
		Toast.makeText(AppManager.GetMainContext(), sMessage, iDuration).show();
	}

	public void ToastMessage(String sMessage)
	{
		Toast.makeText(AppManager.GetMainContext(), sMessage, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Id is a string resource id, resolved by the platform before display.
	 */
	public void ToastMessage(int Id)
	{
		Toast.makeText(AppManager.GetMainContext(), Id, Toast.LENGTH_SHORT).show();
	}
	
	public boolean FileExists(String fullpathfilename)
	{
		File file = new File(fullpathfilename);
		if ( file.exists() )
		{
			return true;
		}
		
		return false;
	}

	/**
	 * File.length yields 0 when the file does not exist, so 0 does not tell an empty file from a
	 * missing one.
	 */
	public long GetFileSize(String fullpathfilename)
	{
		File file = new File(fullpathfilename);
		return file.length();
	}
	
	/**
	 * mkdir creates only the last path element, so the parent must already exist; the boolean
	 * result is ignored.
	 */
	public void MakeDir(String strPath)
	{
		File mkPath = new File(strPath);
		mkPath.mkdir();
	}

	// true if external storage is mounted, false otherwise
	public boolean SDCardMountedCheck()
	{
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
		{ 
			return false; 
		} 
		
		return true;
	}
	
	/**
	 * Absolute path of the primary external storage directory, with no check that it is mounted;
	 * call SDCardMountedCheck first.
	 */
	public String GetSDCardPath()
	{
		File innerSDCardDir = Environment.getExternalStorageDirectory();
		String sdCardPath = innerSDCardDir.getAbsolutePath();

		return sdCardPath;
	}
	
	/**
	 * Returns null if the URL is bad, the connection fails, or the stream does not decode as an
	 * image.
	 */
	public Bitmap GetImageFromURL(String strImageURL)
	{
		Bitmap imgBitmap = null;

	    try 
	    {
			URL url = new URL(strImageURL);
			URLConnection conn = url.openConnection();
			conn.connect();
			BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
			imgBitmap = BitmapFactory.decodeStream(bis);
			bis.close();
		} 
	    catch (Exception e) 
	    {
			e.printStackTrace();
		}
		
		return imgBitmap;
	}
	
	/**
	 * When bSDCardSave is true FileName is a full file path, otherwise it is a bare name in the
	 * app's private storage, overwritten each time. Returns true only after every byte is copied
	 * and both streams close.
	 */
	public boolean DownloadFile(final String Url, final String FileName, final boolean bSDCardSave)
	{
		boolean bValue = false;
		InputStream is = null;
		FileOutputStream fos = null;

		try {
			URL url = new URL(Url);
			URLConnection conn = url.openConnection();
			conn.connect();
			byte[] buffer = new byte[8192];

			is = conn.getInputStream();
			
			if(bSDCardSave)
			{
				File file = new File(FileName);
				fos = new FileOutputStream(file);
			}
			else
			{
				fos = AppManager.GetMainContext().openFileOutput(FileName, Context.MODE_PRIVATE);
			}
			
			// Copies in 8 KB chunks until read reports end of stream.
			for (;;) {
				int i = is.read(buffer);
				if (i <= 0) {
					break;
				}
				fos.write(buffer, 0, i);
			}

			fos.close();
			is.close();

			bValue = true;

		} catch (java.net.MalformedURLException e) {
			e.printStackTrace();
		} catch (java.net.ProtocolException e) {
			e.printStackTrace();
		} catch (java.io.FileNotFoundException e) {
			e.printStackTrace();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes again on any failure path; closing an already closed stream here has no
			// effect on the result.
			try { if (fos != null) fos.close(); } catch (java.io.IOException e) {}
			try { if (is != null) is.close(); } catch (java.io.IOException e) {}
		}

		return bValue;
	}
	
	public void DownloadFileByThread(final String Url, final String FileName, final boolean bSDCardSave)
	{
		final Runnable run = new Runnable()
		{
			public void run()
			{
				DownloadFile(Url, FileName, bSDCardSave);
			}
		};
		
		Thread t = new Thread(run);
		t.start();

	}

	/**
	 * Returns the body text with each line ending in '\n', or an empty string on a non-200 reply
	 * or any error; the connect timeout is 10 seconds.
	 */
	public String DownloadHtml(final String addr)
	{
	    StringBuilder html = new StringBuilder();
	    HttpURLConnection conn = null;
	    BufferedReader br = null;
		try
		{
		    URL url = new URL(addr);
		    conn = (HttpURLConnection)url.openConnection();
		 
		    if (conn != null)
		    {
		        conn.setConnectTimeout(10000);
		        conn.setUseCaches(false);
		        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
		        {
	                br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
	                for (;;)
	                {
	                	String line = br.readLine();
	                	if (line == null)
	                	{
	                		break;
	                	}
	                	html.append(line + '\n');
	                }
	                br.close();
		        }
		        conn.disconnect();
		    }
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			try { if (br != null) br.close(); } catch (IOException e) {}
			if (conn != null) conn.disconnect();
		}
		
		return html.toString();
	}
		
	/**
	 * Fetches only when NetworkStatus reports a connection, and the downloaded text is not kept.
	 */
	public void DownloadHtmlByThread(final String addr)
	{
		if(NetworkStatus.isConnected())
		{
			final Runnable run = new Runnable()
			{
				public void run()
				{
					DownloadHtml(addr);
				}
			};
			
			Thread t = new Thread(run);
			t.start();
		}
	}

	/**
	 * The dialog cannot be dismissed by back or outside taps, so clickListener on its single
	 * confirm button is the only way it closes.
	 */
	public void ShowAlertDialog(String strMsg, DialogInterface.OnClickListener clickListener)
	{
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(AppManager.GetMainContext());
		builder.setTitle(R.string.app_name)
		.setIcon(R.drawable.icon)
		.setMessage(strMsg)
		.setCancelable(false)
		.setPositiveButton(R.string.dlg_confirm, clickListener)
		.show();
	}
	
	/**
	 * Hands the URL to whatever app handles ACTION_VIEW, starting it from a new thread.
	 */
	public void CallWebBrowser(final String strURL)
	{
		final Runnable run = new Runnable()
		{
			public void run()
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
				AppManager.GetMainContext().startActivity(intent);
			}
		};
		
		Thread t = new Thread(run);
		t.start();
	}

	/**
	 * The pub: query searches the Play store by publisher name; the returned intent is not started
	 * here, so the caller must start it.
	 */
	public Intent Search_GoogleMarket(String AppName)
	{
		Intent intent = null;
		try
		{
			Uri uri = Uri.parse("market://search?q=pub:" + AppName);
			intent = new Intent(Intent.ACTION_VIEW, uri);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return intent;
	}

	/**
	 * Builds an explicit intent for a third-party store app, with the search request passed as
	 * bytes in an extra; it is returned unstarted.
	 */
	public Intent Search_TstoreMarket(String AppName)
	{
		Intent intent = null;
		try
		{
        	intent = new Intent();
    		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        	intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
        	intent.setAction("COLLAB_ACTION");
    		String uris = "SEARCH_ACTION/0/" + AppName;
    		intent.putExtra("com.skt.skaf.COL.URI", uris.getBytes()); 
    		intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040"); 
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return intent;
	}

	/**
	 * Builds a VIEW intent matched by MIME type for another store app, with the search word in the
	 * KEYWORD extra; it is returned unstarted.
	 */
	public Intent Search_OllehMarket(String AppName)
	{
		Intent intent = null;
		try
		{
	        intent = new Intent("android.intent.action.VIEW");
	        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        intent.setType("vnd.kt.olleh.storefront/search.kt.olleh.storefront");
	        intent.putExtra("N_ID", "A");
	        intent.putExtra("KEYWORD", AppName);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return intent;
	}

	// NEW_VER if com.lguplus.appstore is installed, else OLD_VER if android.lgt.appstore is installed, else NOT
	public int CheckInstall_LGUplusMarket()
	{
		if(CheckInstall_Package("com.lguplus.appstore"))
		{
			return NEW_VER;
		}
		else if(CheckInstall_Package("android.lgt.appstore"))
		{
			return OLD_VER;
		}

		return NOT;
	}
	
	/**
	 * Returns null when neither store package is installed, so callers must check before starting
	 * it.
	 */
	public Intent Search_LGUplusMarket(String AppName)
	{
		Intent intent = null;
		try
		{
			int nSelMarketType = CheckInstall_LGUplusMarket();
			if(nSelMarketType == OLD_VER)
			{
				intent = new Intent();
				intent.setClassName("android.lgt.appstore", "android.lgt.appstore.SearchResultList");
				intent.putExtra("Recognition", true);
				intent.putExtra("SearchWord", AppName);
			}
			else if(nSelMarketType == NEW_VER)
			{
				// The newer store takes the search word inside a custom-scheme URI rather than an
				// extra.
				String uri = "ozstore://SEARCH/" + AppName;
				intent = new Intent("ozstore.external.linked");
		        intent.setData(Uri.parse(uri));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return intent;
	}

	/**
	 * getApplicationInfo throws NameNotFoundException for an unknown package, which is how a
	 * missing package is detected.
	 */
	public boolean CheckInstall_Package(String packagename)
	{
		PackageManager packageManager = AppManager.GetMainContext().getPackageManager();
		boolean bInstalled = false;
		try
		{
			packageManager.getApplicationInfo(packagename, PackageManager.GET_META_DATA);
			bInstalled = true;
		}
		catch ( PackageManager.NameNotFoundException e )
		{
			bInstalled = false;
		}

		return bInstalled;
	}

	// Logs the current heap usage in megabytes
	public void ViewLogMemory()
	{
		Log.d("appdebug", "TOTAL MEMORY : " + Runtime.getRuntime().totalMemory()/1048576L + "MB");
		Log.d("appdebug", "MAX MEMORY : " + Runtime.getRuntime().maxMemory()/1048576L + "MB");
		Log.d("appdebug", "FREE MEMORY : " + Runtime.getRuntime().freeMemory()/1048576L + "MB");
		Log.d("appdebug", "ALLOCATION MEMORY : " + 
				(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())/1048576L + "MB");
	}
	
	// Scales a screen x coordinate to a 480-wide layout
	public int Convert_480_X(int x)
	{
    	// Multiplies before dividing so integer truncation happens once, e.g. x=360 on a 720-wide
    	// screen gives 360*480/720 = 240.
    	return (x * 480 / AppManager.LCD_WIDTH);
	}
	// Scales a screen y coordinate to an 800-high layout
	public int Convert_800_Y(int y)
	{
    	return (y * 800 / AppManager.LCD_HEIGHT);
	}
	
	/**
	 * Collects package names and labels of launcher activities, sorted by display name; any
	 * failure while filling the arrays is ignored.
	 */
	public void GetPackageList()
	{
		 PackageManager pkgManager = AppManager.GetMainContext().getPackageManager();
		 
		 Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		 mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		 
		 // Retrieve all launcher activities that match the given intent
		 List<ResolveInfo> pkgAppsList = pkgManager.queryIntentActivities(mainIntent, 0);
		 
		 String[] arrPkgName = new String[pkgAppsList.size()];
		 String[] arrLabelName = new String[pkgAppsList.size()];
		 try
		 {	 
			 Collections.sort(pkgAppsList, new ResolveInfo.DisplayNameComparator(pkgManager));
			 
			 for(int i=0; i < pkgAppsList.size(); i++)
			 {
				 arrPkgName[i] = pkgAppsList.get(i).activityInfo.packageName;
				 arrLabelName[i] = pkgAppsList.get(i).activityInfo.loadLabel(pkgManager).toString();
			 }
		 }
		 catch(Exception e)
		 {
			 
		 }
		 finally
		 {
			// The list is cleared in finally so it is emptied whether or not filling the arrays
			// failed.
			if(!pkgAppsList.isEmpty())
			{
				 pkgAppsList.clear();
			}
		 }
		 
	}
	
	// Returns true if a known game memory-editing tool is installed
	public boolean CheckGameCIH()
	{
		 // Matches by substring of each launcher package name, stopping at the first match.
		 PackageManager pkgManager = AppManager.GetMainContext().getPackageManager();
		 
		 Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		 mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		 
		 // Retrieve all launcher activities that match the given intent
		 List<ResolveInfo> pkgAppsList = pkgManager.queryIntentActivities(mainIntent, 0);
		 
		 boolean bExist = false;

		 for(int i=0; i < pkgAppsList.size(); i++)
		 {
			if(pkgAppsList.get(i).activityInfo.packageName.contains("gamecih"))
			{
				bExist = true;
				break;
			}
			else if(pkgAppsList.get(i).activityInfo.packageName.contains("game_cih"))
			{
				bExist = true;
				break;
			}
			else if(pkgAppsList.get(i).activityInfo.packageName.contains("gamekiller"))
			{
				bExist = true;
				break;
			}
			else if(pkgAppsList.get(i).activityInfo.packageName.contains("bulldog"))
			{
				bExist = true;
				break;
			}
			else if(pkgAppsList.get(i).activityInfo.packageName.contains("com.cih"))
			{
				bExist = true;
				break;
			}
		}
		 
		if(!pkgAppsList.isEmpty())
		{
			 pkgAppsList.clear();
		}
		
		return bExist;
	}
	
	private ProgressDialog m_ProgressDlg;
	public void ShowProgressDialog(String strTitle, String strMsg)
	{
		// Stores the dialog so HideProgressDialog can dismiss it; a second call replaces the
		// reference without dismissing the first dialog.
		m_ProgressDlg = ProgressDialog.show(AppManager.GetMainActivity(), strTitle, strMsg);
	}

	public void HideProgressDialog()
	{
		// Requires a prior ShowProgressDialog call, or m_ProgressDlg is still null.
		m_ProgressDlg.dismiss();
	}

	/**
	 * Removes hyphens and turns the +82 prefix into a leading 0, e.g. "+82-10-0000-0000" becomes
	 * "01000000000".
	 */
	public String GetPhoneNum()
	{
		return AppManager.PHONE_NUM.replace("-", "").replace("+82", "0");
	}
	
	public boolean isKoreanPhoneNum()
	{
		boolean bKorean = false;
		// Needs a normalized number of at least three characters, or substring throws.
		String sPhoneNum = GetPhoneNum().substring(0, 3);
		
		if(sPhoneNum.contentEquals("010"))
		{
			bKorean = true;
		}
		else if(sPhoneNum.contentEquals("011"))
		{
			bKorean = true;
		}
		else if(sPhoneNum.contentEquals("017"))
		{
			bKorean = true;
		}
		else if(sPhoneNum.contentEquals("019"))
		{
			bKorean = true;
		}
		else if(sPhoneNum.contentEquals("016"))
		{
			bKorean = true;
		}
		else if(sPhoneNum.contentEquals("018"))
		{
			bKorean = true;
		}
		
		return bKorean;
	}
	
	public String GetUUID()
	{
		return UUID.randomUUID().toString();
	}
	
	/**
	 * Reads the saved UUID, or makes and saves a new one when LoadFile returns null because no
	 * file exists yet.
	 */
	public String LoadUUID()
	{
		String sRet = null;
		byte[] pData = LoadFile("uuid.dat");
		
		// Create and store a new UUID when none has been saved yet
		if(pData == null)
		{
			sRet = GetUUID();
			SaveUUID(sRet);
		}
		else
		{
			try {
				sRet = new String(pData, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return sRet;
	}
	
	/**
	 * Blank or null input is not written, so LoadUUID will generate again next time.
	 */
	public void SaveUUID(String strUUID)
	{
		if(!IsStringEmptyOrNull(strUUID))
		{
			byte[] data = null;
			try {
				data = strUUID.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			if(data != null)
			{
				SaveFile("uuid.dat", data);
			}
		}
	}
	
	/**
	 * Reads the whole private file in one read, sized by available(); returns null when the file
	 * is missing or reading fails.
	 */
	private byte[] LoadFile(String strFileName)
	{
		byte[] data = null;

		try 
		{
			FileInputStream fis = AppManager.GetMainContext().openFileInput(strFileName);
			data = new byte[fis.available()];
			fis.read(data);
			fis.close();
		}
		catch (FileNotFoundException e1) 
		{
			e1.printStackTrace();
		}
		catch (IOException e1) 
		{
			e1.printStackTrace();
		}
		
		return data;
	}

	/**
	 * MODE_PRIVATE replaces any earlier file of the same name; returns true only after write,
	 * flush and close succeed.
	 */
	public boolean SaveFile(String strFileName, byte[] data)
	{
		boolean bVal = false;
		FileOutputStream fos = null;

		try 
		{
			fos = AppManager.GetMainContext().openFileOutput(strFileName, Context.MODE_PRIVATE);
			fos.write(data);
			fos.flush();
			fos.close();
			bVal = true;
		} 
		catch (FileNotFoundException e1) 
		{
			e1.printStackTrace();
		} 
		catch (IOException e1) 
		{
			e1.printStackTrace();
		}
		finally
		{
			try { if (fos != null) fos.close(); } catch (IOException e1) {}
		}
		
		return bVal;
	}

	/**
	 * Writes JPEG at quality 100 to strPath joined with "/" and the name; returns false when the
	 * file cannot be opened or written.
	 */
	public boolean saveBitmapImage(Bitmap _bitmap, String strPath, String strFileName)
	{
		boolean bVal = false;
        
        try {
            File file = new File(strPath + "/" + strFileName);
            FileOutputStream fos = new FileOutputStream(file);
            _bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            bVal = true;
        } 
        catch (FileNotFoundException e) {
            Log.e("FileNotFoundException", e.getMessage());
        } 
        catch (IOException e) {
            Log.e("IOException", e.getMessage());
        }
		
		return bVal;
	}

	/**
	 * Whitespace-only strings count as empty because the value is trimmed first.
	 */
	public boolean IsStringEmptyOrNull(String value)
	{
		return ((value == null) || (value.trim().length() == 0));
	}

	// Asks the launcher to create a home-screen shortcut for the given context's activity
	@SuppressWarnings("deprecation")
	public void AddShortcut(final Context context)
	{
		final Runnable run = new Runnable()
		{
			public void run()
			{
				// FLAG_ACTIVITY_NEW_TASK is set because the shortcut is launched from the
				// launcher, outside any task of this app.
				Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);

				shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				shortcutIntent.setClassName(context, context.getClass().getName());    
				shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

				Intent intent = new Intent();
				intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
				intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getResources().getString(R.string.app_name));
				intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.drawable.icon));
				// The "duplicate" extra set to false asks the launcher not to add a second
				// shortcut with the same name.
				intent.putExtra("duplicate", false);
				intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

				context.sendBroadcast(intent);
			}
		};
		
		Thread t = new Thread(run);
		t.start();
	}

	// Obfuscates a string by shifting every byte by 35
	public String StringSimpleEncrypt(String str)
	{
		if( str == null || str.length() < 1 )
		{
			return "";
		}
		
		// Uses the platform default charset both to encode and to rebuild the string; each byte
		// wraps within the byte range after adding 35.
		byte[] pbstr = str.getBytes();
		
		for( int i = 0 ; i < pbstr.length; ++i )
		{
			pbstr[i] = (byte) (pbstr[i] + 35);
		}
		
		return new String( pbstr );
	}
	
	
	/**
	 * Same lookup as CheckInstall_Package, returning true if the package is installed.
	 */
	public boolean CheckInstallPackage(String packagename)
	{
		PackageManager packageManager = AppManager.GetMainContext().getPackageManager();
		boolean bInstalled = false;
		try
		{
			packageManager.getApplicationInfo(packagename, PackageManager.GET_META_DATA);
			bInstalled = true;
		}
		catch ( PackageManager.NameNotFoundException e )
		{
			bInstalled = false;
		}

		return bInstalled;
	}

	// Returns true if a service of the given package is running
	public boolean IsRunService(String packagename)
	{
		try
		{
			ActivityManager manager =(ActivityManager)AppManager.GetMainContext().getSystemService(Context.ACTIVITY_SERVICE);
			// Only the first 100 running services reported are checked; any exception yields
			// false.
			java.util.List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(100);
			int size = services.size();
			for(int i=0; i<size;i++)
			{
				if (services.get(i).service.getPackageName().equals(packagename) == true)
				{
		              return true;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return false;
	}

	/**
	 * Returns the 32-character lowercase hex MD5 of s encoded with the default charset, or "" if
	 * MD5 is unavailable.
	 */
	final public String md5(String s) 
	{
		String result = "";
	    try 
	    {
	        MessageDigest digest  = MessageDigest.getInstance("MD5");
	        digest.update(s.getBytes());
	        byte[] messageDigest = digest.digest();
	        StringBuffer hexString = new StringBuffer();
	        for ( int i = 0; i < messageDigest.length; i++)
	        {
	        	String h = Integer.toHexString(0xFF & messageDigest[i]);
	            // Pads single-digit bytes, e.g. 0x0A gives "a", which becomes "0a", so every byte
	            // takes two characters.
	            while (h.length() < 2)
	                h = "0" + h;
	            hexString.append(h);
	        }
	        result = hexString.toString();
	    } 
	    catch (NoSuchAlgorithmException e)
	    {
	        Log.e("ADD TEST DEVICE", "ADD TEST DEVICE ERROR!!");
		}
		    
	    return result;
	}
	
	public String getDeviceID()
	{
		// ANDROID_ID is read from secure settings and hashed, then uppercased, so the result is 32
		// uppercase hex characters.
		String android_id = Settings.Secure.getString(AppManager.GetMainContext().getContentResolver(), Settings.Secure.ANDROID_ID); 
		String deviceId = GetInstance().md5(android_id).toUpperCase();
		return deviceId;
	}

	/**
	 * Maps the device locale's country to a code.
	 * @return 1: KR, 2: JP, otherwise 0
	 */
	public int getCountry()
	{
		// Reads the country from the main activity's current configuration locale, so it follows
		// locale changes applied to that activity.
		String sCountry =  AppManager.GetMainActivity().getResources().getConfiguration().locale.getCountry();

		if( sCountry.equals("KR"))
		{
			return 1;
		}
		else if( sCountry.equals("JP"))
		{
			return 2;
		}
		
		return 0;
	}
	
	/**
	 * Maps the device locale's language to a code.
	 * @return 1: ko, 2: ja, otherwise 0
	 */
	public int getLanguage()
	{
		String sLanguage =  AppManager.GetMainActivity().getResources().getConfiguration().locale.getLanguage();
		
		if( sLanguage.equals("ko"))
		{
			return 1;
		}
		else if( sLanguage.equals("ja"))
		{
			return 2;
		}
		
		return 0;
	}
	
	
}
