/*
 * Wraps PrivacySentry start and hook installation behind ConfigFlags.isRembEnabled().
 * ensureSentryStarted runs only when the flag is off, and startHooks runs only when it is on.
 * ensureHooks installs hooks whenever PrivacySentry reports itself disabled, whatever the flag
 * says.
 */
package com.miletec.billion.proxy

import com.yl.lib.sentry.hook.PrivacySentry
import app.locate.ConfigFlags

/**
 * PrivacySentry 的封装，部分操作受 [ConfigFlags.isRembEnabled] 开关控制。
 */
object PrivacySentryHelper {

    /**
     * 开关关闭时调用 PrivacySentry 的启动逻辑。
     */
    fun ensureSentryStarted() {
        // The early return on an enabled flag means start() and startHooks never both act under
        // the same flag state.
        if (ConfigFlags.isRembEnabled()) return
        PrivacySentry.Privacy.start()
    }

    /**
     * PrivacySentry 当前配置中的状态；没有配置时为 false。
     */
    val isSentryActive: Boolean
        get() = PrivacySentry.Privacy.config()?.isEnabled() ?: false

    /**
     * 开关开启时安装 Hook。
     */
    fun startHooks() {
        if (!ConfigFlags.isRembEnabled()) return
        PrivacySentry.Privacy.installHooks()
    }

    /**
     * 状态未开启时才调用，避免重复执行。
     */
    fun ensureHooks() {
        // Reads Privacy.isEnabled() directly, not the config that isSentryActive reads.
        if (!PrivacySentry.Privacy.isEnabled()) {
            PrivacySentry.Privacy.installHooks()
        }
    }
}
