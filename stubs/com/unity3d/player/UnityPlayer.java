// Stand-in for the Unity engine's player view: a plain View that prints what the activity hands it
// and every UnitySendMessage the game would receive. The Unity engine is not rebuilt here.
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends View {
    /** Every payload sent to the game, in order, as "object.method: message". */
    public static final List<String> messages = new ArrayList<>();

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        messages.add(object + "." + method + ": " + message);
        System.out.println("Unity <- " + object + "." + method + ": " + message);
    }

    private static void engine(String what) {
        System.out.println("Unity engine: " + what);
    }

    public void newIntent(Intent intent) { engine("newIntent " + intent); }

    public void lowMemory() { engine("lowMemory"); }

    public boolean injectEvent(KeyEvent event) { engine("key " + event.getKeyCode()); return true; }

    public boolean injectEvent(MotionEvent event) { engine("motion " + event.getActionMasked()); return true; }

    public void pause() { engine("pause"); }

    public void resume() { engine("resume"); }

    public void configurationChanged(Configuration config) { engine("configurationChanged"); }

    public void windowFocusChanged(boolean hasFocus) { engine("windowFocusChanged " + hasFocus); }

    public void destroy() { engine("destroy"); }
}
