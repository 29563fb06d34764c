// Stand-in for the ad SDK's (com.coohua.adsdkgroup) dislike callback.
package listener;

/** The user dismissed an ad (with the index and text of the reason picked), or left the dismiss menu. */
public interface DislikeListener
{
    void onSelected(int position, String value);

    void onCancel();
}
