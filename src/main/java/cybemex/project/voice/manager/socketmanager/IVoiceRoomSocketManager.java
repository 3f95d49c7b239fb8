package cybemex.project.voice.manager.socketmanager;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.mirezo.action.Destroyable;
import com.mirezo.action.Keepable;

/**
 * 语音房间socket管理器
 */
public interface IVoiceRoomSocketManager extends Destroyable, Keepable {

    /**
     * 开启管理器
     *
     * @param bean
     */
    void Start(EnterRoomResult bean);

    /**
     * 关闭管理器
     */
    void ShutDown();
}
