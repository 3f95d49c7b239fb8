/*
 * Contract for parsing raw lyric text into a list of LrcRow entries, one method.
 */
package cybemex.project.voice.musiccompany.lyric;

import com.mirezo.action.Keepable;

import java.util.List;

import cybemex.project.voice.musiccompany.lyric.impl.LrcRow;

public interface ILrcBuilder extends Keepable {
    /**
     * 解析歌词构造LrcRow集合
     *
     * @param rawLrc 歌词内容
     * @return 歌词列表
     */
    public List<LrcRow> getLrcRows(String rawLrc);

}
