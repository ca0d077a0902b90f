package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's player (the engine is not part of this project): it only keeps the
 * activity that runs the game.
 */
public class UnityPlayer {
    public static Activity currentActivity;
}
