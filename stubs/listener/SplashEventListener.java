// Stand-in for the ad SDK's (com.coohua.adsdkgroup) splash ad callback.
package listener;

/** What happens to a shown splash ad. */
public interface SplashEventListener
{
    void onAdShow();

    void onAdClicked();

    void onAdSkip();

    void onAdTimeOver();

    void onError(String message);
}
