package com.android.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A LinearLayoutManager that can be made without a context or attributes (then vertical); given both,
 * it takes orientation, reverseLayout and stackFromEnd from them as LinearLayoutManager does.
 */
open class CHLinearLayoutManager(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
    LinearLayoutManager(context) {

    init {
        if (context != null && attrs != null) {
            val properties = getProperties(context, attrs, defStyleAttr, defStyleRes)
            orientation = properties.orientation
            reverseLayout = properties.reverseLayout
            stackFromEnd = properties.stackFromEnd
        }
    }
}
