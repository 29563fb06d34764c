// Stand-in for the ad SDK's (com.coohua.adsdkgroup) ad loader: no network; placeholder ads for the app's known positions.
package com.coohua.adsdkgroup.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.coohua.adsdkgroup.config.BaseAdRequestConfig;
import com.coohua.adsdkgroup.model.CAdData;
import com.coohua.adsdkgroup.model.splash.CAdSplashData;
import com.coohua.adsdkgroup.model.video.CAdVideoData;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

import listener.AdLoadListener;

/** Loads ads. Every answer comes later, on the main thread; a position id the platform does not know fails. */
public class SdkAdLoader
{
    private static final String TAG = "SdkAdLoader";

    /** The positions set up for this app on the ad platform: both id sets of ad.remote.AdConfig. */
    private static final Set<Integer> POSITIONS = new HashSet<>(Arrays.asList(
            1002541, 1002542, 1002544, 1002545, 1002546, 1001338,
            1005089, 1005090, 1005092, 1005093, 1005094, 1005095));

    /** The kind of load, handed out as the ads' getAdType(). */
    private static final int BANNER = 1, IMAGE = 2, INSERT = 3, VIDEO = 4, FULL_SCREEN_VIDEO = 5, SPLASH = 6;

    /** A banner: drawn into the request's parent view once loaded. */
    public static void loadBannerAd(Activity activity, BaseAdRequestConfig config, AdLoadListener<CAdData<Object>> listener)
    {
        ViewGroup parent = config.getParentView();
        answer(config.toString(), config.getRequestPosId(), listener, () -> new CAdData<>(BANNER, config.getRequestPosId(), config.getAdPage()),
                ad -> { if (parent != null) ad.renderTemplate(parent); });
    } // end loadBannerAd

    /** An in-page ad for the app to draw. */
    public static void loadImgAd(Activity activity, BaseAdRequestConfig config, AdLoadListener<CAdData<Object>> listener)
    {
        answer(config.toString(), config.getRequestPosId(), listener, () -> new CAdData<>(IMAGE, config.getRequestPosId(), config.getAdPage()), null);
    }

    /** An interstitial (the app shows it with renderScreen). */
    public static void loadInsertAd(Activity activity, BaseAdRequestConfig config, AdLoadListener<CAdData<?>> listener)
    {
        answer(config.toString(), config.getRequestPosId(), listener, () -> new CAdData<>(INSERT, config.getRequestPosId(), config.getAdPage()), null);
    }

    /** A reward video (the app shows it with showAd). */
    public static void loadVideo(Activity activity, BaseAdRequestConfig config, AdLoadListener<CAdVideoData<?>> listener)
    {
        answer(config.toString(), config.getRequestPosId(), listener, () -> new CAdVideoData<>(VIDEO, config.getRequestPosId(), config.getAdPage()), null);
    }

    /** A full-screen video (the app shows it with showAd). */
    public static void loadFullScreenVideo(Activity activity, BaseAdRequestConfig config, AdLoadListener<CAdVideoData<?>> listener)
    {
        answer(config.toString(), config.getRequestPosId(), listener,
                () -> new CAdVideoData<>(FULL_SCREEN_VIDEO, config.getRequestPosId(), config.getAdPage()), null);
    }

    /** A splash (the app draws it with renderSplash). */
    public static void loadSplash(Activity activity, int posId, boolean goldPosition, String adPage, int adType,
                                  AdLoadListener<CAdSplashData<?>> listener)
    {
        answer("splash posId=" + posId + " page=" + adPage + " type=" + adType + " gold=" + goldPosition, posId, listener,
                () -> new CAdSplashData<>(SPLASH, posId, adPage), null);
    }

    /** Answers on the main thread: the ad made for a known position (then does what follows, if anything), else a failure. */
    private static <A> void answer(String request, int posId, AdLoadListener<A> listener, Supplier<A> make, Consumer<A> then)
    {
        Log.d(TAG, "load " + request);
        new Handler(Looper.getMainLooper()).post(() ->
        {
            if (!POSITIONS.contains(posId))
            {
                listener.onAdFail("unknown position id: " + posId);
                return;
            }
            A ad = make.get();
            listener.onAdLoad(ad);
            if (then != null) then.accept(ad);
        });
    } // end answer
}
