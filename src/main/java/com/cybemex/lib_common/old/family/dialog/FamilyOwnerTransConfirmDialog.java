/*
 * A confirmation dialog for transferring family ownership to the id passed in. Confirm calls
 * FamilyApiManager.TransferFamilyBoss. On success it dismisses, emits FamilyEvent.TransferEvent
 * through RxToolKit, calls FamilyMemo.iMemo.updateOwner(false) and shows a success toast. On
 * failure it only shows the error message as a toast and stays open. Cancel dismisses.
 */
package com.cybemex.lib_common.old.family.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.garteria.RxToolKit;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.AppDecorateKt;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.family.event.FamilyEvent;
import com.cybemex.lib_common.old.family.manager.FamilyApiManager;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.RunnableFactory;
import com.mirezo.action.Destroyable;

/**
 * Desc: 转让家族的确认弹窗
 */

public class FamilyOwnerTransConfirmDialog extends SafeDialog implements Destroyable {

    private static final String TAG = "FamilyOwnerTransConfirmDialog";

    private Context mContext;

    private Button mSure;

    private Button mCancel;

    private String mId;

    public FamilyOwnerTransConfirmDialog(Context mContext, String id) {
        this(mContext, R.style.DarkDialog);
        this.mContext = mContext;
        // mId is assigned after the private constructor has wired the listeners; this works
        // because the confirm listener reads mId only when clicked.
        this.mId = id;
    }

    private FamilyOwnerTransConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initData();
        initListeners();
        AppDecorateKt.decorateDialog(getWindow());
    }

    private void initData() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_family_owner_trans_confirm, null);
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        mSure = root.findViewById(R.id.btn_sure);
        mCancel = root.findViewById(R.id.btn_cancel);
        setContentView(root);
    }

    private void initListeners() {
        // Both callback outcomes go through runSafely; only the success path dismisses, so after a
        // failure the user can retry or cancel.
        mSure.setOnClickListener(v -> FamilyApiManager.TransferFamilyBoss(mId, (r, e) -> {
            if (e == null) {
                runSafely(() -> {
                    dismiss();
                    RxToolKit.Emit(new FamilyEvent.TransferEvent(mId));
                    FamilyMemo.iMemo.updateOwner(false);
                    RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.string_transfer_family_success)).run();
                });
            } else {
                runSafely(RunnableFactory.createMsgToastRunnable(e.getMessage()));
            }
        }));
        mCancel.setOnClickListener(v -> dismiss());
    }

    @Override
    public void destroy() {
    }

    @Override
    protected void release() {
    }
}
