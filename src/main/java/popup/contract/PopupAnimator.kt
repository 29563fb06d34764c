/*
 * Contract for building a popup's view and running its enter and exit animations; only the exit
 * reports completion, through PopCallback.
 */
package popup.contract

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AnimRes

interface PopupAnimator {
    fun createView(inflater: LayoutInflater, parent: ViewGroup?, host: PopupHost?): View
    fun animateExit(context: Context?, @AnimRes animResId: Int, animated: Boolean, callback: PopCallback)
    fun animateEnter(context: Context?, @AnimRes animResId: Int, animated: Boolean)
}
