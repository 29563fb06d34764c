package com.android.base.application;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

import settings.AppSettings;

/**
 * The application base: keeps the running instance and starts the app's parts in a fixed order,
 * first its configuration (server address, screen adaptation), then its own start-up, then crash
 * reporting, for a build that has a crash-reporting app id.
 */
public abstract class BaseApp extends Application
{
    private static BaseApp instance;

    public static BaseApp instance() { return instance; }

    public abstract boolean     isDebug();
    protected abstract void     init();
    protected abstract void     release();
    protected abstract void     configure();
    public abstract String      buglyAppId();
    public abstract String      getApplicationId();
    public abstract AppSettings getSettings();

    @Override public void onCreate()
    {
        super.onCreate();
        instance = this;
        configure();
        init();
        if (!buglyAppId().isEmpty()) CrashReport.initCrashReport(this, buglyAppId(), isDebug());
    } // end onCreate

    @Override public void onTerminate()
    {
        release();
        super.onTerminate();
    } // end onTerminate
}
