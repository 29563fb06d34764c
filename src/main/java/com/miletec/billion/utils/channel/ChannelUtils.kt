/*
 * Declares an empty class with no members or behaviour.
 */
package com.miletec.billion.utils.channel

class ChannelUtils
