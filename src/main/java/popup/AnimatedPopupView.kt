/*
 * Builds a popup's outer frame and animates its inner container. createView must run first,
 * because it stores the container that animateEnter and animateExit act on, and neither does
 * anything without it. The exit hides the container when its animation ends and then reports
 * through the callback. The enter makes a hidden container visible again before animating it in.
 */
package popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.android.base.helper.DimenUtil
import com.miletec.billion.R
import popup.contract.PopCallback
import popup.contract.PopupAnimator
import popup.contract.PopupHost

class AnimatedPopupView : PopupAnimator {
    
    private var container: ViewGroup? = null
    
    override fun createView(inflater: LayoutInflater, parent: ViewGroup?, host: PopupHost?): View {
        val rootView = inflater.inflate(R.layout.base_dialog_fragment, parent, false)
        container = DimenUtil.findView<ViewGroup>(rootView, R.id.root)
        // The let only skips when host is null; a resource id of 0 clears the container's
        // background.
        host?.getBackgroundColorRes()?.let { resId ->
            container?.setBackgroundResource(resId)
        }
        rootView.setOnClickListener { v -> dismissIfClosable(host, v) }
        return rootView
    }
    
    // Tapping outside the content closes the popup only when the host allows it
    private fun dismissIfClosable(host: PopupHost?, view: View?) {
        if (host?.isDismissible() == true) {
            host.dismiss()
        }
    }
    
    override fun animateExit(context: Context?, animResId: Int, animated: Boolean, callback: PopCallback) {
        // With no container the method returns without ever calling the callback.
        val target = container ?: return
        // animResId and animated are not read: the exit always uses popup_exit, and animateEnter
        // likewise always uses popup_enter.
        val exitAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_exit)
        target.startAnimation(exitAnimation)
        exitAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                container!!.visibility = View.GONE
                callback.onAnimationEnd()
            }
            override fun onAnimationRepeat(animation: Animation) {}
        })
    }
    
    override fun animateEnter(context: Context?, animResId: Int, animated: Boolean) {
        val target = container
        if (target != null) {
            if (target.visibility == View.GONE) {
                target.visibility = View.VISIBLE
            }
            val enterAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_enter)
            target.startAnimation(enterAnimation)
        }
    }
}
