/*
 * Callback set via ILrcView.setListener, reporting a seek's new position and its LrcRow.
 */
package cybemex.project.voice.musiccompany.lyric;

import com.mirezo.action.Keepable;

import cybemex.project.voice.musiccompany.lyric.impl.LrcRow;

public interface ILrcViewListener extends Keepable {

    void onLrcSeeked(int newPosition, LrcRow row);

}
