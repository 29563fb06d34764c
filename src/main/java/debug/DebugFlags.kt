package debug

/** The debug screen's popup switch (EasterAggActivity). */
object DebugFlags {
    @JvmField
    var enabled = false
}
