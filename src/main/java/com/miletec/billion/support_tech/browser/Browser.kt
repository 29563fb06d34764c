/*
 * Shows a URL in a web view inside a fragment, and the title-bar back button and the system back
 * key both step back through page history before closing. newInstance must supply the url, since
 * onInit force-unwraps it when loading. setupWebView attaches a progress bar that hides at 100, a
 * URL handler that sends links not matched by ContentFilter to an external activity, and a
 * download listener that either hands the URL to ApkDownloader or opens it externally.
 * onDestroyView detaches and destroys the web view and clears the field.
 */
package com.miletec.billion.support_tech.browser

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import util.MembershipChecker
import com.android.base.controller.BaseFragment
import com.android.base.helper.DimenUtil
import com.android.base.helper.TitleBarHelper
import com.android.base.helper.ToastUtil
import com.android.base.webview.BaseWebView
import com.miletec.billion.R
import codec.StringDecoder
import download.ApkDownloader
import app.locate.ContentFilter

class Browser : BaseFragment() {
    private var webView: BaseWebView? = null
    private var progressBar: ProgressBar? = null
    private var closeButton: View? = null

    private var url: String? = null
    private var showMenu: Boolean = false
    private var title: String? = null

    companion object {
        fun newInstance(url: String?, title: String?) = Browser().apply { this.url = url; this.title = title }
    }

    /**
     * On the first back step the close button is looked up in the title bar, enabled, wired to
     * close() and shown; once closeButton is non-null this setup is skipped.
     */
    private fun handleBack() {
        if (webView!!.canGoBack()) {
            webView!!.goBack()
            if (closeButton == null) {
                closeButton = titleBar.findChild(R.id.errWebClose)
                closeButton?.isEnabled = true
                closeButton?.setOnClickListener {
                    close()
                }
                DimenUtil.showView(closeButton)
            }
        } else {
            close()
        }
    }

    /**
     * Returning true marks the back key as consumed, so the fragment closes only through
     * handleBack.
     */
    override fun onBackPressed(): Boolean {
        handleBack()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is removed from its parent before destroy so the destroyed web view no longer
        // sits in the layout.
        webView?.let {
            (it.parent as ViewGroup).removeView(it)
            it.destroy()
        }
        webView = null
    }

    override fun layoutId(): Int {
        return R.layout.fragment_browser
    }

    /**
     * The title bar is built first, and setupWebView attaches its listeners before loadUrl so the
     * first load already reports progress.
     */
    override fun onInit() {
        titleBar = createTitleBar()
        webView = findView(R.id.webViewContainer)
        progressBar = findView(R.id.progressBar)
        setupWebView()
        webView?.loadUrl(url!!)
    }


    protected fun getProgressBar(): ProgressBar? = progressBar

    protected fun createTitleBar(): TitleBarHelper.TitleBar {
        return TitleBarHelper.create(this).apply {
            if (MembershipChecker.isNotEmpty(title)) {
                showTitle(title)
            }
            onBackClick { handleBack() }
            if (showMenu) {
                onRightClick { onRightAction() }
            } else {
                hideRight()
            }
        }

    }

    protected fun onRightAction() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    protected fun setupWebView() {
        webView!!.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Any value below 100 makes the bar visible again, so a new navigation after a
                // finished one brings it back.
                if (newProgress == 100) {
                    progressBar!!.visibility = View.GONE
                } else {
                    if (progressBar!!.visibility == View.GONE) {
                        progressBar!!.visibility = View.VISIBLE
                    }
                    progressBar!!.progress = newProgress
                }
            }

        }

        webView!!.webViewClient = object : WebViewClient() {

            // URLs rejected by the filter are handed to an external app instead of the web view
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!ContentFilter.matchesBlockedName(url)) {
                    val intent = Intent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), Uri.parse(url))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Returning true stops the web view loading the URL itself, even when
                    // startActivity fails and only a stack trace is printed.
                    return true
                }
                // URLs that match the filter fall through to the default handling, which loads
                // them in the web view.
                return super.shouldOverrideUrlLoading(view, url)
            }

        }

        webView!!.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            if (this@Browser.isAdded) {
                // URLs containing the decoded marker are passed to ApkDownloader after a toast;
                // every other URL is opened through an external intent.
                if (url.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                    ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    ApkDownloader.getInstance().start(url)
                } else {
                    val uri = Uri.parse(url)
                    startActivity(Intent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), uri))
                }

            }
        }
    }
}
