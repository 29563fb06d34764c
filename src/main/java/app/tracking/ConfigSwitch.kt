package app.tracking

import ad.render.AdRenderer
import ad.render.BasicAdRenderer
import ad.render.TemplateAdRenderer

/** Picks the renderer for an ad's render type: 1 the SDK draws it (template), 2 the app draws it from its material. */
object ConfigSwitch {

    @JvmStatic
    fun getRenderer(type: Int): AdRenderer? = when (type) {
        1 -> TemplateAdRenderer()
        2 -> BasicAdRenderer()
        else -> null
    }
}
