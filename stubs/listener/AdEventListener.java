// Stand-in for the ad SDK's (com.coohua.adsdkgroup) ad event callback; also serves its other name AdInteractionListener.
package listener;

import android.view.View;

/** What happens to a shown ad. */
public interface AdEventListener
{
    void onAdShow();

    void onAdClick(View view);

    void onAdClose();

    void onAdSkip();

    void onAdComplete();

    void onRenderFail();

    /** A download ad's state changed. */
    void onADStatusChanged();
}
