// Stand-in for the Agora media player's io.agora.mediaplayer.data.SrcInfo (never reported here).
package io.agora.mediaplayer.data;

public class SrcInfo {
}
