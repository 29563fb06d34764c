// Stand-in for the ad SDK's (com.coohua.adsdkgroup) ad request: what to load and where it goes.
package com.coohua.adsdkgroup.config;

import android.view.ViewGroup;

/** One ad request: the position id, the page asking, the size and the view to show it in. */
public class BaseAdRequestConfig
{
    private final int       requestPosId;
    private final boolean   goldPosition;
    private final String    adPage;
    private final int       adWidth;
    private final int       adHeight;
    private final int       position;
    private final ViewGroup parentView;

    private BaseAdRequestConfig(Builder b)
    {
        requestPosId = b.requestPosId;
        goldPosition = b.goldPosition;
        adPage       = b.adPage;
        adWidth      = b.adWidth;
        adHeight     = b.adHeight;
        position     = b.position;
        parentView   = b.parentView;
    }

    public int       getRequestPosId() { return requestPosId; }
    public String    getAdPage()       { return adPage;       }
    public ViewGroup getParentView()   { return parentView;   }

    @Override
    public String toString()
    {
        return "posId=" + requestPosId + " page=" + adPage + " position=" + position + " gold=" + goldPosition
            + " size=" + adWidth + "x" + adHeight;
    }

    public static class Builder
    {
        private int       requestPosId;
        private boolean   goldPosition;
        private String    adPage;
        private int       adWidth;
        private int       adHeight;
        private int       position;
        private ViewGroup parentView;

        public Builder setRequestPosId(int id)          { requestPosId = id;   return this; }
        public Builder setGoldPostion(boolean gold)     { goldPosition = gold; return this; }
        public Builder setAdPage(String page)           { adPage = page;       return this; }
        public Builder setAdWidth(int width)            { adWidth = width;     return this; }
        public Builder setAdHeight(int height)          { adHeight = height;   return this; }
        public Builder setPosition(int pos)             { position = pos;      return this; }
        public Builder setParentView(ViewGroup parent)  { parentView = parent; return this; }

        public BaseAdRequestConfig build() { return new BaseAdRequestConfig(this); }
    }
}
