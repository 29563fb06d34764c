// Stand-in for the ad SDK (com.coohua.adsdkgroup), which is not served: the kinds of error it reports.
package com.coohua.adsdkgroup.hit;

public enum MidErType
{
    NmError
}
