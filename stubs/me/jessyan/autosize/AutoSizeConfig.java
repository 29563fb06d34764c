// Stand-in for AutoSize (me.jessyan.autosize, not served): its settings, and the hook that adapts each screen.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

public final class AutoSizeConfig
{
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private boolean       log;
    private boolean       baseOnWidth = true;
    private DisplayMetrics initialMetrics;

    private AutoSizeConfig() {}

    public static AutoSizeConfig getInstance() { return INSTANCE; }

    public AutoSizeConfig setLog(boolean log)                   { this.log = log; return this; }
    public boolean        isLog()                               { return log; }
    /** Sizes are taken from the usable screen only; the stand-in has no other kind. */
    public AutoSizeConfig setUseDeviceSize(boolean useDevice)   { return this; }
    public boolean        isBaseOnWidth()                       { return baseOnWidth; }
    DisplayMetrics        getInitialMetrics()                   { return initialMetrics; }

    /** Keeps the system's metrics and applies the strategy to every screen as it is created. */
    public AutoSizeConfig init(Application application, boolean baseOnWidth, final AutoAdaptStrategy strategy)
    {
        this.baseOnWidth    = baseOnWidth;
        this.initialMetrics = new DisplayMetrics();
        this.initialMetrics.setTo(application.getResources().getDisplayMetrics());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
        {
            @Override public void onActivityCreated(Activity activity, Bundle state) { strategy.applyAdapt(activity, activity); }
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
        return this;
    } // end init
}
