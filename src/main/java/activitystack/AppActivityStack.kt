/*
 * A single shared list of activities, added and removed under the instance's lock.
 */
package activitystack

import android.app.Activity

/** The app's open screens, oldest first. */
class AppActivityStack private constructor() {
    private val activities = ArrayList<Activity>()

    @Synchronized
    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    @Synchronized
    fun removeActivity(activity: Activity) {
        // Drops the first entry equal to the activity; an activity not in the list changes
        // nothing.
        activities.remove(activity)
    }

    companion object {
        private val instance = AppActivityStack()

        @JvmStatic
        fun getInstance(): AppActivityStack = instance
    }
}
