/*
 * Hosts one Browser fragment filling the content area, built from the URL and title extras that
 * launch puts into the intent. Back presses go to the fragment first and close the activity only
 * when it does not consume them.
 */
package com.miletec.billion.support_tech.browser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Shows a web page in the [Browser] fragment; the back key goes to the page first. */
class BrowserActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_URL = "browser_url"
        private const val EXTRA_TITLE = "browser_title"

        @JvmStatic
        @JvmOverloads
        fun launch(context: Context, url: String?, title: String? = null) {
            val intent = Intent(context, BrowserActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
            // A context that is not an activity has no task to start into, so the new-task flag is
            // added; without it startActivity fails from such a context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private var browser: Browser? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val page = Browser.newInstance(intent.getStringExtra(EXTRA_URL), intent.getStringExtra(EXTRA_TITLE))
        supportFragmentManager.beginTransaction().replace(android.R.id.content, page).commitNow()
        browser = page
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (browser?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }
}
