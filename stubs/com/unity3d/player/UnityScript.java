// Stand-in for the game's Unity scripts: plays a plain text file of calls, one a line, on
// UnityPlayerActivity's static entry points, as the C# side would. The Unity engine is not rebuilt.
package com.unity3d.player;

import java.util.List;

public final class UnityScript {

    /** What only the host (here Robolectric) can do: press Back, pause or resume, and let work finish. */
    public interface Host {
        void perform(String action);

        void settle();
    }

    public static void play(List<String> lines, Host host) {
        for (String raw : lines) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            int space = line.indexOf(' ');
            String call = space < 0 ? line : line.substring(0, space);
            String arg = space < 0 ? "" : line.substring(space + 1).trim();
            System.out.println("== " + line);
            try {
                switch (call) {
                    case "initSdk": UnityPlayerActivity.initSdk(); break;
                    case "loginSdk": UnityPlayerActivity.loginSdk(); break;
                    case "logoutSdk": UnityPlayerActivity.logoutSdk(); break;
                    case "exitSdk": UnityPlayerActivity.exitSdk(); break;
                    case "paySdk": UnityPlayerActivity.paySdk(arg); break;
                    case "submitExtraData": UnityPlayerActivity.submitExtraData(arg); break;
                    case "showAd": UnityPlayerActivity.showAd(arg); break;
                    case "getOaIdSdk": UnityPlayerActivity.getOaIdSdk(); break;
                    case "getParam": UnityPlayerActivity.getParam(); break;
                    case "back": case "pause": case "resume": host.perform(call); break;
                    default: System.out.println("unknown call: " + call);
                }
            } catch (Throwable t) {
                System.out.println("call threw: " + t);
            }
            host.settle();
        }
    }
}
