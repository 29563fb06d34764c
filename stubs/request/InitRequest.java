// Stands in for the risk-check SDK's client report (request.InitRequest).
package request;

/** What the client reports about itself to the risk check. */
public final class InitRequest {

    private final String url;
    private final String deviceId;
    private final String oaid;
    private final String packageName;
    private final String appId;
    private final String userId;
    private final String appChannel;
    private final String extra;
    private final String channel;
    private final String platform;
    private final int country;
    private final boolean agreed;
    private int flag;

    public InitRequest(String url, String deviceId, String oaid, String packageName, String appId, String userId,
                       String appChannel, String extra, String channel, String platform, int country, boolean agreed) {
        this.url = url;
        this.deviceId = deviceId;
        this.oaid = oaid;
        this.packageName = packageName;
        this.appId = appId;
        this.userId = userId;
        this.appChannel = appChannel;
        this.extra = extra;
        this.channel = channel;
        this.platform = platform;
        this.country = country;
        this.agreed = agreed;
    }

    /** The session stamp of the configuration this report answers. */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getUrl() {
        return url;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOaid() {
        return oaid;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isAgreed() {
        return agreed;
    }

    public int getFlag() {
        return flag;
    }
}
