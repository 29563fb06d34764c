package com.android.base.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.android.base.helper.TitleBarHelper

/**
 * Fragment base: shows the layout of [layoutId], then calls [onInit]; the host activity hands the
 * back key to [onBackPressed].
 */
abstract class BaseFragment : Fragment() {

    lateinit var titleBar: TitleBarHelper.TitleBar

    protected abstract fun layoutId(): Int

    /** Called once the page's views exist. */
    protected abstract fun onInit()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInit()
    }

    protected fun <T : View> findView(id: Int): T? = view?.findViewById(id)

    /** True when the page used the back key itself; false lets the activity go back. */
    open fun onBackPressed(): Boolean = false

    /** Closes the page's screen. */
    protected fun close() {
        activity?.finish()
    }
}
