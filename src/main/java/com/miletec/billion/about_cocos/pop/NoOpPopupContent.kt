/*
 * Popup content that leaves the view untouched; all three parameters are nullable, so it accepts
 * any input.
 */
package com.miletec.billion.about_cocos.pop

import android.view.View
import com.miletec.billion.views.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable

internal object NoOpPopupContent : (Popup?, View?, CompositeDisposable?) -> Unit {
    override fun invoke(popup: Popup?, view: View?, composite: CompositeDisposable?) = Unit
}
