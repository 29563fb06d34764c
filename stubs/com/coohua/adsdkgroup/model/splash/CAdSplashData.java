// Stand-in for the ad SDK's (com.coohua.adsdkgroup) splash ad: a placeholder with a skip mark and a countdown.
package com.coohua.adsdkgroup.model.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.coohua.adsdkgroup.model.CAdData;

import listener.SplashEventListener;

/** A loaded splash ad: shown, then over by a tap on skip or when its time runs out. */
public class CAdSplashData<T> extends CAdData<T>
{
    /** How long a splash stays once shown. */
    private static final long SHOW_MILLIS = 5000;

    private final Runnable      timeOver = this::timeOver;
    private SplashEventListener listener;

    public CAdSplashData(int adType, int posId, String adPage)
    {
        super(adType, posId, adPage);
    }

    public void setSplashAdListener(SplashEventListener listener) { this.listener = listener; }

    /** Draws the splash into the container. */
    public void renderSplash(Activity activity, ViewGroup container)
    {
        if (activity == null || container == null)
        {
            if (listener != null) listener.onError("no view to show the splash in");
            return;
        }
        container.removeAllViews();
        show(container, placeholder(activity, "Skip"));
    } // end renderSplash

    @Override
    public void destroy()
    {
        main.removeCallbacks(timeOver);
        super.destroy();
    }

    @Override
    protected void onShown()
    {
        if (listener != null) listener.onAdShow();
        main.postDelayed(timeOver, SHOW_MILLIS);
    }

    /** A tap opens the ad; the countdown goes on. */
    @Override
    protected void onTapped(View v)
    {
        if (listener != null) listener.onAdClicked();
    }

    @Override
    protected void onClosed()
    {
        main.removeCallbacks(timeOver);
        if (listener != null) listener.onAdSkip();
    }

    private void timeOver()
    {
        if (end() && listener != null) listener.onAdTimeOver();
    }
}
