/*
 * Null-tolerant emptiness checks: null counts as empty, so hasItems returns false for it.
 */
package util

object ListUtils {
    @JvmStatic
    fun isEmpty(list: Collection<*>?): Boolean = list.isNullOrEmpty()

    @JvmStatic
    fun hasItems(list: Collection<*>?): Boolean = !isEmpty(list)
}
