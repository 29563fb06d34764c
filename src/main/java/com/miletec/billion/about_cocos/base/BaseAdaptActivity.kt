/*
 * Abstract base for AppCompat screens that also has the AutoSize library scale layouts against a
 * 360 dp design width. onCreate runs in the same order as the plain base. It may finish a
 * duplicate launch, then inflates getLayoutId, sets the LifecycleRegistry to CREATED, registers in
 * AppActivityStack, creates a CompositeDisposable and applies ImmersionBar styling. After optional
 * logging with a ConfigSwitch refresh, it calls initData and initListeners. onStart raises the
 * registry to STARTED, and onDestroy unregisters the page and disposes its subscriptions.
 */
package com.miletec.billion.about_cocos.base

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry

import com.android.base.helper.ActionBarHelper
import com.android.base.helper.LogUtil
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.miletec.billion.R

import io.reactivex.disposables.CompositeDisposable

import me.jessyan.autosize.internal.CustomAdapt

import activitystack.AppActivityStack
import codec.StringDecoder
import config.ConfigSwitch

/**
 * 支持屏幕适配的Activity
 */
abstract class BaseAdaptActivity : AppCompatActivity(), CustomAdapt {

    /**
     * Replaces AppCompatActivity's own lifecycle with a lazily built registry, so observers of
     * this page see only the states this class sets itself: CREATED in onCreate and STARTED in
     * onStart.
     */
    override val lifecycle: Lifecycle get() {
        if (this.lifecycleRegistry == null) {
            this.lifecycleRegistry = LifecycleRegistry(this)
        }
        return this.lifecycleRegistry!!
    }

    /**
     * Holds the page's RxJava subscriptions; it is null before onCreate and again after onDestroy.
     */
    var disposable: CompositeDisposable? = null

    private var actionBar: ActionBarHelper.ActionBarBuilder? = null
    var lifecycleRegistry: LifecycleRegistry? = null


    /**
     * 获取标题栏，canShowBack 为 true 时设置返回键，点击关闭当前页
     */
    @JvmOverloads
    fun actionbar(canShowBack: Boolean = true): ActionBarHelper? {
        // Only the first call builds the bar, so the back icon depends on the canShowBack of that
        // first call.
        if (actionBar == null) {
            actionBar = ActionBarHelper.create(this)
            if (canShowBack) {
                actionBar?.setLeftIcon(R.mipmap.ic_back)?.setOnLeftClickListener { finishActivity(this) }
            }
        }
        return actionBar
    }

    /**
     * 关闭当前页
     */
    private fun finishActivity(c: BaseAdaptActivity) {
        c.finish()
    }

    /**
     * 初始化页面数据
     */
    protected abstract fun initData()

    /**
     * 获取到View，可以解决类型转换的麻烦
     */
    protected fun <T : View> findView(viewId: Int): T {
        // T is inferred at the call site, as in val title: TextView = findView(id); a wrong T
        // fails with a ClassCastException in the caller.
        return super.findViewById(viewId)
    }

    /**
     * 设置状态栏
     */
    protected fun setupImmersionBar() {
        // Both branches hide the navigation bar with dark status-bar text; only the second fits
        // system windows and paints the status bar white.
        if (isImmersiveEnabled()) {
            ImmersionBar.with(this).apply {
                hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                navigationBarEnable(true)
                fullScreen(true)
                navigationBarAlpha(0.2f)
                statusBarDarkFont(true)
            }.init()
        } else {
            ImmersionBar.with(this).apply {
                navigationBarEnable(true)
                fitsSystemWindows(true)
                hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                statusBarColor(R.color.white)
                navigationBarAlpha(0.2f)
                statusBarDarkFont(true)
                fullScreen(true)
            }.init()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 对于入口 Activity 需要判断是否多开，若多开则直接 finish 掉
        if (shouldFinishDuplicateTask() && !isTaskRoot) {
            val intent = intent
            if (intent != null) {
                val action = intent.action
                if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0 || (intent.hasCategory(StringDecoder.decode(byteArrayOf(),
                        byteArrayOf())) && StringDecoder.decode(byteArrayOf(),
                            byteArrayOf())== action)
                ) {
                    finish()
                    return
                }
            }
        }
        setContentView(getLayoutId())
        // Keeps a registry the lifecycle getter may already have created, so earlier observers are
        // not lost.
        lifecycleRegistry = lifecycleRegistry ?: LifecycleRegistry(this)
        lifecycleRegistry?.currentState = Lifecycle.State.CREATED
        AppActivityStack.getInstance().addActivity(this)
        disposable = CompositeDisposable()
        setupImmersionBar()
        // With the default isLogEnabled of true, each creation logs a decoded message and
        // refreshes ConfigSwitch.
        if (isLogEnabled()) {
           LogUtil.log(StringDecoder.decode(byteArrayOf(),
               byteArrayOf()
           ))
            ConfigSwitch.refresh()
        }
        // Called last, once views, disposable and bar styling are ready.
        initData()
        initListeners()
    }

    override fun onDestroy() {
        // Unregisters first, and disposes subscriptions only after super.onDestroy; the field is
        // null afterwards.
        AppActivityStack.getInstance().removeActivity(this)
        super.onDestroy()
        disposable?.dispose()
        disposable?.clear()
        disposable = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry?.currentState = Lifecycle.State.STARTED
    }

    fun startActivity(targetActivity: Class<*>) {
        val intent = Intent(this, targetActivity)
        startActivity(intent)
    }

    fun startActivity(targetActivity: Class<*>, bundle: Bundle?) {
        val intent = Intent()
        intent.setClass(this, targetActivity)
        // A null bundle starts the target without extras.
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    override fun getSizeInDp(): Float {
        // Because isBaseOnWidth is true, AutoSize treats the screen width as 360 dp, so a 1080 px
        // wide screen maps 1 dp to 3 px.
        return 360f
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }


    /**
     * 获取布局Id
     *
     * @return 布局Id
     */
    protected abstract fun getLayoutId(): Int

    /**
     * 初始化监听
     */
    protected fun initListeners() {

    }


    /**
     * 是否使用沉浸式
     *
     * @return `true`: 是<br></br>`false`: 否
     */
    protected open fun isImmersiveEnabled(): Boolean {
        return true
    }


    /**
     * 对于入口 Activity 需要判断是否多开，若多开则直接 finish 掉
     */
    protected open fun shouldFinishDuplicateTask(): Boolean {
        // False by default, so only subclasses that override this run the duplicate-launch check.
        return false
    }

    /**
     * 是否需要打印日志方法
     *
     * @return `true`: 需要<br></br>`false`: 不需要
     */
    protected open fun isLogEnabled(): Boolean {
        // Defaults to true, turning on the log and ConfigSwitch refresh in onCreate.
        return true
    }
}
