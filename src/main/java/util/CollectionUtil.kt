/*
 * Reports true only for a non-null collection holding at least one element.
 */
package util

/** Checks on collections. */
object CollectionUtil {

    @JvmStatic
    fun isNotEmpty(collection: Collection<*>?): Boolean = !collection.isNullOrEmpty()
}
