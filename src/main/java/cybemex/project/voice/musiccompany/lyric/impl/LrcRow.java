package cybemex.project.voice.musiccompany.lyric.impl;

import com.mirezo.action.Keepable;

/**
 * One lyric line: the time (ms into the song) it starts and its text.
 */
public class LrcRow implements Keepable {

    public final long time;
    public final String content;

    public LrcRow(long time, String content) {
        this.time = time;
        this.content = content;
    }
}
