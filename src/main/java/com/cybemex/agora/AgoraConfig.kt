package com.cybemex.agora

/**
 * What AgoraEngine.enterAudio needs to join a voice channel, with the saved mixing settings to
 * apply first.
 */
class AgoraConfig {

    companion object {
        /**
         * The Agora project's app id.
         */
        const val appId = "YOUR_AGORA_APP_ID"
    }

    var channelName: String? = null
    var uid: Int = 0
    var token: String? = null
    var micVolume: Int = 350
    var accompanyVolume: Int = 100
    var openOrigin: Boolean = false
    var openEarBack: Boolean = false
}
