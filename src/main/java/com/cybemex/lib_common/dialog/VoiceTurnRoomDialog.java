/*
 * Asks the user whether to switch to a new room, keep the current one or cancel, and maps each
 * choice to room and float-window actions. The dialog cannot be closed by the back key or an
 * outside tap, so only its three controls end it. Two caller-supplied callbacks carry the outcome:
 * whenTurn reports a switch and whether it came through destroying the float window. parentDestroy
 * runs when the user keeps the old room, cancels, or the float window cannot be destroyed. release
 * clears both callbacks.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.garteria.ToastToolKit;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.UserMonitor;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.engine.context.ContextHelper;
import com.cybemex.lib_common.old.engine.context.IFMRoomContext;
import com.cybemex.lib_common.old.floatwindow.FloatWindowCommander;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;

public class VoiceTurnRoomDialog extends SafeDialog implements View.OnClickListener {

    private final View turn;
    private final View keep;
    private WhenTurn whenTurn;
    private Runnable parentDestroy;
    private final Button cancel;

    public VoiceTurnRoomDialog(Context context) {
        super(context, R.style.DarkDialog);
        setContentView(R.layout.layout_dialog_float_turn);
        turn = findViewById(R.id.ll_voice_turn_cur_room);
        keep = findViewById(R.id.ll_voice_keep_cur_room);
        cancel = findViewById(R.id.btn_cancel);
        turn.setOnClickListener(this);
        keep.setOnClickListener(this);
        cancel.setOnClickListener(this);
        initWindow();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initWindow() {
        // Same sizing rule as the width check below: 340 dp, unless the remaining margin would be
        // a quarter of the screen width or less, in which case 95 percent of the screen width.
        int width = ScreenUtils.dip2px(340);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (ScreenUtils.getScreenWidth() - width > ((int) (ScreenUtils.getScreenWidth() * 0.25f))) {
            attributes.width = width;
        } else {
            attributes.width = ((int) (ScreenUtils.getScreenWidth() * 0.95f));
        }
        getWindow().setAttributes(attributes);
    }

    public void setWhenTurn(WhenTurn whenTurn) {
        this.whenTurn = whenTurn;
    }

    public void setParentDestroy(Runnable parentDestroy) {
        this.parentDestroy = parentDestroy;
    }

    @Override
    protected void release() {
        whenTurn = null;
        parentDestroy = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_voice_turn_cur_room) {//切至当前房间
            // An existing FM room context takes priority: its float-window state is recorded as
            // false and the context is released. The method then returns without dismissing the
            // dialog or calling either callback.
            IFMRoomContext fmRoomContext = ContextHelper.Companion.getFMRoomContext();
            if (fmRoomContext != null) {
                fmRoomContext.isFloatWindowState();
                fmRoomContext.recordFloatWindowState(false);
                fmRoomContext.releaseContext();
                return;
            }
            //如果是小窗
            if (VoiceRoomConfig.isIsSmallWindowStyle()) {
                // Destruction reports back through a callback. A non-null exception shows its
                // message, runs the parent callback and closes the dialog. A null result lets the
                // switch go ahead with fromFloatWindow set to true. The dismiss happens inside the
                // callback, after the outcome is handled.
                FloatWindowCommander.DestroyFloatWindow(getContext(),(ex) -> {
                    if(ex != null) {
                        ToastToolKit.showShort(ex.getMessage());
                        if(this.parentDestroy != null) {
                            this.parentDestroy.run();
                        }
                        this.dismiss();
                    } else {
                        if(this.whenTurn != null) {
                            this.whenTurn.turn(true);
                        }
                        this.dismiss();
                    }
                });
                return;
            }
            //此处处理正常房间
            if (UserMonitor.INSTANCE.isInVoiceRoom()) {
                if (this.whenTurn != null) {
                    whenTurn.turn(false);
                }
                this.dismiss();
                return;
            }
        } else if (id == R.id.ll_voice_keep_cur_room) {//保持原来房间
            // Re-enters the previous room before the parent callback runs and the dialog closes.
            FloatWindowCommander.ReEnterRoom();
            if (this.parentDestroy != null) {
                this.parentDestroy.run();
            }
            this.dismiss();
        } else if (id == R.id.btn_cancel) {
            if (this.parentDestroy != null) {
                this.parentDestroy.run();
            }
            this.dismiss();
        }
    }

    /**
     * Receives true when the switch followed destroying the small float window, and false for a
     * regular voice room.
     */
    public interface WhenTurn {
        void turn(boolean fromFloatWindow);
    }
}
