// Stand-in for the ad SDK's (com.coohua.adsdkgroup) load callback; also serves its other name AdLoadCallback.
package listener;

/** Answers an ad load: the loaded ad, or why none came. */
public interface AdLoadListener<T>
{
    void onAdLoad(T ad);

    void onAdFail(String message);
}
