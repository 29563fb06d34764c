/*
 * Screen callbacks an init flow calls to navigate, show splash or request permissions.
 */
package com.miletec.billion.about_cocos.pager.initialize

interface InitView {
    fun goLogin(flag: Boolean)
    fun goPlant()
    fun goMainGame()
    fun showSplash(flag: Boolean)
    fun showPermissionHit()
    fun applyForPermission()
}
