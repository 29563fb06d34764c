// Stand-in for the ad SDK's (com.coohua.adsdkgroup) config from its server, which the stand-in never fetches.
package com.coohua.adsdkgroup.config;

/** The ad platform's settings for this app. */
public class AdConfigData
{
    private static final AdConfigData INSTANCE = new AdConfigData();

    public static AdConfigData getInstance() { return INSTANCE; }

    /** How the splash is shown (3: an interstitial instead). No server config here, so the plain splash: 0. */
    public int getStrategyId() { return 0; }
}
