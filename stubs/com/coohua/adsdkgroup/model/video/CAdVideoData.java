// Stand-in for the ad SDK's (com.coohua.adsdkgroup) reward video: a full-screen placeholder that "plays" for a while.
package com.coohua.adsdkgroup.model.video;

import android.app.Activity;
import android.view.View;

import com.coohua.adsdkgroup.model.CAdData;

import listener.RewardAdListener;

/** A loaded reward video: once its play time is over it is complete and rewarded; closed earlier, it is skipped. */
public class CAdVideoData<T> extends CAdData<T>
{
    /** How long the stand-in's video plays. */
    private static final long PLAY_MILLIS = 5000;

    private final Runnable   played = this::played;
    private RewardAdListener listener;
    private boolean          complete;

    public CAdVideoData(int adType, int posId, String adPage)
    {
        super(adType, posId, adPage);
    }

    public void setRewardAdListener(RewardAdListener listener) { this.listener = listener; }

    /** Placeholders are not paid for. */
    public int getECPM() { return 0; }

    /** Plays the video over the activity. */
    public void showAd(Activity activity)
    {
        if (activity == null || activity.isFinishing()) return;
        showOver(activity, placeholder(activity, "\u00d7"));
    }

    @Override
    public void destroy()
    {
        main.removeCallbacks(played);
        super.destroy();
    }

    @Override
    protected void onShown()
    {
        if (listener != null) listener.onAdShow();
        main.postDelayed(played, PLAY_MILLIS);
    }

    @Override
    protected void onTapped(View v)
    {
        if (listener != null) listener.onAdClick(v);
    }

    @Override
    protected void onClosed()
    {
        main.removeCallbacks(played);
        if (listener == null) return;
        if (!complete) listener.onAdSkip();
        listener.onAdClose();
    }

    private void played()
    {
        if (isEnded()) return;
        complete = true;
        if (listener == null) return;
        listener.onVideoComplete();
        listener.onReward();
    }
}
