/*
 * Holds the extended properties of one ad as plain mutable fields: display text and images, click
 * and deeplink targets, tracking URL lists for click, exposure and download or install stages, and
 * many numeric and flag settings. Any value that is absent stays null for strings and lists, 0 for
 * numbers and false for flags.
 */
package com.miletec.billion.remote.model.ad

import com.miletec.billion.model.BaseVm

class ADExt : BaseVm() {
    var adTag: String? = null
    var clkUrl: String? = null
    var clkTrackUrl: List<String>? = null //点击上报
    var impTrackUrl: List<String>? = null //曝光上报
    var bakPosId: String? = null
    var newOpenType: Int = 0
    var title: String? = null
    var url: String? = null
    var preType: Int = 0
    var style: Int = 0
    var styleType: Int = 0
    var openType: Boolean = false
    var content: String? = null
    var detail: String? = null
    var downloadUrl: String? = null
    var imgUrl: List<String>? = null
    var shareTimes: Int = 0
    var shareType: Int = 0
    var appId: String? = null
    var posId: String? = null
    var videoSize: String? = null
    var playNum: Int = 0
    var readTime: Int = 0
    var goldCondition: Int = 0
    var rewardGold: Int = 0
    var rewardType: Int = 0
    var extendType: Int = 0
    var deeplinkUrl: String? = null
    var deeplinkPkgName: String? = null
    var appPkgName: String? = null
    var adIcon: String? = null
    var shareReadGold: Int = 0
    var shareImgUrl: String? = null
    var viewId: String? = null
    var templateImgSize: Int = 0
    var iconRight: Int = 0
    var buttonDesc: String? = null
    /**
     * These five lists are separate groups of monitoring URLs, each null until set.
     */
    var appActiveMonitorUrls: List<String>? = null
    var endInstallMonitorUrls: List<String>? = null
    var finishDownloadMonitorUrls: List<String>? = null
    var startDownloadMonitorUrls: List<String>? = null
    var startInstallMonitorUrls: List<String>? = null
    var showAdSource: Int = 0
    var showCtaButton: Boolean = false
    var activationTime: Int = 0
    var timeReward: Boolean = false
    var adSource: String? = null
    var onlyDeeplink: Int = 0
    var deeplinkOpenType: String? = null
    var logoUrl: String? = null
    var jumpTimes: Int = 0
    var defaultAdTwiceJump: Int = 0
    var twiceJump: Boolean = false
    var twiceJumpTime: Int = 0
    var detailPageShare: Boolean = false
    var gdtDownload: Int = 0
    @Transient
    var clickId: String? = null
    @Transient
    var hasClick: Boolean = false

}
