/*
 * Response envelope holding a status code, a message and a MusicInfo payload that starts as an
 * empty instance.
 */
package com.cybemex.lib_common.old.model.music.model

import com.cybemex.lib_datasource.bean.MusicInfo
import com.mirezo.action.Keepable
import java.io.Serializable

class MusicDetailParseBean : Keepable, Serializable {

    var code: Int = 0
    var message: String = ""
    var data: MusicInfo = MusicInfo()
}
