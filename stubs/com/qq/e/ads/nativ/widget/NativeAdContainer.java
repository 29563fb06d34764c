// Stand-in for the ad SDK's (com.qq.e, GDT) native ad container view: a plain FrameLayout.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view a self-rendered ad is drawn in. */
public class NativeAdContainer extends FrameLayout
{
    public NativeAdContainer(Context context)                     { super(context);        }
    public NativeAdContainer(Context context, AttributeSet attrs) { super(context, attrs); }
}
