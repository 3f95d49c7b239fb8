/*
 * Contract for a lyric view: set its rows, move to a playback time, attach a listener.
 */
package cybemex.project.voice.musiccompany.lyric;

import com.mirezo.action.Keepable;

import java.util.List;

import cybemex.project.voice.musiccompany.lyric.impl.LrcRow;

public interface ILrcView extends Keepable {

    /**
     * 刷新歌词
     *
     * @param time 当前的播放进度
     */
    public void seekLrcToTime(long time);

    /**
     * Supplies the rows that seekLrcToTime then positions within.
     */
    public void setLrc(List<LrcRow> rows);

    public void setListener(ILrcViewListener l);

}
