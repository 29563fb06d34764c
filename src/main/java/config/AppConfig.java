/*
 * One shared instance, reached through several equal accessors, reads build and environment facts
 * at each call instead of storing them. Name and package come from the application, key and
 * channel from Settings, the device id from the app config, the version from the package info, and
 * the server address from NetConfig.
 */
package config;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.base.application.BaseApp;
import com.android.base.net.NetConfig;
import com.miletec.billion.application.App;

import java.util.TimeZone;

import settings.Settings;

/**
 * The build and its environment: the app's name, package, version, channel and server address.
 */
public final class AppConfig
{
    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {}

    public static AppConfig getInstance() { return INSTANCE; }
    public static AppConfig current()     { return INSTANCE; }
    public static AppConfig get()         { return INSTANCE; }
    public static AppConfig instance()    { return INSTANCE; }
    public static AppConfig getConfig()   { return INSTANCE; }

    /**
     * Looks up this app's own package; should the lookup fail, the caller gets an
     * IllegalStateException.
     */
    private static PackageInfo packageInfo()
    {
        try {
            return BaseApp.instance().getPackageManager().getPackageInfo(BaseApp.instance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        } // end try
    } // end packageInfo

    public String getAppName()     { return BaseApp.instance().getApplicationInfo().loadLabel(BaseApp.instance().getPackageManager()).toString(); }
    /** The company behind the app, where the server names none. */
    public String getCompany()     { return Settings.get().getCompany(); }
    public String getPackageName() { return BaseApp.instance().getPackageName(); }
    public String appId()          { return getPackageName(); }
    public String getAppKey()      { return Settings.get().getAppKey(); }
    public String getChannel()     { return Settings.get().getChannel(); }
    public String channel()        { return getChannel(); }
    /**
     * Does not ask the system: it returns what the app config holds, which NetHelper.getDeviceId
     * fills on first use.
     */
    public String deviceId()       { return App.configRemb().getDeviceId(); }
    public String getBuildType()   { return BaseApp.instance().isDebug() ? "debug" : "release"; }
    @SuppressWarnings("deprecation")
    public int    getVersionCode() { return packageInfo().versionCode; }
    public int    versionCode()    { return getVersionCode(); }
    public String getVersionName() { return packageInfo().versionName; }
    public String versionName()    { return getVersionName(); }
    public String getTimeZone()    { return TimeZone.getDefault().getID(); }
    /**
     * Reads NetConfig at each call, so it gives the address set last, including after a switch.
     */
    public String getUrl()         { return NetConfig.getBaseUrl(); }
    public String getServerUrl()   { return NetConfig.getBaseUrl(); }
}
