/*
 * Checks each Tools call under Robolectric against a real Activity. Every test starts from a fresh
 * activity placed in UnityPlayer.currentActivity and a Tools that has run OnInit. The splash
 * helpers idle the main looper after each call, so queued view changes are finished before
 * assertions read the content view.
 */
package cc.jalrivo.lframework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest 
{
    Activity activity;
    ViewGroup content;
    Tools tools = new Tools();

    @Before
    public void init() 
    {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        // Set before OnInit, so Tools can reach this activity from its first call.
        UnityPlayer.currentActivity = activity;
        tools.OnInit();
    }

    View splash(String name) 
    {
        tools.ShowSplash(name);
        // Runs work queued on the main looper, so the splash view is attached before child 0 is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return content.getChildAt(0);
    }

    void hide() 
    {
        tools.HideSplash();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String placed(View v) 
    {
        // Formats position and layout size, e.g. "0.0,156.0 320x100": floats for x and y, ints for
        // width and height.
        return v.getX() + "," + v.getY() + " " + v.getLayoutParams().width + "x" + v.getLayoutParams().height;
    }

    @Test
    public void shakeVibratesForTheGivenTime() 
    {
        tools.Shake(300);
        assertEquals(300, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void showToastShowsTheMessage() throws Exception
    {
        // Called off the main thread, as an engine would call it; join, then idling the looper,
        // lets the queued toast appear.
        Thread engine = new Thread(() -> tools.ShowToast("Hi"));
        engine.start();
        engine.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void androidDebugLogsAtInfo() 
    {
        tools.AndroidDebug("Game", "level 2");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("Game").get(0);
        assertEquals("level 2", item.msg);
        assertEquals(Log.INFO, item.type);
    }

    @Test
    public void showSplashScalesAWideImageToTheScreen() 
    {
        // The 640x200 image is scaled by half to fit the 320-wide default screen.
        assertEquals("0.0,156.0 320x100", placed(splash("splash.png")));
    }

    @Test
    @Config(qualifiers = "w800dp-h600dp")
    public void showSplashKeepsANarrowerImageCentred() 
    {
        // At 800 wide the image keeps its 640x200 size, and x 80 = (800 − 640) / 2 centres it.
        assertEquals("80.0,200.0 640x200", placed(splash("splash.png")));
    }

    @Test
    public void hideSplashRemovesTheSplash() 
    {
        View v = splash("splash.png");
        hide();
        assertEquals(null, v.getParent());
    }

    @Test
    public void aMissingAssetShowsNothingAndHideSplashDoesNothing() 
    {
        // A missing asset adds no view, and the later HideSplash must still leave content empty.
        assertEquals(null, splash("missing.png"));
        hide();
        assertEquals(0, content.getChildCount());
    }
}
