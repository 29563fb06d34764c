/*
 * Declares an empty class with no members, state or behavior beyond what Any provides.
 */
package com.miletec.billion.remote.model


class StabilityMarker() : Any()
