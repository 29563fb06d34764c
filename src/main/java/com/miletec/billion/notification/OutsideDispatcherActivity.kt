/*
 * Handles events sent through intents from OutsideEventIntentFactory, acts on them and finishes at
 * once, so it never stays on screen. For PermanentNotificationDefault it brings the app forward if
 * the lifecycle manager reports a current activity, and otherwise starts SplashActivity in a new
 * task.
 */
package com.miletec.billion.notification

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.android.base.application.BaseApp
import com.android.base.helper.LogUtil
import com.miletec.billion.about_cocos.pager.SplashActivity
import com.miletec.billion.application.App
import com.miletec.billion.proxy.PrivacyProxyCall
import codec.StringDecoder

class OutsideDispatcherActivity:AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val event = OutsideEventParser.getEvent(intent)
        // An intent without a readable event closes the activity straight away.
        if (event==null) {
            finish()
            return
        }
        LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), event)

        when (event) {
            OutsideEvent.PermanentNotificationDefault -> {
                val appInstance:App = BaseApp.instance() as App
                val activity:Activity? = appInstance.liftManager.currentActivity()
                if (null!=activity) {
                    bringToFront(activity)
                } else {
                    // No activity of the app is tracked, so the splash screen is started in a new
                    // task.
                    var intent = Intent(this, SplashActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            }
            else -> {}
        }
        finish()
    }

    // Moves an existing task of this app to the front, otherwise restarts the given activity's class.
    @Suppress("Deprecation")
    private fun bringToFront(activity: Activity) {
        try {
            val am = getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as ActivityManager
            // From Android 10, the first of the app's own tasks is moved to the front along with
            // home, and the method returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val appTasks = am.appTasks
                if (appTasks.size > 0) {
                    for (task in appTasks) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            am.moveTaskToFront(task.taskInfo.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
                        }
                        return
                    }
                }
            }
            // Otherwise, up to 10 running tasks are searched for one whose top activity is in this
            // package. If none matches, the given activity's class is started again.
            val runningTasks = PrivacyProxyCall.Proxy.getRunningTasks(am, 10)
            for (ti in runningTasks){
                if (ti.topActivity?.packageName==packageName) {
                    am.moveTaskToFront(ti.id, ActivityManager.MOVE_TASK_WITH_HOME)
                    return
                }
            }
            startActivity(Intent(this, activity.javaClass))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
