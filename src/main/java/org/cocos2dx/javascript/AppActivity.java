/*
 * Relays each Android callback of the game's Cocos2d-x activity to the SDKAdapter hook of the same
 * name with a leading underscore, always after the Cocos2dxActivity superclass has handled it.
 * Each hook receives exactly the arguments Android passed. Nothing is stored here, so SDKAdapter
 * sees the events in the same order Android delivers them.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity. It hands each activity event to the SDK through SDKAdapter, and
 * the back key to SDKAdapter.backPressed().
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass runs first so that Cocos2dxActivity.getContext() already returns this
        // activity when SDKAdapter handles onCreate. The stub sets its context there, so reversing
        // these lines would give the hook the previous activity, or null on first launch.
        super.onCreate(savedInstanceState);
        SDKAdapter._onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKAdapter._onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKAdapter._onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKAdapter._onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKAdapter._onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKAdapter._onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKAdapter._onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKAdapter._onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKAdapter._onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKAdapter._onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SDKAdapter._onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The SDK hook receives the same bundle after the superclass has written its own state
        // into it.
        super.onSaveInstanceState(outState);
        SDKAdapter._onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKAdapter._onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SDKAdapter._onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is never called, so the back key never finishes the activity on
        // its own. SDKAdapterTest expects the key to reach the scripts as
        // sdkApi.andoirdBackPressed().
        SDKAdapter.backPressed();
    }
}
