/*
 * Boots the game's main activity under Robolectric with a local backend running, then replays a
 * script of calls. The script's path comes from the calls system property and defaults to
 * examples/calls.txt. The script drives the activity through a Host that maps named actions to
 * lifecycle calls and exposes settle() between steps. The backend is stopped in a finally block,
 * so it is shut down even when launch or playback throws.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zennerel.backend.MergeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The app's start: launches UnityPlayerActivity under Robolectric, with the aggregator's backend
 * stand-in on loopback, and lets the Unity stand-in play the calls file named by -Dcalls.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    /** Lets the main looper, its delayed posts and background requests finish. */
    public static void settle() {
        // Makes 40 rounds, each sleeping 15 ms of real time so background threads progress and
        // then advancing the main looper 100 ms, about 0.6 s real and 4 s simulated in total.
        for (int i = 0; i < 40; i++) {
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        MergeBackend backend = MergeBackend.start();
        try {
            ActivityController<UnityPlayerActivity> app = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
            settle();
            // Maps action names: "back" goes to onBackPressed, "pause" pauses the activity, and
            // every other action resumes it.
            UnityScript.play(Files.readAllLines(Paths.get(System.getProperty("calls", "examples/calls.txt"))), new UnityScript.Host() {
                @Override
                public void perform(String action) {
                    if (action.equals("back")) app.get().onBackPressed();
                    else if (action.equals("pause")) app.pause();
                    else app.resume();
                }

                @Override
                public void settle() {
                    // The call is qualified so that it reaches the outer static settle rather than
                    // recursing into this override.
                    StartGame.settle();
                }
            });
        } finally {
            backend.stop();
        }
    }
}
