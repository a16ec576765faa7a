/*
 * Places a +1 button over the activity's content at a position given in screen coordinates and
 * keeps it initialized. onCreate records the URL and both size pairs, orienting the LCD size to
 * match the screen size so that convertX and convertY can scale between them. NewIcon builds the
 * overlay on the UI thread, and the other methods act later on those static views.
 */
package com.vallenix.googleplayservice;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.R;
import com.google.android.gms.plus.PlusOneButton;

public class GooglePlusOneService
{
    /**
     * Passed to the button's initialize call as the request code for the +1 flow.
     */
    public static final int REQUEST_CODE_PLUS_ONE = 2550;

    public static Activity m_Activity;
    public static PlusOneButton m_PlusOneButton;
    public static RelativeLayout m_PlusOneLayout;
    public static RelativeLayout.LayoutParams m_PlusOneLayoutParams;
    public static View m_PlusOneView = null;

    public static String URL;
    /**
     * Display pixel size, oriented to match SCREEN_WIDTH and SCREEN_HEIGHT, which define the
     * coordinate space callers use for positions.
     */
    public static float LCD_WIDTH;
    public static float LCD_HEIGHT;
    public static int m_x, m_y;
    public static float SCREEN_WIDTH;
    public static float SCREEN_HEIGHT;
    /**
     * Tracks visibility; ShowIcon and HideIcon act only when this differs from the requested
     * state.
     */
    public static boolean m_bShowIcon = false;

    public static void onCreate(Activity activity, String url, float LcdWidth, float LcdHeight, float ScreenWidth, float ScreenHeight)
    {
        m_Activity = activity;
        URL = url;

        // Example: screen 1280x720 is landscape, so LCD sizes given as 1080x1920 become LCD_WIDTH
        // 1920 and LCD_HEIGHT 1080. A square screen takes the portrait branch.
        if(ScreenWidth > ScreenHeight)
        {
            if(LcdWidth > LcdHeight) 
            {
                LCD_WIDTH = LcdWidth; 
                LCD_HEIGHT = LcdHeight; 
            }
            else 
            { 
                LCD_WIDTH = LcdHeight; 
                LCD_HEIGHT = LcdWidth; 
            }
        }
        else
        {
            if(LcdWidth > LcdHeight) 
            {
                LCD_WIDTH = LcdHeight; 
                LCD_HEIGHT = LcdWidth; 
            }
            else 
            { 
                LCD_WIDTH = LcdWidth; 
                LCD_HEIGHT = LcdHeight; 
            }
        }

        SCREEN_WIDTH = ScreenWidth;
        SCREEN_HEIGHT = ScreenHeight;
    }

    public static void onDestroy()
    {
        // Removes the button's views but leaves the emptied layout attached to the content.
        if (m_PlusOneLayout != null) {
            m_PlusOneLayout.removeAllViews();
        }

        m_PlusOneLayout = null;
        m_PlusOneLayoutParams = null;
        m_PlusOneButton = null;
        m_PlusOneView = null;

        m_bShowIcon = false;
    }

    public static void onResume()
    {
        // NewIcon sets the layout and view together with the button, so this check covers them
        // too.
        if (m_PlusOneButton != null)
        {
            m_PlusOneButton.initialize(URL, REQUEST_CODE_PLUS_ONE);
            m_PlusOneLayout.postInvalidate();
            m_PlusOneView.postInvalidate();
            m_PlusOneButton.postInvalidate();
        }
    }

    public static void SetPosition(final int x, final int y)
    {
        // The null check runs on the caller's thread, while conversion and the margin update run
        // on the UI thread; onResume then redraws the button at the new margins.
        if (m_PlusOneLayoutParams != null)
        {
            m_Activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    m_x = GooglePlusOneService.convertX(x);
                    m_y = GooglePlusOneService.convertY(y);
                    m_PlusOneLayoutParams.leftMargin = m_x;
                    m_PlusOneLayoutParams.topMargin = m_y;

                    onResume();
                }
            });
        }
    }

    public static void NewIcon(final int x, final int y, final boolean bActive)
    {
        m_Activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // Clears any previous icon, so repeated calls replace it instead of stacking
                // state.
                GooglePlusOneService.onDestroy();

                m_x = GooglePlusOneService.convertX(x);
                m_y = GooglePlusOneService.convertY(y);

                m_PlusOneLayout = new RelativeLayout(m_Activity);
                m_Activity.addContentView(m_PlusOneLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
                LayoutInflater factory = m_Activity.getLayoutInflater();
                m_PlusOneView = factory.inflate(R.layout.google_plus_one , null);
                if (m_PlusOneView != null)
                {
                    m_PlusOneLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Anchors the margins to the top-left corner.
                    m_PlusOneLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    m_PlusOneLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    m_PlusOneLayoutParams.leftMargin = m_x;
                    m_PlusOneLayoutParams.topMargin = m_y;
                    m_PlusOneLayout.addView(m_PlusOneView, m_PlusOneLayoutParams);
                    // Searched from the activity, so it finds the button inside the view just
                    // added.
                    m_PlusOneButton = (PlusOneButton) m_Activity.findViewById(R.id.plus_one_button);

                    // Set first because HideIcon acts only when the flag is true. Since this code
                    // already runs on the UI thread, runOnUiThread runs the hide at once.
                    m_bShowIcon = true;
                    if (!bActive) { HideIcon(); }

                    onResume();
                }
                else
                {
                    GooglePlusOneService.onDestroy();
                }
            }
        });
    }

    public static void DeleteIcon()
    {
        if (m_PlusOneLayout != null)
        {
            m_Activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    onDestroy();
                }
            });
        }
    }

    public static boolean ShowIcon()
    {
        if (m_PlusOneLayout != null && !m_bShowIcon)
        {
            m_Activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    m_PlusOneLayout.setVisibility(View.VISIBLE);
                    m_bShowIcon = true;
                }
            });

            // true only means a show was queued; false when there is no icon or it is already
            // visible.
            return true;
        }

        return false;
    }

    public static void HideIcon()
    {
        if (m_PlusOneLayout != null && m_bShowIcon)
        {
            m_Activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    m_PlusOneLayout.setVisibility(View.GONE);
                    m_bShowIcon = false;
                }
            });
        }
    }

    public static int convertX(final float x)
    {
        // Scales a screen coordinate to LCD pixels and truncates it: with SCREEN_WIDTH 1280 and
        // LCD_WIDTH 1920, x 640 becomes 960.
        return (int)(LCD_WIDTH * x / SCREEN_WIDTH);
    }

    public static int convertY(final float y)
    {
        return (int)(LCD_HEIGHT * y / SCREEN_HEIGHT);
    }
}
