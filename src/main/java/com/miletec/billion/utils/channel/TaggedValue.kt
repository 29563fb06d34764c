/*
 * Pairs a value with a string tag; toString joins decoded labels with the value, then the tag.
 */
package com.miletec.billion.utils.channel

import codec.StringDecoder

class TaggedValue<T>(
    val value: T,
    val tag: String
) {
    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + value +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + tag
    }
}
