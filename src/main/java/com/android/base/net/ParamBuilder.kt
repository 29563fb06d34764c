package com.android.base.net

/** Builds the fields of a request; a null value is left out. */
class ParamBuilder private constructor() {
    private val params = HashMap<String, Any>()

    fun add(key: String, value: Any?): ParamBuilder {
        if (value != null) params[key] = value
        return this
    }

    fun put(key: String, value: Any?): ParamBuilder = add(key, value)

    fun build(): MutableMap<String, Any> = params

    companion object {
        @JvmStatic
        fun builder(): ParamBuilder = ParamBuilder()

        @JvmStatic
        fun create(): ParamBuilder = ParamBuilder()
    }
}
