/*
 * Collects request parameters in a TreeMap keyed by String, so they iterate in natural key order
 * whatever the insertion order. Chained set calls return the same builder; for example, set("b",
 * 1).set("a", "x") iterates a then b. A repeated key replaces the earlier value.
 */
package com.cybemex.lib_common

import java.util.TreeMap

class RequestBuilder : TreeMap<String, Any?>() {

    /**
     * These overrides only delegate to TreeMap and state the key type as a non-null String.
     */
    override fun containsKey(key: String): Boolean {
        return super.containsKey(key)
    }

    override fun get(key: String): Any? {
        return super.get(key)
    }


    override fun getOrDefault(key: String, defaultValue: Any?): Any? {
        return super.getOrDefault(key, defaultValue)
    }


    override fun remove(key: String): Any? {
        return super.remove(key)
    }

    /**
     * Removes the key only when its current value equals the given value, returning whether it
     * did.
     */
    override fun remove(key: String?, value: Any?): Boolean {
        return super.remove(key, value)
    }

    /**
     * The set overloads accept only String, Boolean, Int or List<String> values, so other types
     * must go through put directly.
     */
    fun set(key: String, value: String): RequestBuilder {
        put(key, value)
        return this
    }

    fun set(key: String, value: Boolean): RequestBuilder {
        put(key, value)
        return this
    }

    fun set(key: String, value: Int): RequestBuilder {
        put(key, value)
        return this
    }

    fun set(key: String, value: List<String>): RequestBuilder {
        put(key, value)
        return this
    }
}
