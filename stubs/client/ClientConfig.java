// Stands in for the risk-check SDK's client registration (client.ClientConfig), filled by sdk.SdkInitializer.
package client;

/** Who the client is: its app id (the package), its app key and the store channel it was installed from. */
public final class ClientConfig {

    public static volatile String appId = "";

    public static volatile String appSecret = "";

    public static volatile String appChannel = "";

    private ClientConfig() {
    }
}
