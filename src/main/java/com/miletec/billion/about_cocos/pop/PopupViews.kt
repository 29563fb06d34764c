/*
 * Holds a popup together with an optional progress bar and an optional view.
 */
package com.miletec.billion.about_cocos.pop

import android.view.View
import android.widget.ProgressBar
import com.miletec.billion.views.dialogfragment.Popup

class PopupViews(val popup: Popup, val progressBar: ProgressBar?, val view: View?) {
}
