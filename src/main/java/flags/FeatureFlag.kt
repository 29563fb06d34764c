package flags

/** The feature switch that App reads from the preferences at start-up. */
object FeatureFlag {
    @JvmField
    var enabled = false
}
