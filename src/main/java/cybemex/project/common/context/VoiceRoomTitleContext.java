/*
 * Presets the room name editor with voice-room colours, single-line input of maximum length 15 and
 * localized title and hint strings. Implementers still provide initInputText and onSaveListener.
 */
package cybemex.project.common.context;

import com.R;

import cybemex.project.common.utils.MessageUtils;

public interface VoiceRoomTitleContext extends IRoomEditContentContext {
    @Override
    default IRoomColorDecor getColorDecor() {
        return new VoiceRoomColorDecor();
    }

    @Override
    default IRoomInputDecor getEditDecor() {
        return new RoomTitleInputDecor();
    }

    @Override
    default String getTitle() {
        return MessageUtils.getString(R.string.str_voice_room_setting_name);
    }

    @Override
    default String getInputHint() {
        return MessageUtils.getString(R.string.str_voice_name_hint);
    }
}
