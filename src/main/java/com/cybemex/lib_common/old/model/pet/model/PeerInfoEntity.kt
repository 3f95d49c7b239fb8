/*
 * Holds the peer's user ID, which is empty until set.
 */
package com.cybemex.lib_common.old.model.pet.model

import com.mirezo.action.Keepable

class PeerInfoEntity : Keepable {

    var peerUserId: String = ""

}
