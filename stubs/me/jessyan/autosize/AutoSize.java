// Stand-in for AutoSize (me.jessyan.autosize, not served): sets a screen's density so that its design size fills the screen.
package me.jessyan.autosize;

import android.app.Activity;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSize
{
    private AutoSize() {}

    /** Gives the screen a density at which its design width (or height) in dp spans the screen. */
    public static void autoConvertDensityOfCustomAdapt(Activity activity, CustomAdapt adapt)
    {
        DisplayMetrics initial = AutoSizeConfig.getInstance().getInitialMetrics();
        if (initial == null || adapt.getSizeInDp() <= 0) return;
        int   screen  = adapt.isBaseOnWidth() ? initial.widthPixels : initial.heightPixels;
        float density = screen / adapt.getSizeInDp();
        apply(activity, density, density * (initial.scaledDensity / initial.density));
    } // end autoConvertDensityOfCustomAdapt

    /** Puts the system's density back on the screen. */
    public static void cancelAdapt(Activity activity)
    {
        DisplayMetrics initial = AutoSizeConfig.getInstance().getInitialMetrics();
        if (initial != null) apply(activity, initial.density, initial.scaledDensity);
    } // end cancelAdapt

    private static void apply(Activity activity, float density, float scaledDensity)
    {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density       = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi    = Math.round(density * DisplayMetrics.DENSITY_DEFAULT);
    } // end apply
}
