/*
 * Mutable holders pairing a resource label with its check size or download progress.
 */
package com.cybemex.lib_common.unity.entity

class HotUpdate {
    class Check {
        var resSize: Long = 0
        var resLabel: String = ""
    }

    class Download {
        var resDownloadPrg = 0F
        var resLabel: String = ""
    }
}
