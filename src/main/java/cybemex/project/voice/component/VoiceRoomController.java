/*
 * Drives the voice room screen around a VoiceRoomComponent. The constructor finds the background,
 * enter-effect, disconnect-cover and loading views in the given content view, sizes and loads the
 * background, reports room entry and subscribes to data-source changes. init must then be called
 * before join, multi-join, leave and kick-out server messages arrive here; these play or remove
 * entry effects. disableTouch and enableTouch schedule and cancel a delayed cover with a loading
 * dialog. destroy undoes the registrations and releases the component.
 */
package cybemex.project.voice.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.R;
import com.garteria.RxToolKit;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.ReportUtils;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsEvent;
import com.cybemex.lib_common.old.effect.entereffect.EnterEffectBean;
import com.cybemex.lib_common.old.effect.entereffect.EnterEffectView;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.floatwindow.util.DeviceUtil;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.action.ServerActionJoin;
import com.cybemex.lib_common.old.model.action.ServerActionKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionLeave;
import com.cybemex.lib_common.old.model.action.ServerActionMultiJoin;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateAnonymousRoles;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle;
import com.cybemex.lib_common.old.utils.KtUtils;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_common.old.voice.event.VoiceEvent;
import com.cybemex.lib_common.old.voice.handler.LightWeightDataSourceObserverAdapter;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.cybemex.lib_tools.view.LoadingDialog;
import com.mirezo.action.Destroyable;
import com.mirezo.action.Keepable;

import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.handler.VoiceServerMessageHandler;
import cybemex.project.voice.manager.VoiceRoomCommander;
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;
import com.cybemex.lib_common.old.common.event.FinishConversationEvent;

import org.greenrobot.eventbus.EventBus;

public class VoiceRoomController extends AbstractSocketMessageHandler implements Keepable, Destroyable {

    private final static String TAG = "VoiceRoomController";

    /**
     * Both fields hold the same activity passed to the constructor; mContext is the one the
     * loading dialog is built with.
     */
    private final Context mContext;
    private final Activity mActivity;
    private final ViewGroup contentView;
    private final VoiceRoomComponent mVoiceRoomUIComponent;
    /**
     * Created on the first showLoading call and reused after that.
     */
    private LoadingDialog loadingDialog;
    private View viewDisconnectCover;
    private EnterEffectView effectView;
    private final ImageView mLoadingView;
    private final ImageView ivBg;

    public VoiceRoomController(Activity activity, ViewGroup contentView) {
        this.mContext = activity;
        this.mActivity = activity;
        this.contentView = contentView;
        // The UI component works inside the voice_room_container child and is started by the init
        // call below, before the background is applied.
        this.mVoiceRoomUIComponent = new VoiceRoomComponent((ViewGroup) contentView.findViewById(R.id.voice_room_container));
        this.effectView = contentView.findViewById(R.id.enter_effect);
        this.ivBg = contentView.findViewById(R.id.iv_activity_bg);
        // Fixes the background image to the real screen width and height instead of letting the
        // parent layout size it.
        this.ivBg.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.getRealScreenWidth(), ScreenUtils.getRealScreenHeight()));
        this.viewDisconnectCover = contentView.findViewById(R.id.view_voice_disconnect);
        this.mLoadingView = contentView.findViewById(R.id.loading_view);
        mVoiceRoomUIComponent.init();//开始所有的辅助组件
        updateBackground();
        // Entry is reported only when the owner holder and its value are both non-null; the
        // password flag is true for any non-empty password.
        if(VoiceRoomDataSourceManager.getInstance().getRoomOwnerId() != null && VoiceRoomDataSourceManager.getInstance().getRoomOwnerId().getValue() != null) {
            ReportUtils.INSTANCE.enterChatRoom(VoiceRoomConfig.getRoomId(), "语音房",
                    KtUtils.INSTANCE.getRoomTopic(), !TextUtils.isEmpty(VoiceRoomConfig.getPsw()), VoiceRoomDataSourceManager.getInstance().getRoomOwnerId().getValue(), VoiceRoomConfig.getMaxChairNumber());
        }
        // mLightWeightAdapter comes from a field initializer, which Java runs before the
        // constructor body, so it is already non-null here; destroy removes it again.
        VoiceRoomDataSourceManager.getInstance().addLightWeightDataSourceObserver(mLightWeightAdapter);
    }

    /**
     * Kept apart from the constructor: until this runs, the handle methods below receive no server
     * messages. destroy unregisters.
     */
    public void init() {
        VoiceServerMessageHandler.getInstance().registerUIHandler(this);
    }

    /**
     * Posts the cover runnable at 2000 ms and the hint runnable at 7000 ms. If enableTouch runs
     * within two seconds the cover never appears. Calling this twice posts each runnable twice,
     * and removeCallbacks in enableTouch clears every copy.
     */
    public void disableTouch() {
        contentView.postDelayed(loadingStartRun, 2000);
        contentView.postDelayed(loadingHintRun, 7000);
    }

    /**
     * Works whether or not the cover was shown: pending runnables are cancelled, the cover is
     * hidden, and the dialog is dismissed if it was ever created.
     */
    public void enableTouch() {
        contentView.removeCallbacks(loadingStartRun);
        contentView.removeCallbacks(loadingHintRun);
        viewDisconnectCover.setVisibility(View.GONE);
        hideLoading();
    }

    /**
     * Only an AnimationDrawable is started; a null or static drawable leaves the view unchanged.
     */
    private void startDefaultAnim(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        } else {
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }
    }

    /**
     * Mirror of startDefaultAnim: it stops an AnimationDrawable and ignores anything else.
     */
    private void stopDefaultAnim(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        } else {
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }


    /**
     * Runs on the view's message queue two seconds after disableTouch, covering the room and
     * showing a blocking dialog.
     */
    private final Runnable loadingStartRun = () -> {
        viewDisconnectCover.setVisibility(View.VISIBLE);
        showLoading();
    };


    private final Runnable loadingHintRun = () -> {
    };

    /**
     * The user cannot cancel the dialog, so only hideLoading removes it. The isShowing check keeps
     * repeated calls from showing it twice.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(mContext).setCancelable(false).setShowMessage(false).create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void changeAudioSocketConnectedState(boolean connected) {
        mVoiceRoomUIComponent.changeAudioSocketConnectedState(connected);
    }

    public void changeGameSocketConnectedState(boolean connected) {
        mVoiceRoomUIComponent.changeGameSocketConnectedState(connected);
    }

    public void updateMasterUI() {
        mVoiceRoomUIComponent.updateMasterUI();
    }

    /**
     * A voice room uses the configured background and any other room type uses the anonymous
     * background. voice_bg is passed to the helper as the default drawable.
     */
    public void updateBackground() {
        if (VoiceRoomDataSourceManager.getInstance().isVoiceRoom()) {
            updateBackGround(VoiceRoomConfig.getBackground());
        } else {
            updateBackGround(VoiceRoomDataSourceManager.getInstance().getAnonymousBg());
        }
    }

    private void updateBackGround(String url) {
        VoiceRoomDataSourceManager.updateBackGround(ivBg, url, R.drawable.voice_bg);
    }

    /**
     * When the blur flag is set, the configured background is blurred into ivBg through
     * safeHandler; otherwise the plain background is reloaded as updateBackground does.
     */
    public void customBG() {
        if (VoiceRoomConfig.isBlurBg()) {
            VoiceRoomCommander.BackGroundManager.INSTANCE.BlurBackGround(VoiceRoomConfig.getBackground(), ivBg, safeHandler);
        } else {
            updateBackground();
        }
    }

    public void onResume() {
        mVoiceRoomUIComponent.onResume();
    }

    public void onPause() {
        mVoiceRoomUIComponent.onPause();
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void restoreMessage() {
        mVoiceRoomUIComponent.restoreMessage();
    }

    /**
     * safeHandler, used by customBG, is released first. enableTouch then cancels any pending cover
     * runnable so the dialog cannot appear after teardown.
     */
    @Override
    public void destroy() {
        safeHandler.release();
        enableTouch();
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(this);
        VoiceRoomDataSourceManager.getInstance().removeLightWeightDataSourceObserver(mLightWeightAdapter);
        mVoiceRoomUIComponent.release();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mVoiceRoomUIComponent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleJoin(VoiceMessageBean messageBean) {
        // Entry effects play only in a voice room. The parsed join plays an effect only when
        // display is set and the user's effect type is non-empty.
        if (VoiceRoomDataSourceManager.getInstance().isVoiceRoom()) {
            ServerActionJoin serverActionJoin = GsonHelper.getGson().fromJson(messageBean.payload.toString(), ServerActionJoin.class);
            if (serverActionJoin.display) {
                EnterRoomResult.EnterRoomUserItem enterRoomUserItem = serverActionJoin.user;
                if (enterRoomUserItem.ef != null && !TextUtils.isEmpty(enterRoomUserItem.ef.type)) {
                    effectView.playEffect(new EnterEffectBean(enterRoomUserItem.uid, enterRoomUserItem.avatar, enterRoomUserItem.name, enterRoomUserItem.ef.type));
                }
            }
        }
    }

    @Override
    public void handleMultiJoin(VoiceMessageBean messageBean) {
        if (VoiceRoomDataSourceManager.getInstance().isVoiceRoom()) {
            // Unlike handleJoin, a null parse result is tolerated here. Each listed user with a
            // non-empty effect type gets its own playEffect call; for example, three users of whom
            // one has a type give one call.
            ServerActionMultiJoin enterRoomResultList = GsonTurnToolKit.turn(messageBean.payload.toString(), ServerActionMultiJoin.class);
            if (enterRoomResultList != null && enterRoomResultList.display) {
                for (ServerMessageEnterResult enterRoomUserItem : enterRoomResultList.users) {
                    if (enterRoomUserItem.user != null && enterRoomUserItem.user.ef != null && !TextUtils.isEmpty(enterRoomUserItem.user.ef.type)) {
                        effectView.playEffect(new EnterEffectBean(enterRoomUserItem.user.uid, enterRoomUserItem.user.avatar, enterRoomUserItem.user.name, enterRoomUserItem.user.ef.type));
                    }
                }
            }
        }
    }

    @Override
    public void handleLeave(VoiceMessageBean messageBean) {
        // Not limited to voice rooms: when the payload carries user info, the leaving uid is
        // passed to removeEffect, the same uid that playEffect was given.
        ServerActionLeave serverActionLeave = GsonHelper.getGson().fromJson(messageBean.payload.toString(), ServerActionLeave.class);
        if (serverActionLeave.uinfo != null) {
            effectView.removeEffect(serverActionLeave.uinfo.uid);
        }
    }

    @Override
    public void handleKickOut(VoiceMessageBean messageBean) {
        // Same handling as handleLeave, for a user kicked out of the room.
        ServerActionKickOut kickOut = GsonHelper.getGson().fromJson(messageBean.payload.toString(), ServerActionKickOut.class);
        if (kickOut.uinfo != null) {
            effectView.removeEffect(kickOut.uinfo.uid);
        }
    }

    /**
     * Registered in the constructor and removed in destroy; reacts to room-wide changes reported
     * by the data source.
     */
    private final LightWeightDataSourceObserverAdapter mLightWeightAdapter = new LightWeightDataSourceObserverAdapter() {

        @Override
        public void onServerActionUpdateAnonymousRoles(ServerActionUpdateAnonymousRoles serverActionUpdateAnonymousRoles) {
            VoiceRoomDataSourceManager.getInstance().stopMusic();
            if (mVoiceRoomUIComponent.isInit()) {
                mVoiceRoomUIComponent.release();
            }
            EnterRoomResult.AnonymousStatus anonymousStatus = VoiceRoomDataSourceManager.getInstance().getAnonymousStatus();
            if (anonymousStatus != null) {
                updateBackGround(anonymousStatus.background.url);
            }
            DeviceUtil.hideInputKeyboard(ivBg);
            RxToolKit.Emit(new VoiceEvent.AnonymousRolesChange());
            RxToolKit.Emit(new ExhibitionsEvent.ExhibitionsShowCaseEvent(ExhibitionsEvent.ExhibitionsShowCaseEvent.ACTION_DISMISS));
            // The finish event is posted on both EventBus and RxToolKit so subscribers on either
            // bus close their conversation.
            EventBus.getDefault().post(new FinishConversationEvent());
            RxToolKit.Emit(new FinishConversationEvent());
        }

        @Override
        public void onServerActionUpdateTitle(ServerActionUpdateTitle updateTitle) {
            // Only a title whose type is not anonymous refreshes the background and closes open
            // overlays; an anonymous type is ignored.
            if (!VoiceRoomDataSourceManager.getInstance().isAnonymousRoom(updateTitle.type)) {
                updateBackground();
                DeviceUtil.hideInputKeyboard(ivBg);
                RxToolKit.Emit(new ExhibitionsEvent.ExhibitionsShowCaseEvent(ExhibitionsEvent.ExhibitionsShowCaseEvent.ACTION_DISMISS));
                EventBus.getDefault().post(new FinishConversationEvent());
                RxToolKit.Emit(new FinishConversationEvent());
            }
        }
    };
}
