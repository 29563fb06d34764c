package popup.contract

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AnimRes

interface PopupAnimator {
    fun createView(inflater: LayoutInflater, parent: ViewGroup?, host: PopupHost?): View
    fun animateIn(context: Context?, @AnimRes animResId: Int, cancelable: Boolean, callback: PopCallback)
    fun animateOut(context: Context?, @AnimRes animResId: Int, cancelable: Boolean)
}
