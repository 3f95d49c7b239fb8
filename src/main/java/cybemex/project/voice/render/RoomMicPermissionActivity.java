/*
 * Screen for managing who may take a mic seat in a voice room. Launch stores the room context
 * through TransportHelper under TAG, and onCreate reads it back, finishing at once if nothing is
 * there. The context then feeds a presenter/view pair and, when supported, an UpSeatController
 * that mirrors the room's seat rule in two radio buttons. Room updates arrive through an observer,
 * and an EventBus event closes the screen. onDestroy unregisters both and detaches the presenter.
 */
package cybemex.project.voice.render;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.R;
import com.garteria.transport.TransportHelper;
import com.cybemex.lib_common.old.common.activity.SafeActivity;
import com.cybemex.lib_common.old.engine.context.EmptyFMRoomObserver;
import com.cybemex.lib_common.old.engine.context.IFMRoomObserver;
import com.cybemex.lib_common.old.voice.event.VoiceEvent;
import com.mirezo.action.Destroyable;

import cybemex.project.AppDecorateKt;
import cybemex.project.common.utils.Utils;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import cybemex.project.voice.render.presenter.RoomMicPermissionPresenter;
import cybemex.project.voice.render.view.RoomMicPermissionView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomMicPermissionActivity extends SafeActivity {

    private static final String TAG = "RoomMicPermission";

    /**
     * Binds the two radio buttons to the room's seat rule. The constructor registers an observer
     * on the context, so destroy must be called to remove it.
     */
    private static class UpSeatController implements Destroyable {

        private final View view;
        private final RadioButton mEveryOne;
        private final RadioButton mAdmin;
        private final IRoomMicPermissionContext context;
        /**
         * True only while a value received from the room is being applied to the buttons.
         */
        private boolean mApplyingRoomUpdate;

        private final IFMRoomObserver mFMRoomObserver = new EmptyFMRoomObserver() {

            @Override
            public void onRoomUpSeatRightUpdate(int upSeat, int inviteMicRight) {
                // setChecked fires the change listeners below; the flag keeps them from sending
                // the received value back.
                mApplyingRoomUpdate = true;
                try {
                    setRadioButtonState(upSeat);
                } finally {
                    mApplyingRoomUpdate = false;
                }
            }

        };

        // 2: only admins may take a seat, anything else: everyone
        private void setRadioButtonState(int upSeat) {
            if (upSeat == 2) {
                mEveryOne.setChecked(false);
                mAdmin.setChecked(true);
            } else {
                mEveryOne.setChecked(true);
                mAdmin.setChecked(false);
            }
        }

        public UpSeatController(IRoomMicPermissionContext context, View view) {
            this.view = view;
            this.context = context;

            view.setVisibility(View.VISIBLE);
            mEveryOne = view.findViewById(R.id.mic_permission_everyone);
            mAdmin = view.findViewById(R.id.mic_permission_admin);
            // The initial state is applied before the listeners are attached, so setting it sends
            // nothing back to the room.
            setRadioButtonState(context.getRoomUpSeatRight());
            mEveryOne.setOnCheckedChangeListener((v, checked) -> {
                // Each setChecked call notifies both buttons, but only the one turning checked
                // acts. For example, choosing admin sends false to the everyone listener, which is
                // ignored, and true to the admin listener, which sends 2.
                if (checked && !mApplyingRoomUpdate) {
                    // For anyone who is neither owner nor master, the buttons still toggle but
                    // nothing is sent.
                    if (context.selfIsRoomOwner() || context.selfIsRoomMaster()) {
                        // 0 means everyone, matching the non-2 branch of setRadioButtonState.
                        VoiceSocketHelper.setUpseatLimiation(0);
                    }
                }

            });

            mAdmin.setOnCheckedChangeListener((v, checked) -> {
                if (checked && !mApplyingRoomUpdate) {
                    if (context.selfIsRoomOwner() || context.selfIsRoomMaster()) {
                        VoiceSocketHelper.setUpseatLimiation(2);
                    }
                }
            });
            // The observer is registered last, so room callbacks only arrive once the buttons and
            // listeners are in place.
            context.addFMObserver(mFMRoomObserver);
        }

        @Override
        public void destroy() {
            context.removeFMObserver(mFMRoomObserver);
        }

    }


    private RoomMicPermissionView permissionView;
    private RoomMicPermissionPresenter permissionPresenter;
    private IRoomMicPermissionContext permissionContext;
    private UpSeatController upSeatController;

    public static void Launch(Context context, IRoomMicPermissionContext iRoomMicPermissionContext) {
        Intent intent = new Intent(context, RoomMicPermissionActivity.class);
        // The intent carries nothing; the context is passed only through TransportHelper under TAG
        // and read back in onCreate.
        TransportHelper.putTransportable(TAG, iRoomMicPermissionContext);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the early finish below, so onDestroy's unregister always has
        // a matching register.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_room_mic_permission_manage);
        Utils.setWindowStatusBarTheme(this, true);
        Utils.setWindowStatusBarColor(this, android.R.color.white);
        permissionContext = (IRoomMicPermissionContext) TransportHelper.getTransport(TAG);

        // If no context was stored under TAG, the screen closes at once. The presenter and
        // controller stay null, which is why onDestroy checks them.
        if (permissionContext == null) {
            finish();
            return;
        }

        TextView back = findViewById(R.id.iv_back);

        AppDecorateKt.decorateBackLeft(back);

        back.setOnClickListener(v -> finish());
        permissionView = new RoomMicPermissionView(findViewById(R.id.container));
        permissionPresenter = new RoomMicPermissionPresenter(permissionContext);
        permissionPresenter.attachView(permissionView);

        // Without support, the controller is not built and its container keeps the visibility set
        // in the layout.
        if (permissionContext.supportUpSeatController()) {
            upSeatController = new UpSeatController(permissionContext, findViewById(R.id.mic_permission_container));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoiceEvent.UpdateMasterFinishPageEvent event) {
        finish();
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (permissionPresenter != null) {
            permissionPresenter.detachView();
        }
        if (upSeatController != null) {
            upSeatController.destroy();
        }
    }
}
