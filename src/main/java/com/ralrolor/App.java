/*
 * Application subclass with default startup, holding the static flag tstMode set to false.
 */
package com.ralrolor;

import android.app.Application;

public class App extends Application {
    static final boolean tstMode=false;

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
