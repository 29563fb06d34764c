/*
 * Decorates another PopupAnimator: view creation is delegated to the wrapped presenter, while
 * enter and exit animations are played on the subclass's contentView around the presenter's own
 * calls. Subclasses inflate their content into the presenter's root and then call bindViews.
 * bindViews fills the content container from the host's layout, wires the close button and applies
 * the host's PopConfig. The host is dereferenced with !! wherever it is used, so it must not be
 * null.
 */
package popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.base.helper.DimenUtil
import com.miletec.billion.R
import com.miletec.billion.views.dialogfragment.model.PopConfig
import popup.contract.PopCallback
import popup.contract.PopupAnimator
import popup.contract.PopupHost
import util.MembershipChecker

abstract class BasePopup(val presenter: PopupAnimator) : PopupAnimator {
    protected abstract val contentView: View?


    override fun animateExit(context: Context?, animResId: Int, animated: Boolean, callback: PopCallback) {
        val view = contentView
        // The presenter's exit runs only after the animation ends and the view is hidden; without
        // animation or a content view it runs at once.
        if (animated && view != null) {
            val anim = AnimationUtils.loadAnimation(context, animResId)
            view.startAnimation(anim)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    contentView!!.visibility = View.GONE
                    presenter.animateExit(context, animResId, animated, callback)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        } else {
            presenter.animateExit(context, animResId, animated, callback)
        }
    }

    override fun animateEnter(context: Context?, animResId: Int, animated: Boolean) {
        // The presenter enters first; the content view is then made visible and animated only when
        // animation is requested.
        presenter.animateEnter(context, animResId, animated)
        val view = contentView
        if (animated && view != null) {
            view.visibility = View.VISIBLE
            val anim = AnimationUtils.loadAnimation(context, animResId)
            contentView!!.startAnimation(anim)
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, host: PopupHost?): View {
        return presenter.createView(inflater, container, host)
    }


    protected fun bindViews(host: PopupHost?, view: View?) {
        val container: ConstraintLayout = DimenUtil.findView<ConstraintLayout>(view, R.id.content)
        // The host's layout is inflated into the content container and passed back to the host
        // through bindStub.
        bindContent(host, container)
        val button = DimenUtil.findView<ImageView>(view, R.id.close)
        button?.setOnClickListener { v: View -> onCloseClick(host, v) }
        val config = host!!.getConfig()
        if (config != null) {
            if (MembershipChecker.isValid(config.tag)) {
                // Posted so it runs after layout, when the container's width is known.
                container.post(Runnable { applyAspectRatio(container, config) })
            }

            // The close button is visible only for cancelable configs.
            button?.setVisibility(if (config.isCancelable) View.VISIBLE else View.GONE)

            // Padding values are in dp and are applied in left, top, right, bottom order after
            // conversion to pixels.
            config.padding?.let { padding ->
                container.setPadding(
                    DimenUtil.dpToPx(padding[0]),
                    DimenUtil.dpToPx(padding[1]),
                    DimenUtil.dpToPx(padding[2]),
                    DimenUtil.dpToPx(padding[3])
                )
            }
        }
    }

    protected fun bindContent(host: PopupHost?, container: ViewGroup) {
        val contentViewToInflate = DimenUtil.inflate(host!!.getLayoutResId(), container)
        host.bindStub(contentViewToInflate)
    }


    companion object {

        // Scales the height to the current width using the two ratio parts held in the tag
        private fun applyAspectRatio(container: ConstraintLayout, config: PopConfig) {
            try {
                val lp = container.layoutParams

                val ratioParts =config.tag?.split(*arrayOf<String>()) ?.toTypedArray()
                val width = container.width
                // Height is the width times the second part divided by the first, in integer
                // arithmetic: width 600 with parts 2 and 1 gives 600 * 1 / 2 = 300.
                val ratioHeight = width * ratioParts!!.get(1).toInt() / ratioParts.get(0).toInt()
                lp.height = ratioHeight
                container.requestLayout()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }

        private fun onCloseClick(host: PopupHost?, view: View) {
            // The close button always dismisses the host; the clicked view is not used.
            host!!.dismiss()
        }
    }

}
