package org.schabi.newpipe;

import android.app.Application;

/**
 * The application: keeps a static reference to itself for the classes that have no context at hand.
 */
public class App extends Application {

    private static App app;

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}
