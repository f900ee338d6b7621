/*
 * Gives engine code a small set of device services: vibration, toasts, logging, and a splash image
 * over the game view. OnInit must run first, because every other method except AndroidDebug uses
 * the activity or context it stores. Toast and splash work is posted to the main looper, so it
 * runs later on the UI thread rather than on the caller's thread. ShowSplash and HideSplash share
 * the bgImg field, which holds the one splash view currently added, or null.
 */
package cc.jalrivo.lframework;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.InputStream;

public class Tools 
{
    /**
     * Fetched on the first Shake call and reused for later calls.
     */
    Vibrator vibrator;

    Activity m_activity= null;
    String p_name = null;
    String t_msg = null;
    Context context = null;
    ImageView bgImg = null;

    public void OnInit() 
    {
        // Takes the activity the Unity player is running in; the context is derived from it.
        m_activity = UnityPlayer.currentActivity;
        context = m_activity.getBaseContext();  
    }

    public void Shake(int p_time)
    {
        if (vibrator == null)
        {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);   
        }
        // Vibrator.vibrate(long) takes a duration in milliseconds.
        vibrator.vibrate(p_time); 
    }

    public void ShowToast(String msg)
    {
        t_msg = msg;
        // Toasts need a looper, which the engine's thread lacks.
        new Handler(Looper.getMainLooper()).post(new Runnable() 
        {
            public void run() 
            {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void AndroidDebug(String tag, String msg)
    {
        Log.i(tag, msg);
    }

    /**
     * The name is a path inside the app's assets, opened through AssetManager.
     */
    public void ShowSplash(String name)
    {
        // The posted task reads p_name when it runs, not when this method is called.
        p_name = name;
        new Handler(Looper.getMainLooper()).post(new Runnable() 
        {
            public void run() 
            {
                try 
                {
                    bgImg = new ImageView(m_activity);
                    AssetManager asm = m_activity.getAssets();
                    InputStream is = asm.open(p_name);
                    Drawable d = Drawable.createFromStream(is, null);
                    is.close();
                    // The bitmap is read back from the drawable so its pixel size can be used for
                    // placement.
                    Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
                    bgImg.setImageBitmap(bitmap);

                    DisplayMetrics dm = m_activity.getResources().getDisplayMetrics();
                    int displayWidth = dm.widthPixels;
                    int displayHeight = dm.heightPixels;

                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    // Scale down proportionally to fit the screen width
                    if (width > displayWidth)
                    {
                        // For example, a 2160x1200 bitmap on a 1080-wide screen gives scale 0.5 and
                        // a size of 1080x600.
                        float scale = (float)displayWidth / width;
                        width = (int)(width * scale);
                        height = (int)(height * scale);
                    }
                    // Centered horizontally, placed at one third of the screen height
                    bgImg.setY(displayHeight / 3);
                    bgImg.setX((displayWidth - width) / 2);

                    android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                    // These explicit sizes replace the WRAP_CONTENT values, so a scaled-down image
                    // is laid out at the fitted size.
                    layoutParams.height = height;
                    layoutParams.width = width;
                    m_activity.addContentView(bgImg, layoutParams);
                } 
                catch (IOException e) 
                {
                    // Leaving the field null makes a later HideSplash do nothing.
                    bgImg = null;
                    e.printStackTrace();
                }
            }
        });
    }

    public void HideSplash()
    {
        new Handler(Looper.getMainLooper()).post(new Runnable() 
        {
            public void run() 
            {
                // The check covers HideSplash before any splash was shown, after a failed load, or
                // when called twice. Both tasks go to the same main looper, so a hide requested
                // after a show runs after it.
                if (bgImg != null)
                {
                    ((ViewGroup)bgImg.getParent()).removeView(bgImg);
                    bgImg = null;
                }
            }
        });
    }
}
