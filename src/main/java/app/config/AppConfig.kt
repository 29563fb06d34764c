/*
 * Declares a title, a map from int keys to labels, and int ids for text gradient, shadow and font
 * attributes that implementations supply.
 */
package app.config

interface AppConfig {

    val title: String

    val labels: Map<Int, String>

    val gradientStartColorAttr: Int

    val gradientStyleAttr: Int

    val gradientCenterColorAttr: Int

    val shadowRadiusAttr: Int

    val gradientEnabledAttr: Int

    val shadowColorAttr: Int

    val gradientEndColorAttr: Int

    val shadowEnabledAttr: Int

    val fontAttr: Int
}
