/*
 * Gift interceptor that handles the two wedding-ring gift ids specially. When the voice room is
 * silenced, it shows a toast and returns true to block the gift. Otherwise it marks marrying as
 * started and calls sendTimeOutSilence before returning false to let the gift through. Every other
 * gift passes untouched.
 */
package cybemex.project.common.helper;

import android.text.TextUtils;

import com.R;
import com.garteria.ToastToolKit;
import com.cybemex.lib_common.old.common.exhibition.interceptors.IGiftTouchInterceptors;

import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;

public class SimpleGiftTouchInterceptor implements IGiftTouchInterceptors {


    @Override
    public boolean onInterceptor(String gift) {
        boolean weddingGift = TextUtils.equals(gift, "dim_ring_wedding") || TextUtils.equals(gift, "ring_wedding");
        //结婚戒指，对房间设置了禁言的屏蔽处理
        if (weddingGift && VoiceRoomDataSourceManager.getInstance().isSilence()) {
            ToastToolKit.showShort(getTips());
            return true;
        }
        if (weddingGift) {
            VoiceRoomDataSourceManager.getInstance().setStartMarrying(true);
            VoiceRoomDataSourceManager.getInstance().sendTimeOutSilence();
        }
        return false;
    }

    @Override
    public int getTips() {
        return R.string.str_silence_press_speak;
    }
}
