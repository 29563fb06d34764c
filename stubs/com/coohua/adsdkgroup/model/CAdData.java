// Stand-in for the ad SDK's (com.coohua.adsdkgroup) loaded ad: no real ad, a plain placeholder view.
package com.coohua.adsdkgroup.model;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;
import java.util.UUID;

import listener.AdEventListener;
import listener.DislikeListener;

/**
 * A loaded ad. It draws a placeholder (its title and description, and a close mark) and reports:
 * shown (once the placeholder is on screen), tapped, and closed through the close mark.
 */
public class CAdData<T>
{
    /** The stand-in draws its ads itself (template); 2 would be drawn by the app from title/desc/image. */
    private static final int    RENDER_TEMPLATE = 1;
    private static final String DISLIKE_REASON  = "Not interested";

    /** Where this ad's callbacks and timers run. */
    protected final Handler main = new Handler(Looper.getMainLooper());

    private final int    adType;
    private final String adPage;
    private final Config config;
    private Object       adEntity;
    private View         view;
    private boolean      shown;
    private boolean      ended;
    private boolean      fullScreen;

    private AdEventListener adEventListener;
    private DislikeListener dislikeListener;

    public CAdData(int adType, int posId, String adPage)
    {
        this.adType = adType;
        this.adPage = adPage;
        this.config = new Config(posId, UUID.randomUUID().toString());
        this.adEntity = config;
    } // end CAdData

    public String getTitle()    { return "Placeholder ad";                                        }
    public String getDesc()     { return "position " + config.adid + (adPage == null ? "" : " " + adPage); }
    /** No network, so no picture. */
    public String getImageUrl() { return null;                                                    }
    /** The kind of load that made this ad. */
    public int    getAdType()   { return adType;                                                  }
    public int    getRenderType() { return RENDER_TEMPLATE;                                       }
    /** The underlying ad: here the served position and impression id; null once destroyed. */
    public Object getAdEntity() { return adEntity;                                                }
    public Config getConfig()   { return config;                                                  }

    public void setAdEventListener(AdEventListener listener) { adEventListener = listener; }
    public void setDislikeListener(DislikeListener listener) { dislikeListener = listener; }

    /** Draws the ad into the container, in place of what it held. */
    public void renderTemplate(ViewGroup container)
    {
        container.removeAllViews();
        show(container, placeholder(container.getContext(), "\u00d7"));
    } // end renderTemplate

    /** Shows the ad over the whole activity (interstitial). */
    public void renderScreen(Activity activity)
    {
        if (activity == null || activity.isFinishing())
        {
            if (adEventListener != null) adEventListener.onRenderFail();
            return;
        }
        fullScreen = true;
        showOver(activity, placeholder(activity, "\u00d7"));
    } // end renderScreen

    /** The app drew the ad itself into the container: taps on the views count as clicks. */
    public void registerClickView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews)
    {
        for (View v : clickViews)    v.setOnClickListener(this::tap);
        for (View v : creativeViews) v.setOnClickListener(this::tap);
        watchShown(container);
        if (container.isAttachedToWindow()) main.post(this::markShown);
    } // end registerClickView

    /** Takes the ad off the screen and lets go of its listeners. */
    public void destroy()
    {
        end();
        adEntity        = null;
        adEventListener = null;
        dislikeListener = null;
    } // end destroy

    // ---- what the subclasses report -------------------------------------------------------------------------

    protected void onShown()
    {
        if (adEventListener != null) adEventListener.onAdShow();
    }

    protected void onTapped(View v)
    {
        if (adEventListener != null) adEventListener.onAdClick(v);
    }

    /** Closing an ad in a page dismisses it (dislike); closing an interstitial just closes it. */
    protected void onClosed()
    {
        if (!fullScreen && dislikeListener != null) dislikeListener.onSelected(0, DISLIKE_REASON);
        if (adEventListener != null) adEventListener.onAdClose();
    }

    // ---- the placeholder ------------------------------------------------------------------------------------

    /** A plain view: the ad's title and description, and a close mark with the given label. */
    protected final View placeholder(Context context, String closeLabel)
    {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0xFFE0E0E0);

        TextView body = new TextView(context);
        body.setGravity(Gravity.CENTER);
        body.setText(getTitle() + "\n" + getDesc());
        body.setOnClickListener(v -> tap(root));
        root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView close = new TextView(context);
        close.setText(closeLabel);
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(v -> close());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));

        watchShown(root);
        return root;
    } // end placeholder

    /** Puts the placeholder into the parent. */
    protected final void show(ViewGroup parent, View placeholder)
    {
        view = placeholder;
        parent.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Puts the placeholder over the activity's content. */
    protected final void showOver(Activity activity, View placeholder)
    {
        show(activity.findViewById(android.R.id.content), placeholder);
    }

    /** Ends the ad without a close report: off the screen, no more events. False if it had ended already. */
    protected final boolean end()
    {
        if (ended) return false;
        ended = true;
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        view = null;
        return true;
    } // end end

    protected final boolean isEnded() { return ended; }

    private void close()
    {
        if (end()) onClosed();
    }

    private void tap(View v)
    {
        if (!ended) onTapped(v);
    }

    private void markShown()
    {
        if (shown || ended) return;
        shown = true;
        onShown();
    }

    /** Shown: once the view is on a window (after the current call, so listeners set right after still hear it). */
    private void watchShown(View v)
    {
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
        {
            @Override public void onViewAttachedToWindow(View view)   { main.post(CAdData.this::markShown); }
            @Override public void onViewDetachedFromWindow(View view) { view.removeOnAttachStateChangeListener(this); }
        });
    } // end watchShown

    /** What was served: the position id (adid) and this impression's id (hid). */
    public static class Config
    {
        private final int    adid;
        private final String hid;

        Config(int adid, String hid)
        {
            this.adid = adid;
            this.hid  = hid;
        }

        public int    getAdid() { return adid; }
        public String getHid()  { return hid;  }
    } // end Config
}
