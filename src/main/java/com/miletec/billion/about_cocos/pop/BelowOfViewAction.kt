/*
 * Inflates a given layout into the popup's container ViewStub and sets the layout's top margin
 * from an anchor position plus a height. It then passes the inflated view to an optional follow-up
 * callback. The class is itself a (Popup, View, CompositeDisposable) function, so it can be handed
 * over wherever such a setup step is expected.
 */
package com.miletec.billion.about_cocos.pop

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import codec.StringDecoder
import com.android.base.helper.DimenUtil
import com.miletec.billion.R
import com.miletec.billion.views.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable

class BelowOfViewAction(
    private val layoutRes: Int,
    private val location: IntArray,
    private val height: Int,
    private val call: ((Popup, View, CompositeDisposable) -> Unit)?
) : (Popup, View, CompositeDisposable) -> Unit {

    override fun invoke(view: Popup, root: View, disposable: CompositeDisposable) {

        (DimenUtil.findView(root, R.id.container_view) as ViewStub).run {
            // The layout must be set before inflate(). A ViewStub inflates only once, because
            // inflating replaces the stub in its parent.
            layoutResource = layoutRes
            inflate().apply {
                (layoutParams
                    ?: throw NullPointerException(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    )
                        ).let {
                        // The cast requires the stub's parent to produce margin-capable layout
                        // params; any other kind throws ClassCastException here.
                        it as ViewGroup.MarginLayoutParams
                        // The top margin is the second entry of location plus height. For example,
                        // 200 and 48 put the view's top at 248 inside its parent.
                        it.setMargins(0, location[1] + this@BelowOfViewAction.height, 0, 0)
                    }
            }.let {
                // The layout is requested before the callback runs, so the callback works on a
                // view whose new margin is already scheduled.
                it.requestLayout()
                call?.invoke(view, it, disposable)
            }

        }
    }
}
