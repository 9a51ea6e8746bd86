package com.fenravo.textonphotos.app;

import android.app.Application;

/**
 * Starts the app-open ads for the whole process.
 */
public class TextOnPhotosApplication extends Application {

    AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
