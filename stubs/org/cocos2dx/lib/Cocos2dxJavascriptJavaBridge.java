// Stand-in for the Cocos2d-x JS bridge: there is no JS engine, so each script it is given is logged
// under one tag, where runs and tests read what the game's scripts would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "JsBridge";

    /**
     * Only logs the script; Cocos2d-x evaluates it in its engine.
     */
    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
