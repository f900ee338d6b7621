package cc.jalrivo.lframework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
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

/**
 * Plays the game's part: mvn -q test -Dtest=UnityExample -Dtoast=Hi -Dshake=300 -Dsplash=splash.png
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample 
{
    @Test
    public void play() 
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLog.stream = System.out;
        UnityPlayer.currentActivity = activity;
        ViewGroup content = activity.findViewById(android.R.id.content);

        Tools tools = new Tools();
        tools.OnInit();
        tools.AndroidDebug("Unity", "OnInit done");
        tools.ShowToast(System.getProperty("toast", "Hello from Unity"));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        tools.Shake(Integer.getInteger("shake", 500));
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        System.out.println("shake: " + shadowOf(vibrator).getMilliseconds() + " ms");

        tools.ShowSplash(System.getProperty("splash", "splash.png"));
        shadowOf(Looper.getMainLooper()).idle();
        if (content.getChildCount() == 0)
        {
            System.out.println("splash: none");
        }
        else
        {
            View v = content.getChildAt(0);
            System.out.println("splash: x " + v.getX() + ", y " + v.getY() + ", "
                + v.getLayoutParams().width + "x" + v.getLayoutParams().height);
        }
        tools.HideSplash();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("splash shown after HideSplash: " + (content.getChildCount() > 0));
    }
}
