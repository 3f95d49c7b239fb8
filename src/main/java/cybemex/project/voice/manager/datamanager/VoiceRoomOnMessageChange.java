/*
 * Callback through which the data layer reports each newly added system message.
 */
package cybemex.project.voice.manager.datamanager;

import com.cybemex.lib_common.old.model.SystemMessageItem;

/**
 * 数据层接口监听
 */
public interface VoiceRoomOnMessageChange {
    void onMessageAdd(SystemMessageItem message);
}
