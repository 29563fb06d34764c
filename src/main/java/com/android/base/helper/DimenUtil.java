/*
 * Static helpers that convert between dp and px with the application's display density, and that
 * find, show, hide or inflate views. Most conversion names delegate to dpToPx(float), which rounds
 * to the nearest pixel. findView, show and hide return null or do nothing when given a null view.
 */
package com.android.base.helper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.android.base.application.BaseApp;

/**
 * Sizes (dp and px on this screen) and small view helpers.
 */
public final class DimenUtil
{
    /**
     * No instances; every member is static.
     */
    private DimenUtil() {}

    private static DisplayMetrics metrics() { return BaseApp.instance().getResources().getDisplayMetrics(); }

    /**
     * Rounds to nearest: 10 dp at density 2.75 is 27.5, which Math.round makes 28.
     */
    public static int   dpToPx(float dp)                  { return Math.round(dp * metrics().density); }
    public static int   dpToPx(int dp)                    { return dpToPx((float) dp); }
    public static int   dpToPxInt(int dp)                 { return dpToPx(dp); }
    public static int   dp2px(int dp)                     { return dpToPx(dp); }
    public static int   dp(int dp)                        { return dpToPx(dp); }
    public static int   toPx(int dp)                      { return dpToPx(dp); }
    /**
     * Not rounded: 10 dp at density 2.75 gives 27.5f.
     */
    public static float toPxFloat(int dp)                 { return dp * metrics().density; }
    /**
     * Reads the density from the given context rather than from BaseApp.
     */
    public static int   dipToPx(Context context, int dp)  { return Math.round(dp * context.getResources().getDisplayMetrics().density); }
    /**
     * The inverse of dpToPx, also rounded: 28 px at density 2.75 is 10.18, which becomes 10.
     */
    public static int   px2dp(int px)                     { return Math.round(px / metrics().density); }

    public static int   getScreenWidth()                  { return metrics().widthPixels; }
    public static int   screenWidth()                     { return getScreenWidth(); }
    public static int   screenHeight()                    { return metrics().heightPixels; }

    /** The view with the id below the given view, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View view, int id) { return view == null ? null : (T) view.findViewById(id); }
    public static <T extends View> T find(View view, int id)     { return findView(view, id); }

    public static void show(View view)     { if (view != null) view.setVisibility(View.VISIBLE); }
    public static void showView(View view) { show(view); }
    /**
     * GONE, so the view also gives up its space in the layout.
     */
    public static void hide(View view)     { if (view != null) view.setVisibility(View.GONE); }
    public static void hideView(View view) { hide(view); }

    /** Shows the view that a screen has just bound. */
    public static void bindView(View view) { show(view); }

    /** Inflates the layout into the parent and returns the parent. */
    public static View inflate(@LayoutRes int layoutRes, ViewGroup parent)
    {
        // With attachToRoot true the new views join parent at once; a null parent fails at
        // getContext.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, true);
    } // end inflate
}
