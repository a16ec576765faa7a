/*
 * Static bridge from game code to Play Games services, routed through one BaseGameActivity that
 * onCreate stores. Each action checks sign-in on the calling thread, then posts the Games API call
 * to the activity's UI thread, so a boolean result only reports whether work was queued.
 * Leaderboard, achievement and request screens are opened with startActivityForResult using the
 * request codes declared here. LoadAchievements caches an achievement buffer in static state that
 * GetCurrentSteps and GetCurrentUnlockState read later; until a load succeeds, they fall back to
 * defaults supplied by the caller.
 */
package com.vallenix.googleplayservice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.dalrilio.framework.Listener;

import java.util.Iterator;

public class GooglePlayGameService
{
    /**
     * Every method here dereferences this, so onCreate must run before any other call.
     */
    public static BaseGameActivity m_Activity = null;

    /**
     * Request codes passed to startActivityForResult, so the activity can tell which Play Games
     * screen returned a result.
     */
    public static final int SHOW_INBOX = 2550;
    public static final int SEND_GIFT_CODE = 2551;
    public static final int SEND_WISH_CODE = 2552;
    public static final int REQUEST_CODE_LEADERBOARD = 2548;
    public static final int REQUEST_CODE_ACHIEVEMENT = 2549;

    /**
     * Stores the activity for all later calls and passes nClients straight to SetGameHelper
     * before any sign-in is attempted.
     */
    public static void onCreate(BaseGameActivity activity, int nClients)
    {
        m_Activity = activity;
        m_Activity.SetGameHelper(nClients);
    }

    public static void Login()
    {
        // Sign-in state is read on the caller's thread, but the sign-in flow starts on the UI
        // thread, so this returns before sign-in completes.
        if (!isLogin())
        {
            m_Activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    m_Activity.beginUserInitiatedSignIn();
                }
            });
        }
    }
    
    public static void LogOut()
    {
        // Does nothing when already signed out.
        if (isLogin())
        {
            m_Activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    m_Activity.signOut();
                }
            });
        }
    }

    public static boolean isLogin()
    {
        return m_Activity.isSignedIn();
    }

    public static GoogleApiClient GetClient()
    {
        return m_Activity.getApiClient();
    }

    /**
     * Returns true as soon as the submission is posted to the UI thread. The outcome of
     * submitScore is not reported, and failures inside the runnable are only printed. Returns
     * false without queueing anything when not signed in.
     */
    public static boolean RegisterLeaderBoardScore(final String leaderboardid, final long score)
    {
        if (isLogin())
        {
            m_Activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        Games.Leaderboards.submitScore(m_Activity.getApiClient(), leaderboardid, score);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            return true;
        }

        return false;
    }

    /**
     * Same contract as RegisterLeaderBoardScore: true means the unlock was queued, not that it was
     * applied.
     */
    public static boolean RegisterAchievementUnlock(final String achievementid)
    {
        if (isLogin())
        {
            m_Activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        Games.Achievements.unlock(m_Activity.getApiClient(), achievementid);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            return true;
        }

        return false;
    }

    /**
     * step is the amount added to the incremental achievement, not the new total; true means the
     * increment was queued.
     */
    public static boolean RegisterAchievementStep(final String achievementid, final int step)
    {
        if (isLogin())
        {
            m_Activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        Games.Achievements.increment(m_Activity.getApiClient(), achievementid, step);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            return true;
        }

        return false;
    }

    /**
     * Opens the list of all leaderboards, while the overload below opens one board by id. Both use
     * REQUEST_CODE_LEADERBOARD, so their results cannot be told apart by request code.
     */
    public static void ShowLeaderBoard()
    {
        if (isLogin())
        {
            m_Activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try 
                    { 
                        m_Activity.startActivityForResult(
                                Games.Leaderboards.getAllLeaderboardsIntent(m_Activity.getApiClient()), 
                                REQUEST_CODE_LEADERBOARD);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public static void ShowLeaderBoard(final String leaderboardid)
    {
        if (isLogin())
        {
            m_Activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try 
                    { 
                        m_Activity.startActivityForResult(
                                Games.Leaderboards.getLeaderboardIntent(m_Activity.getApiClient(), leaderboardid),
                                REQUEST_CODE_LEADERBOARD);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public static void ShowAchievement()
    {
        if (isLogin())
        {
            m_Activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try 
                    { 
                        m_Activity.startActivityForResult(
                                Games.Achievements.getAchievementsIntent(m_Activity.getApiClient()),
                                REQUEST_CODE_ACHIEVEMENT);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Null until the runnable posted by SetPlayerName has run, so reading it right after calling
     * SetPlayerName can still give null or the previous name.
     */
    public static String m_sPlayerName = null;

    public static void SetPlayerName()
    {
        if (isLogin())
        {
            m_Activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        // Any exception thrown here is caught and leaves the previous name in
                        // place.
                        m_sPlayerName = Games.Players.getCurrentPlayer(m_Activity.getApiClient()).getDisplayName();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Most recently loaded achievement data; m_bAchievementBufferLoad says whether it came from a
     * successful load that has not since been restarted.
     */
    public static AchievementBuffer m_AchievementBuffer = null;
    public static boolean m_bAchievementBufferLoad = false;

    public static void LoadAchievements(final Listener listener)
    {
        if (isLogin())
        {
            m_Activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try 
                    { 
                        // Cleared before the request so lookups return their defaults while a
                        // reload is pending. It stays false if this load fails, even though the
                        // older buffer is still held.
                        m_bAchievementBufferLoad = false;

                        // true forces a reload from the server instead of using cached data; the
                        // callback runs later, when the result arrives.
                        Games.Achievements.load(m_Activity.getApiClient(), true).setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() 
                        {
                            public void onResult(Achievements.LoadAchievementsResult result)
                            {
                                // Status code 0 is success. With any other code the callback does
                                // nothing and the listener is never called.
                                if (0 == result.getStatus().getStatusCode())
                                {
                                    m_bAchievementBufferLoad = true;
                                    // The new buffer replaces the one held before, which is
                                    // released.
                                    if (m_AchievementBuffer != null)
                                    {
                                        m_AchievementBuffer.release();
                                    }
                                    m_AchievementBuffer = result.getAchievements();
                            
                                    if (listener != null)
                                    {
                                        listener.onComplete();
                                    }
                                }
                            }
                        });

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Returns the current step count of an incremental achievement from the cached buffer. It
     * returns currstep unchanged when the buffer is not loaded, the id is absent, or the
     * achievement is not incremental. Example: with a loaded buffer holding the id at 3 of 10
     * steps, GetCurrentSteps(id, 0) returns 3; before any successful load it returns 0.
     */
    public static int GetCurrentSteps(String achievementid, int currstep)
    {
        if (m_bAchievementBufferLoad && m_AchievementBuffer != null)
        {
            Iterator<Achievement> iterAchievement = m_AchievementBuffer.iterator();

            while (iterAchievement.hasNext()) 
            {
                Achievement achievement = iterAchievement.next();

                if (achievement.getAchievementId().equals(achievementid)) 
                {
                    if (achievement.getType() == Achievement.TYPE_INCREMENTAL) 
                    {
                        currstep = achievement.getCurrentSteps();
                    }
                    else
                    {
                        Log.d("palways", "achievement id ("+achievementid+") type error...");
                    }
                    // Stops at the first matching id, whatever its type.
                    break;
                }
            }
        }

        return currstep;
    }

    /**
     * Returns true only for STATE_UNLOCKED, and a found achievement in any other state gives false
     * regardless of curr. curr itself is returned only when the buffer is not loaded or the id is
     * missing.
     */
    public static boolean GetCurrentUnlockState(String achievementid, boolean curr)
    {
        if (m_bAchievementBufferLoad && m_AchievementBuffer != null)
        {
            Iterator<Achievement> iterAchievement = m_AchievementBuffer.iterator();

            while (iterAchievement.hasNext()) 
            {
                Achievement achievement = iterAchievement.next();

                if (achievement.getAchievementId().equals(achievementid)) 
                {
                    if (achievement.getState() == Achievement.STATE_UNLOCKED) 
                    {
                        curr = true;
                    }
                    else
                    {
                        curr = false;
                    }
                    break;
                }
            }
        }

        return curr;
    }

    /**
     * Opens the inbox of incoming requests; unlike the other launchers, exceptions here are not
     * caught.
     */
    public static void ShowInBox()
    {
        if (isLogin())
        {
            m_Activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    m_Activity.startActivityForResult(
                            Games.Requests.getInboxIntent(m_Activity.getApiClient()), 
                            SHOW_INBOX);
                }
            });
        }
    }

    /**
     * day is passed as the request lifetime in days. itemtype travels as the payload in decimal
     * text, so 42 is sent as the bytes of "42" in the platform default charset, and the receiver
     * must parse it back.
     */
    public static void SendGift(final int day, final int itemtype, final int iconresid, final String description)
    {
        if (isLogin())
        {
            m_Activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    String sItemType = String.format("%d", itemtype);
                    // Decoded from the app's resources on every call, so iconresid must name an
                    // image resource the decoder can read.
                    Bitmap bitmap = BitmapFactory.decodeResource(m_Activity.getResources(), iconresid);

                    // request type 1: gift
                    Intent intent = Games.Requests.getSendIntent(m_Activity.getApiClient(), 
                            1, 
                            sItemType.getBytes(),
                            day, bitmap, description);

                    m_Activity.startActivityForResult(intent, SEND_GIFT_CODE);
                }
            });
        }
    }

    /**
     * Uses the same payload encoding as SendGift, but the lifetime is fixed at 7 days instead of
     * coming from the caller.
     */
    public static void SendWish(final int itemtype, final int iconresid, final String description)
    {
        if (isLogin())
        {
            m_Activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    String sItemType = String.format("%d", itemtype);
                    Bitmap bitmap = BitmapFactory.decodeResource(m_Activity.getResources(), iconresid);

                    // request type 2: wish
                    Intent intent = Games.Requests.getSendIntent(m_Activity.getApiClient(), 
                            2, 
                            sItemType.getBytes(),
                            7, bitmap, description);

                    m_Activity.startActivityForResult(intent, SEND_WISH_CODE);
                }
            });
        }
    }
}
