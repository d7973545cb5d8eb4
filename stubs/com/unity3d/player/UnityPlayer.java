// Stand-in for the Unity engine's UnityPlayer (outside code): UnitySendMessage prints what Unity receives and keeps it.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static final List<String> messages = new ArrayList<String>();

    public static void UnitySendMessage(String object, String method, String arg) {
        String line = object + "." + method + "(" + arg + ")";
        messages.add(line);
        System.out.println("UnitySendMessage " + line);
    }
}
