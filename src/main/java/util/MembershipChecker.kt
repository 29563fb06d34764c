package util

/**
 * Checks on text values: whether one is present, and how two compare.
 */
object MembershipChecker {

    @JvmStatic
    fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(value: String?): Boolean = !isEmpty(value)

    @JvmStatic
    fun isValid(value: String?): Boolean = !isEmpty(value)

    @JvmStatic
    fun isValidCode(value: String?): Boolean = !isEmpty(value)

    /** Whether a permission or value is worth checking: it is given. */
    @JvmStatic
    fun shouldCheck(value: String?): Boolean = !isEmpty(value)

    @JvmStatic
    fun check(value: String?): Boolean = !isEmpty(value)

    /** Whether the value is still missing, as the start-up and the login read it. */
    @JvmStatic
    fun isMissing(value: String?): Boolean = isEmpty(value)

    @JvmStatic
    fun isSame(first: String?, second: String?): Boolean = first == second

    @JvmStatic
    fun contains(value: String?, part: String): Boolean = value?.contains(part) == true
}
