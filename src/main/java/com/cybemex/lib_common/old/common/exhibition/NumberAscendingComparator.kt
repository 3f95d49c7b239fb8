/*
 * Compares Numbers by toInt(), so 1.2 and 1.9 compare equal.
 */
package com.cybemex.lib_common.old.common.exhibition

class NumberAscendingComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o1 as Number).toInt(), (o2 as Number).toInt())
}
