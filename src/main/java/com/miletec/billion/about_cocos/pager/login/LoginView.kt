/*
 * Screen callbacks the login handler drives: loading on, loading off, and going to the main
 * screen.
 */
package com.miletec.billion.about_cocos.pager.login

interface LoginView {

    fun showLoading()

    fun hideLoading()

    fun goMain()

}
