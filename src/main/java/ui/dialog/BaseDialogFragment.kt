/*
 * Base class for dialog fragments. It shows a subclass layout in a dialog window with no title, a
 * transparent background and wrap-content size, and overridable hooks choose how that window
 * behaves. onCreateView sets up the dialog and window, then inflates the layout from
 * getLayoutResId. onStart makes the window match its parent and sets its dim amount when
 * isFullWidth is true, and onActivityCreated then hands control to onViewReady. For non-fullscreen
 * dialogs the window starts unfocusable and copies the host activity's system UI flags; the show
 * listener clears that flag and lays the window out again. After that, any system UI visibility
 * change on the root view runs hideSystemUi again.
 */
package ui.dialog

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.DialogFragment
import android.app.FragmentManager
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager


import com.gyf.immersionbar.ImmersionBar

import io.reactivex.disposables.CompositeDisposable

import codec.StringDecoder

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Called at the end of dismiss, after the dialog's own dismiss, even when that call threw.
     */
    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Created anew in every onCreateView, then cleared and set to null in onDestroyView, so it is
     * null outside that span and subclasses should only add to it in between.
     */
    protected var disposables: CompositeDisposable? = null
    private var dismissListener: DismissListener? = null
    private var contentView: View? = null
    /**
     * Cached in onAttach so getHostActivity can still return the activity while the fragment's own
     * activity reference is null.
     */
    private var hostActivity: Activity? = null

    fun getHostActivity(): Activity? = if (activity == null) hostActivity else activity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        hostActivity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        disposables = CompositeDisposable()
        val dialog = dialog
        if (dialog != null) {
            // A window feature must be requested before the dialog's content is set, which is why
            // this runs before the layout is inflated and handed to the dialog.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside())
            dialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A fully transparent background, so only the inflated layout's own background shows.
            dialog.window?.setBackgroundDrawable(ColorDrawable(0))
            applyBackKeyListener(isBackKeyEnabled())
            if (isImmersionBarEnabled()) {
                initImmersionBar()
            }
            if (!isFullScreen()) {
                // Keep the dialog unfocusable until shown so the system bars are not revealed
                val window = dialog.window
                window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                // Copying the host's systemUiVisibility makes the dialog window start with the
                // same bar visibility as the activity behind it.
                val activity = getHostActivity()
                activity?.window?.let {
                    window?.decorView?.systemUiVisibility = it.decorView.systemUiVisibility
                }
                // The unfocusable flag set above is cleared only once the dialog is shown, in
                // onDialogShown.
                dialog.setOnShowListener { dialogInterface ->
                    onDialogShown(this, dialogInterface)
                }
            }
        }

        // attachToRoot is false because the dialog adds the returned view itself.
        val root = inflater.inflate(getLayoutResId(savedInstanceState), container, false)
        // Fires on every system UI visibility change, such as the bars reappearing, and hides them
        // again for non-fullscreen dialogs.
        root.setOnSystemUiVisibilityChangeListener {
            restoreSystemUiIfNeeded(this, it)
        }
        contentView = root
        return root
    }

    /**
     * When enabled is false no key listener is installed, and the dialog keeps its default key
     * handling.
     */
    private fun applyBackKeyListener(enabled: Boolean) {
        if (!enabled) return
        val dialog = dialog ?: return
        dialog.setOnKeyListener { dialogInterface, keyCode, event -> onDialogBackKey(dialogInterface, keyCode, event) }
    }

    /**
     * Returning true for every back key event, down and up, consumes it, so back never cancels the
     * dialog; other keys return false and pass through.
     */
    private fun onDialogBackKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    /**
     * Returns null before onCreateView has set contentView, or when the id is not found in the
     * layout.
     */
    protected fun <T : View> findChildView(resId: Int): T? = contentView?.findViewById(resId)

    protected fun initImmersionBar() {
        ImmersionBar.with(this).init()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs once both the inflated view and the host activity exist.
        onViewReady(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables?.clear()
        disposables = null
    }

    override fun onStart() {
        super.onStart()
        if (isFullWidth()) {
            val dialog: Dialog? = dialog
            if (dialog != null) {
                // On API 19 and below, progress and date picker dialogs get the transparent
                // background applied again.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT
                    && (dialog is ProgressDialog || dialog is DatePickerDialog)) {
                    dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                }
                val window = dialog.window
                window?.let {
                    // Stretches the window to match its parent in both width and height.
                    it.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    val params = it.attributes
                    // With the default getDimAmount of 0f nothing behind the window is dimmed; the
                    // attributes must be assigned back for the change to apply.
                    params.dimAmount = getDimAmount()
                    it.attributes = params
                }
            }
        }
    }

    protected open fun onViewReady(savedInstanceState: Bundle?) {}

    protected abstract fun getLayoutResId(savedInstanceState: Bundle?): Int

    protected abstract fun isCancelableOnTouchOutside(): Boolean

    protected abstract fun isFullWidth(): Boolean

    /**
     * A RuntimeException from super.show, such as an IllegalStateException after the state is
     * saved, is swallowed, so show can return with nothing shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: RuntimeException) {
        }
    }

    protected open fun isFullScreen(): Boolean = false

    protected open fun getDimAmount(): Float = 0f

    protected open fun isBackKeyEnabled(): Boolean = true

    protected open fun isImmersionBarEnabled(): Boolean = true

    companion object {
        /**
         * Each step has its own try block, so a failure while clearing the flag does not stop the
         * layout update.
         */
        private fun onDialogShown(fragment: BaseDialogFragment, dialogInterface: DialogInterface?) {
            try {
                fragment.dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                val act = fragment.getHostActivity()
                val wm = act?.getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as WindowManager?
                val window = fragment.dialog?.window
                if (window != null && wm != null) {
                    // Laying out the decor view again with its current attributes makes the window
                    // manager apply the cleared focus flag.
                    wm.updateViewLayout(window.decorView, window.attributes)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The visibility argument is not read; any change hides the bars again unless the dialog
         * is fullscreen.
         */
        private fun restoreSystemUiIfNeeded(fragment: BaseDialogFragment, visibility: Int) {
            if (!fragment.isFullScreen()) {
                fragment.hideSystemUi(fragment.contentView)
            }
        }
    }

    // Immersive fullscreen with status and navigation bars hidden
    private fun hideSystemUi(view: View?) {
        view?.systemUiVisibility = 3846
    }

    /**
     * Errors from dismissing the dialog are printed, not thrown, and the listener is notified
     * either way.
     */
    override fun dismiss() {
        val currentDialog = dialog
        try {
            currentDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dismissListener?.onDismiss()
    }
}
