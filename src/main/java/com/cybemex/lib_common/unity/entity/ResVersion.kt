/*
 * Holds two nullable string-to-integer maps and a nested pair of integer fields.
 */
package com.cybemex.lib_common.unity.entity

import java.util.HashMap

class ResVersion {
    var res_version: HashMap<String, Int>? = null
    var resVersions: HashMap<String, Int>? = null

    class Data {
        var basic = 0
        var ktv = 0
    }
}
