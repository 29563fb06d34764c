/*
 * Click handler that runs the given callback on each click, ignoring the view.
 */
package com.miletec.billion.about_cocos.pop

import android.view.View

class ReadProtocolUserClick(private val call: () -> Unit):(View)->Unit {
    override fun invoke(view: View) {
        call()
    }
}
