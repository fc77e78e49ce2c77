// Stand-in for the Unity engine's com.unity3d.player.UnityPlayer, which this build has no part of:
// each message meant for a GameObject of the game is printed.
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Nothing reaches a GameObject; Unity would call the named method on it.
        System.out.println("UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }
}
