/*
 * Presets the room notice editor with voice-room colours, multi-line notice input rules and
 * localized title and hint strings. Implementers still provide initInputText and onSaveListener,
 * and each decor getter call builds a new object.
 */
package cybemex.project.common.context;

import com.R;

import cybemex.project.common.utils.MessageUtils;

public interface VoiceRoomNoticeContext extends IRoomEditContentContext {
    @Override
    default IRoomColorDecor getColorDecor() {
        return new VoiceRoomColorDecor();
    }

    @Override
    default IRoomInputDecor getEditDecor() {
        return new RoomNoticeInputDecor();
    }

    @Override
    default String getTitle() {
        return MessageUtils.getString(R.string.str_voice_room_notice);
    }

    @Override
    default String getInputHint() {
        return MessageUtils.getString(R.string.str_voice_notice_empty_tip);
    }
}
