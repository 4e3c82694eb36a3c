// Stand-in for the Unity engine's player class: only the game's activity, which Unity sets before any plug-in is created.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    /**
     * Never set here; Unity's player assigns it itself, so tests set it by hand.
     */
    public static Activity currentActivity;
}
