/*
 * Shows a full-screen transparent dialog fragment. One of five popup animator types, chosen by an
 * integer content type, builds its body, and a lambda given by the caller fills it in. Callers
 * chain create, setContentType, setContentInitializer and the other setters, then call showIn,
 * which commits a fragment transaction under a tag. onCreateView picks the animator and makes a
 * fresh CompositeDisposable, the animator builds the view, and onViewCreated starts its enter
 * animation. dismiss goes through the animator's exit animation before removal, and destroying the
 * view releases the destroy callback and clears the disposables.
 */
package com.miletec.billion.views.dialogfragment

import android.app.Activity
import android.app.FragmentManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes

import com.gyf.immersionbar.ImmersionBar
import com.miletec.billion.R
import com.miletec.billion.views.dialogfragment.model.PopConfig

import popup.AnimatedPopupView
import popup.CustomStubPopup
import popup.SecondaryTitleStubPopup
import popup.SimplePopup
import popup.TitlePopup
import popup.TitleStubPopup

import popup.contract.PopCallback
import popup.contract.PopupAnimator
import popup.contract.PopupHost

import callback.Callback
import callback.Releasable

import codec.StringDecoder

import io.reactivex.disposables.CompositeDisposable

class Popup : BasePopup(), PopupHost {

    companion object {

        fun dismiss(popup: Popup) = dismissIfAdded(popup)

        /**
         * Dismisses only while the fragment is added, so calling it on a popup that was never
         * shown or is already removed does nothing.
         */
        fun dismissIfAdded(popup: Popup) {
            if (popup.isAdded) {
                popup.dismiss()
            }

        }

        /**
         * The layout id goes into a BundleField-marked field; the content type keeps its default
         * of 0 (a custom stub popup) unless setContentType changes it.
         */
        fun create(@LayoutRes layoutRes: Int): Popup {
            val popup = Popup()
            popup.layoutRes = layoutRes
            return popup
        }
    }

    @BasePopup.BundleField
    private var type: Int = 0
    /**
     * Needed for anything to appear: show returns early and onCreateView falls back to the base
     * view when this is null. Unlike layoutRes or type, it carries no BundleField mark.
     */
    private var contentInitializer: ((Popup, View, CompositeDisposable) -> Unit)? = null
    private var destroyCallback: Releasable? = null
    private var resumeCallback: Releasable? = null
    private var disposables: CompositeDisposable? = null
    private var activity: Activity? = null
    @BasePopup.BundleField
    private var layoutRes: Int = 0
    @BasePopup.BundleField
    private var cancelable: Boolean = false
    @BasePopup.BundleField
    private var tag: String? = null
    private var navigator: Callback<Popup>? = null
    @BasePopup.BundleField
    private var enterAnimation: Int = 0
    @BasePopup.BundleField
    private var exitAnimation: Int = 0
    @BasePopup.BundleField
    private var backgroundColorRes: Int = 0
    private var popupAnimator: PopupAnimator? = null
    @BasePopup.BundleField
    private var popConfig = PopConfig.Builder().build()

    /**
     * With an animator, removal waits for the exit animation's onAnimationEnd callback, and the
     * animated flag is passed on to it. Without an animator, for example when onCreateView took
     * the base path, removal happens at once.
     */
    private fun dismissAnimated(animated: Boolean) {
        if (popupAnimator != null) {
            popupAnimator!!.animateExit(
                activity,
                exitAnimation,
                animated,
                object : PopCallback {
                    override fun onAnimationEnd() {
                        dismissAllowingStateLoss()
                    }

                })
        } else {
            dismissAllowingStateLoss()
        }
    }


    /**
     * Builds a tag from the current time in milliseconds on first use and stores it, so later
     * showIn calls reuse the same tag.
     */
    private val popupTag: String
        get() {
            if (tag == null) {
                tag = System.currentTimeMillis().toString() + ""
            }
            return tag!!
        }

    /**
     * True only when both resources are set. For example, enter 5 and exit 0 gives false, so
     * dismiss passes false to animateExit.
     */
    private val hasAnimations: Boolean
        get() = enterAnimation != 0 && exitAnimation != 0

    @LayoutRes
    override fun getLayoutResId(): Int {
        return layoutRes
    }

    @ColorRes
    override fun getBackgroundColorRes(): Int {
        return backgroundColorRes
    }

    /**
     * A navigator set through setNavigator takes over back handling, and the popup is then not
     * dismissed here.
     */
    override fun navigateBack() {
        if (navigator != null) {
            navigator!!.back(this)
        } else {
            dismiss()
        }
    }

    override fun isDismissible(): Boolean {
        return cancelable
    }

    override fun dismiss() {
        dismissAnimated(hasAnimations)
    }

    /**
     * Skips removal when no fragment manager is attached, such as before show or after detach.
     */
    override fun dismissAllowingStateLoss() {
        if (fragmentManager != null) {
            super.dismissAllowingStateLoss()
        }
    }

    override fun getConfig(): PopConfig = this.popConfig

    /**
     * Hands this popup, the view and the disposables to the initializer. The disposables exist
     * only between onCreateView and onDestroyView, so this has to run within that window.
     */
    override fun bindStub(view: View?) {
        if (contentInitializer != null) {
            contentInitializer!!(this, view!!, disposables!!)
        }
    }

    fun isDialogShowing() = dialog?.isShowing == true

    protected fun setActivity(context: Context?) {
        activity = context as Activity?
    }

    /**
     * Sets the callback that handles back navigation instead of dismissing the popup.
     */
    fun setNavigator(navigator: Callback<Popup>): Popup {
        this.navigator = navigator
        return this
    }


    fun setConfig(config: PopConfig): Popup {
        this.popConfig = config
        return this
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // From API 23 on the activity is taken here, below it in onAttach(Activity)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setActivity(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Picks a full-screen transparent dialog style; setStyle takes effect only when called
        // before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen_Transparent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (contentInitializer == null) {
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        // A new container for each view, which onDestroyView clears and drops.
        disposables = CompositeDisposable()
        val animatedView = AnimatedPopupView()
        // Maps types 0 to 4 onto popup classes that share one AnimatedPopupView. Any other value
        // throws IllegalStateException with the type appended to the message.
        var popupAnimator: PopupAnimator = when (this.type) {
            0 ->
                CustomStubPopup(animatedView)
            1 ->
                SimplePopup(animatedView)
            2 ->
                TitleStubPopup(animatedView)
            3 ->
                SecondaryTitleStubPopup(animatedView)
            4 ->
                TitlePopup(animatedView)
            else -> error(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + type)
        }
        // Kept so that dismissAnimated and onViewCreated reach the same animator that built the
        // view.
        this.popupAnimator = popupAnimator
        return popupAnimator.createView(inflater, container, this)
    }

    /**
     * Releases the destroy callback, then clears every subscription the initializer added, so none
     * outlives the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (destroyCallback != null) {
            destroyCallback!!.release()
        }
        if (disposables != null) {
            disposables!!.clear()
            disposables = null
        }
    }

    override fun onResume() {
        super.onResume()
        if (resumeCallback != null) {
            resumeCallback!!.release()
        }
    }

    override fun onStart() {
        super.onStart()
        // Without an initializer no content can be built, so a dialog that is already showing is
        // closed.
        if (contentInitializer == null && isDialogShowing()) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this).init()
        // Depends on onCreateView having stored an animator; the enter animation plays only when
        // hasAnimations is true.
        popupAnimator!!.animateEnter(this.activity, enterAnimation, hasAnimations)
        // Copies the cancelable field onto the dialog, so it can be cancelled only when cancelable
        // is true.
        isCancelable = isDismissible()
    }


    fun setContentType(type: Int): Popup {
        this.type = type
        return this
    }

    fun setContentInitializer(contentInitializer: ((Popup, View, CompositeDisposable) -> Unit)): Popup {
        this.contentInitializer = contentInitializer
        return this
    }

    /**
     * Does nothing when the activity is destroyed or the dialog is already showing. Exceptions are
     * printed and swallowed, and this popup is returned for chaining either way.
     */
    fun showIn(activity: Activity): Popup {
        try {
            if (activity.isDestroyed.not() && isDialogShowing().not()) {
                this.show(activity.fragmentManager, this.popupTag)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            if (contentInitializer == null) {
                return
            }

            // Removes this fragment, then adds it under the tag if it is not added, or shows it if
            // it is. commitAllowingStateLoss lets the commit go through even after the activity's
            // state has been saved.
            val ft = manager.beginTransaction()
            ft.remove(this)
            if (this.isAdded.not()) {
                ft.add(this, tag)
            } else {
                ft.show(this)
            }

            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Covers API levels below 23 and pairs with onAttach(Context), so setActivity runs once per
     * attach.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setActivity(activity)
        }
    }
}
