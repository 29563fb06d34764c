/*
 * Makes a model Pref-rememberable, keyed by its runtime class name, so subclasses report their
 * own.
 */
package com.miletec.billion.model

import com.android.base.helper.Pref

open class BaseVmAndRemember : BaseVm(), Pref.Rememberable {
    override fun className(): String {
        return javaClass.name
    }

    open fun asRememberable(): Pref.Rememberable {
        return Pref.remember(this)
    }
}
