// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IMediaPlayer (native player). The app only
// names it as a callback parameter type.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
}
