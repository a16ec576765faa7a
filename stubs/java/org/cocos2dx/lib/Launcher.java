package org.cocos2dx.lib;

import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.Toast;

import com.dalrilio.ads.Ads;
import com.dalrilio.ads.VideoAds;
import com.dalrilio.assist.G;
import com.dorretec.android.server.MezzoAdServer;
import com.dorretec.android.share.ShareUtil;

import kr.lorderex.gostop_jackpot.AppStartActivity;

/**
 * Stand-in for the phone and for the native game's side of the bridge. It starts AppStartActivity
 * under Robolectric as a phone starts it, then reads standard input, one bridge call a line (a
 * public static method of G and its arguments separated by spaces, e.g. "ShowToast 안녕 10"),
 * makes each call as the game would and prints what the screen then shows. What the game gets
 * back is printed by NativeGame as it arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher
{
	public static void main(String[] args)
	{
		Result result = new JUnitCore().run(Launcher.class);
		for (Failure failure : result.getFailures())
		{
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception
	{
		start();
		// The Mezzo ads come from the stand-in ad server, which has an ad for each code set.
		MezzoAdServer server = new MezzoAdServer();
		server.serve(Ads.메조미디어1_미디어코드, Ads.메조미디어1_섹션코드, Ads.메조미디어2_미디어코드, Ads.메조미디어2_섹션코드,
				VideoAds.메조미디어1_미디어코드, VideoAds.메조미디어1_섹션코드, VideoAds.메조미디어2_미디어코드, VideoAds.메조미디어2_섹션코드);
		ShareUtil.Domain = server.url();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; )
		{
			final String[] words = line.trim().split(" +");
			if (words[0].isEmpty()) continue;
			System.out.println("> " + line.trim());
			try
			{
				Object ret = call(() -> invoke(words), PLAY_TIME);
				if (ret != null) System.out.println("returns " + ret);
			}
			catch (Exception e)
			{
				System.out.println("error: " + e);
			}
			report();
		}
	}

	/**
	 * Creates, starts and resumes AppStartActivity as the phone does, with the permissions that
	 * the manifest asks for granted as at install.
	 */
	public static AppStartActivity start() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(app).grantPermissions(permissions);
		return call(() -> Robolectric.buildActivity(AppStartActivity.class).setup().get());
	}

	/**
	 * Runs the work on the main thread, then lets the main looper and the threads that the work
	 * started finish.
	 */
	public static <T> T call(Callable<T> work) throws Exception
	{
		return call(work, 0);
	}

	/** In a run, the time that a call may take on the main looper's clock: a video plays. */
	public static final long PLAY_TIME = 60000;

	/**
	 * As call(work), and the main looper's clock then runs on to the tasks scheduled within the
	 * given time.
	 */
	public static <T> T call(Callable<T> work, long ms) throws Exception
	{
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		T ret = work.call();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = SystemClock.uptimeMillis() + ms;
		for (int i = 0; i < 500; i++)
		{
			looper.idle();
			boolean busy = false;
			for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
			{
				if (!before.contains(t.getKey()) && !t.getKey().isDaemon() && !waitsForWork(t.getValue())) busy = true;
			}
			if (!busy && looper.isIdle())
			{
				long next = looper.getNextScheduledTaskTime().toMillis();
				if (next == 0 || next > end) break;
				looper.idleFor(next - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
				continue;
			}
			Thread.sleep(20);
		}
		return ret;
	}

	/**
	 * Whether a thread is a pool's or a looper's, waiting for work that is not yet there. (The
	 * JVM's own threads are daemons, which the settle passes over.)
	 */
	static boolean waitsForWork(StackTraceElement[] stack)
	{
		for (StackTraceElement e : stack)
		{
			if (e.getClassName().endsWith("ThreadPoolExecutor") && e.getMethodName().equals("getTask")) return true;
			if (e.getClassName().equals("android.os.MessageQueue") && e.getMethodName().equals("next")) return true;
		}
		return false;
	}

	/** Makes a call as the game does, then lets it finish as call() does. */
	public static void play(final Runnable work) throws Exception
	{
		call(() -> { work.run(); return null; });
	}

	/** Calls the public static method of G that the words name, with their arguments. */
	static Object invoke(String[] words) throws Exception
	{
		for (Method m : G.class.getMethods())
		{
			Class<?>[] types = m.getParameterTypes();
			if (!m.getName().equals(words[0]) || types.length != words.length - 1 || !Modifier.isStatic(m.getModifiers())) continue;
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++)
			{
				String w = words[i + 1];
				if (types[i] == int.class) args[i] = Integer.parseInt(w);
				else if (types[i] == long.class) args[i] = Long.parseLong(w);
				else if (types[i] == boolean.class) args[i] = Boolean.parseBoolean(w);
				else args[i] = w;
			}
			return m.invoke(null, args);
		}
		throw new NoSuchMethodException("G." + words[0] + " with " + (words.length - 1) + " arguments");
	}

	private static Toast s_LastToast;
	private static Dialog s_LastDialog;

	/** Prints the latest toast, the activities started and the dialog on screen, when new. */
	static void report() throws Exception
	{
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != s_LastToast)
		{
			s_LastToast = toast;
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedActivity()) != null)
		{
			System.out.println("activity: " + describe(intent));
			// The phone runs the app's own activities; it finishes those that finish.
			if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName()))
			{
				final Intent own = intent;
				ActivityController<?> controller = call(() -> Robolectric.buildActivity(Class.forName(own.getComponent().getClassName()).asSubclass(Activity.class), own).setup(), PLAY_TIME);
				if (controller.get().isFinishing()) controller.pause().stop().destroy();
			}
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog != s_LastDialog && dialog.isShowing())
		{
			s_LastDialog = dialog;
			StringBuilder s = new StringBuilder("dialog:");
			if (dialog instanceof AlertDialog)
			{
				ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
				if (shadow.getTitle() != null && shadow.getTitle().length() > 0) s.append(' ').append(shadow.getTitle());
				if (shadow.getMessage() != null && shadow.getMessage().length() > 0) s.append(' ').append(shadow.getMessage().toString().replace('\n', ' '));
				for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE })
				{
					Button button = ((AlertDialog) dialog).getButton(which);
					if (button != null && button.getText().length() > 0) s.append(" [").append(button.getText()).append(']');
				}
			}
			System.out.println(s);
		}
	}

	static String describe(Intent intent)
	{
		StringBuilder s = new StringBuilder();
		s.append(intent.getAction() != null ? intent.getAction() : intent.getComponent() != null ? intent.getComponent().getClassName() : "?");
		if (intent.getData() != null) s.append(' ').append(intent.getData());
		Bundle extras = intent.getExtras();
		if (extras != null)
		{
			for (String key : extras.keySet())
			{
				Object value = extras.get(key);
				if (value instanceof Intent) value = "{" + describe((Intent) value) + "}";
				else if (value instanceof String[]) value = java.util.Arrays.toString((String[]) value);
				else if (value instanceof byte[]) value = new String((byte[]) value, StandardCharsets.UTF_8);
				s.append(' ').append(key).append('=').append(value);
			}
		}
		return s.toString();
	}
}
