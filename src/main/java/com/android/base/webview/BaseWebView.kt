/*
 * A WebView configured once in its constructor: scripts and DOM storage on, a wide viewport with
 * overview mode so pages fit the width, default caching, and mixed content in compatibility mode.
 */
package com.android.base.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView

/** The app's WebView: JavaScript and DOM storage on, pages fitted to the view's width. */
@SuppressLint("SetJavaScriptEnabled")
class BaseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Removing these named interfaces keeps page scripts from reaching those objects if the
        // system has added them.
        removeJavascriptInterface("searchBoxJavaBridge_")
        removeJavascriptInterface("accessibility")
        removeJavascriptInterface("accessibilityTraversal")
    }
}
