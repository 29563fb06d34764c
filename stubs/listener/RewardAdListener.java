// Stand-in for the ad SDK's (com.coohua.adsdkgroup) reward video callback.
package listener;

import android.view.View;

/** What happens to a shown reward video. */
public interface RewardAdListener
{
    void onAdShow();

    void onAdClick(View view);

    void onAdClose();

    /** The video played to its end. */
    void onVideoComplete();

    /** The reward was earned. */
    void onReward();

    /** Closed before the video ended (no reward). Default: nothing, as not every caller listens for it. */
    default void onAdSkip() {}

    void onDownloadStart();

    void onDownloadProgress(long current, long total);

    /** Default: nothing, as not every caller listens for it. */
    default void onDownloadPause() {}

    void onDownloadFinished();

    void onInstalled();
}
