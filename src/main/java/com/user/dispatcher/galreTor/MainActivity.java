/*
 * Cordova's main screen; onCreate loads the start page from launchUrl after the base class has
 * built the web view.
 */
package com.user.dispatcher.galreTor;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

/**
 * Cordova应用的主界面，加载config.xml中的启动页
 */
public class MainActivity extends CordovaActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl(launchUrl);
    }
}
