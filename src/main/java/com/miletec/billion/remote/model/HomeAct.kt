/*
 * Holds nullable desc, icon, url and content strings and a needLogin flag that defaults to false.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class HomeAct : BaseVm() {
    var desc: String? = null
    var icon: String? = null
    var url: String? = null
     var content: String? = null
    var needLogin: Boolean = false
}
