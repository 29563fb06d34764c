/*
 * Immutable map from string keys to entries that pair a value with an optional cache key. Builder
 * copies the map to derive a new instance, and toStringMap keeps only entries that have a cache
 * key. Equality and hashing follow the map contents.
 */
package parameters

class Parameters private constructor(private val map: Map<String, Entry>) : Iterable<Pair<String, Parameters.Entry>> {

    companion object {
        @JvmField
        val EMPTY = Parameters()
    }

    constructor() : this(emptyMap())

    fun toStringMap(): Map<String, String> {
        if (isEmpty()) {
            return emptyMap()
        }

        // Keeps the map's iteration order and leaves out any entry with a null cacheKey, so a to
        // (1, "k") and b to (2, null) yield only a to "k".
        return LinkedHashMap<String, String>().apply {
            map.forEach { (key, entry) ->
                entry.cacheKey?.let { put(key, it) }
            }
        }
    }

    fun toBuilder(): Builder {
        return Builder(this)
    }



    data class Entry(val value: Any?, val cacheKey: String?)

    class Builder(parameters: Parameters) {
        private val map: MutableMap<String, Entry> = parameters.map.toMutableMap()

        fun build(): Parameters {
            // Copies again so the built instance does not share the builder's mutable map.
            return Parameters(map.toMap())
        }
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is Parameters && map == other.map
    }

    override fun hashCode(): Int = map.hashCode()

    fun isEmpty(): Boolean = map.isEmpty()

    override fun iterator(): Iterator<Pair<String, Entry>> {
        // Iterates over a freshly built list of pairs rather than over the underlying map.
        return map.map { (key, value) ->
            key to value
        }.iterator()
    }

    override fun toString(): String = "Parameters(map=$map)"
}
