/*
 * Application subclass that sets up global state and gives static access to the current user and
 * remote config. The overridden BaseApp hooks split the work: attachBaseContext installs multidex,
 * configure picks the network base URL and sets up AutoSize, init runs boot tasks, loads the user
 * and config singletons and registers the RxJava error handler, and release clears the user. The
 * static helpers such as userId, finish and logout dereference the static user, so they work only
 * while init has assigned it and release has not cleared it.
 */
package com.miletec.billion.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import startup.Startup;

import com.android.base.application.BaseApp;
import com.android.base.helper.Pref;
import com.android.base.helper.LogUtil;
import com.android.base.helper.SessionCache;
import com.android.base.net.HttpClientProvider;
import com.android.base.net.NetConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.miletec.billion.component.broadcast.AppInstallReceiver;
import com.miletec.billion.data.AppConfigRemb;
import com.miletec.billion.notification.MainNotificationServices;
import com.miletec.billion.notification.RefreshOpportunity;

import defaults.DefaultSettings;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Locale;

import settings.AppSettings;
import settings.Settings;

import codec.StringDecoder;

import app.locate.AppLog;
import app.locate.LocationTracker;
import app.locate.PermissionRequester;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.internal.CancelAdapt;
import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.AutoSizeLog;

import okhttp3.logging.HttpLoggingInterceptor;

import boot.BootTasks;

import res.ResourcesAdjuster;

import util.MembershipChecker;

public class App extends BaseApp
{
    /**
     * Set once, when the App class is initialized, not on each access.
     */
    public static long          createTime = System.currentTimeMillis();
    public static AppConfigRemb config;
    public static User          user;

    private LiftManager liftManager;

    public static AppConfigRemb configRemb()               { return config;                  }
    public static User          user()                     { return user;                    }
    /**
     * Throws NullPointerException when user is null, that is before init assigns it or after
     * release clears it; mobile and the helpers below share this.
     */
    public static String        userId()                   { return user().getUserId();      }
    public static String        mobile()                   { return user().getMobile();      }
    public static Resources     resources()                { return instance().getResources();}
    public static void          finish()
    {
        // The flag is cleared and saved only when it is set, so repeated calls do not rewrite it.
        if (user().isNewUser()) user().setNewUser(false).save();
        System.currentTimeMillis();
        LogUtil.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + user().isNewUser());

        // Clears the static permission and location callbacks, the session cache and the install
        // receiver's state.
        PermissionRequester.clearCallbacks();
        SessionCache.getInstance().clear();
        LocationTracker.clearCallbacks();
        AppInstallReceiver.reset();
    }

    public static boolean isAnonymous() { return MembershipChecker.isEmpty(user().getWxCode());            }
    public static boolean isRestrict()  { return user().isRestricted();  }
    public static void    logout()
    {
        user().logout();
        // Two stored preference keys are removed one by one after the user is logged out, then the
        // in-memory session cache is cleared.
        Pref.edit().remove(StringDecoder.decode(new byte[]{}, new byte[]{})).apply();
        Pref.edit().remove(StringDecoder.decode(new byte[]{}, new byte[]{})).apply();
        SessionCache.getInstance().clear();
    }

    public static void setShowLog(boolean isDbg)
    {
        LogUtil.setDebug(isDbg);
        // BODY logs full request and response bodies through OkHttp's logging interceptor; NONE
        // turns HTTP logging off.
        HttpLoggingInterceptor.Level level = isDbg ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;
        HttpClientProvider.getInstance().getLoggingInterceptor().setLevel(level);
    }

    @Override public    boolean isDebug()     { return false;  }
    /**
     * Boot tasks and settings initialization run first, ahead of loading the current user and
     * config into the static fields read by the accessors above.
     */
    @Override protected void    init()        { BootTasks.run();
        liftManager = new LiftManager(this);                     Settings.Initializer.run();
        user                    = User.current();
        config                  = AppConfigRemb.getInstance();
        // RxJava errors that cannot reach a subscriber are logged here instead of going to the
        // thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(App::reportRxError);
        // A LOW memory category shrinks Glide's memory caches.
        Glide.get(this).setMemoryCategory(MemoryCategory.LOW);
        Startup.init(this);
        // The feature flag defaults to false when the preference was never stored.
        flags.FeatureFlag.enabled = Pref.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    } // end init


    @Override protected void attachBaseContext(Context bas)
    {
        super.attachBaseContext(bas);
        // MultiDex.install must run here, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }     // end attachBaseContext
    @Override public String buglyAppId() { return Settings.get().getBuglyAppId();  } // end buglyAppId


    @Override protected void release()
    { user = null;
    } // end release


    @Override protected void configure()
    { String saved = Pref.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
       // If MembershipChecker.isEmpty reports the saved URL empty, the built-in base URL is set
       // and logged; otherwise the saved URL is used.
       if (MembershipChecker.isEmpty(saved))
          { NetConfig.setBaseUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
          } else
          { NetConfig.setBaseUrl(saved);
            AppLog.log(saved);
          }
        // AutoSize is set up only after the base URL is chosen.
        initAutoSize();
    } // end configure


    @Override public String     getApplicationId()       { return StringDecoder.decode(new byte[]{}, new byte[]{}); }
    @Override public AppSettings getSettings() { return new DefaultSettings();        }

    private void initAutoSize()
    { AutoSizeConfig.getInstance()
                     .setLog(true)
                     .init(this, true, (o, a) -> autoAdaptActivity(o, a))
                     .setUseDeviceSize(false);
    } // end initAutoSize


    @Override public Resources getResources()
    { return ResourcesAdjuster.adjust(super.getResources());
    } // end getResources
    @Override public void onConfigurationChanged(@NonNull Configuration config)
    { if (ResourcesAdjuster.isChanged(config)) getResources();
        super.onConfigurationChanged(config);
    } // end onConfigurationChanged


    public LiftManager getLiftManager() { return liftManager; } // end getLiftManager


    private static void reportRxError(Throwable e) throws Exception
    {
        // A null throwable logs a fixed fallback text instead of calling getMessage.
        LogUtil.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                e != null ? e.getMessage() : StringDecoder.decode(new byte[]{}, new byte[]{}));
    } // end reportRxError


    private static void autoAdaptActivity(Object o, Activity a)
    //. auto adapt activity
    {
        // CancelAdapt activities keep the system density, CustomAdapt ones supply their own design
        // size, and any other activity is left unadapted by this strategy.
        if (o instanceof CancelAdapt)
        { AutoSizeLog.w(String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), o.getClass().getName()));
            AutoSize.cancelAdapt(a);
        } else if (o instanceof CustomAdapt)
        { AutoSizeLog.d(String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}),
                                                o.getClass().getName(),  CustomAdapt.class.getName()));
            CustomAdapt adapt = (CustomAdapt)o;
            AutoSize.autoConvertDensityOfCustomAdapt(a,  adapt);
        } // end if
    } // end autoAdaptActivity


    public void startMainServices()
    {
        Intent intent = new Intent(this, MainNotificationServices.class);
        // Passes RefreshOpportunity.Init under a fixed key, and setPackage restricts the intent to
        // this app.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), RefreshOpportunity.Init);
        intent.setPackage(getPackageName());
        // startForegroundService can throw when the platform forbids background starts; the
        // exception is printed and swallowed, so the service simply does not start.
        try{ ContextCompat.startForegroundService(this, intent);
        } catch (Exception ex)
        { ex.printStackTrace();
        } // end try

    } // end startMainServices

} // end class App
