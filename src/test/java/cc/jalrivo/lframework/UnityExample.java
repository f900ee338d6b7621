/*
 * Runs the Tools calls in the order a game would and prints what each produced instead of
 * asserting. The toast text, shake length and splash asset come from the system properties toast,
 * shake and splash, with defaults when they are unset.
 */
package cc.jalrivo.lframework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// Plays the game's part; see README.md.
@RunWith(RobolectricTestRunner.class)
public class UnityExample 
{
    @Test
    public void play() 
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sends Robolectric's log output, including the AndroidDebug line, to standard output
        // alongside the printed results.
        ShadowLog.stream = System.out;
        UnityPlayer.currentActivity = activity;
        ViewGroup content = activity.findViewById(android.R.id.content);

        Tools tools = new Tools();
        tools.OnInit();
        tools.AndroidDebug("Unity", "OnInit done");
        tools.ShowToast(System.getProperty("toast", "Hello from Unity"));
        tools.Shake(Integer.getInteger("shake", 500));
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        System.out.println("shake: " + shadowOf(vibrator).getMilliseconds() + " ms");

        tools.ShowSplash(System.getProperty("splash", "splash.png"));
        // Runs queued main-looper work, so the toast and splash exist before they are printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        View v = content.getChildAt(0);
        // A missing asset leaves content empty, so v is null and "splash: none" is printed.
        System.out.println(v == null ? "splash: none" : "splash: x " + v.getX() + ", y " + v.getY()
            + ", " + v.getLayoutParams().width + "x" + v.getLayoutParams().height);
        tools.HideSplash();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("splash shown after HideSplash: " + (content.getChildCount() > 0));
    }
}
