// Stand-in for the Agora media player's io.agora.mediaplayer.data.PlayerUpdatedInfo (never
// reported here).
package io.agora.mediaplayer.data;

public class PlayerUpdatedInfo {
}
