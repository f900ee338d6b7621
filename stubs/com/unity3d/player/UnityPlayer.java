// Stand-in for Unity's UnityPlayer, which the game's Unity classes hold; only the field that Tools
// reads. It is left out of the packaged jar.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer 
{
    /**
     * Null until assigned; Unity's player sets it itself.
     */
    public static Activity currentActivity;
}
