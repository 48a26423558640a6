// Stand-in for Unity's player, which the Unity engine gives at run time: it holds the game's Activity
// and logs, under the tag "Unity", each message that Unity's C# side would receive.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * A plain class here; Unity's UnityPlayer is a FrameLayout.
 */
public class UnityPlayer
{
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message)
    {
        Log.i("Unity", gameObject + "." + methodName + "(\"" + message + "\")");
    }
}
