/*
 * Holds a nickname and photo URL, both non-null and empty by default.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmMasterInfo : BaseVm() {

    var nickName: String = ""
    var photoUrl: String = ""
}
