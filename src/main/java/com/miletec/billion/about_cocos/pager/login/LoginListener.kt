/*
 * Marker interface with no members; LoginSession keeps one instance as its listener.
 */
package com.miletec.billion.about_cocos.pager.login

interface LoginListener
