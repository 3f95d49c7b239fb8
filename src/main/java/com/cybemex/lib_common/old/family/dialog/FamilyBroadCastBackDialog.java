/*
 * Shows a two-button dialog. Save posts a FamilyBroadCastEvent on the default EventBus and closes
 * the dialog, leaving any subscribers to act on it. Cancel closes the dialog and finishes the
 * hosting Activity. The public constructor passes the DarkDialog theme to the private one, which
 * builds the view, wires the buttons and decorates the window.
 */
package com.cybemex.lib_common.old.family.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.AppDecorateKt;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.family.event.FamilyEvent;
import com.mirezo.action.Destroyable;

import org.greenrobot.eventbus.EventBus;

public class FamilyBroadCastBackDialog extends SafeDialog implements Destroyable {

    private Context mContext;
    private TextView mSave;
    private TextView mCancel;

    /**
     * context must be an Activity, because cancel casts it to one and would throw
     * ClassCastException otherwise.
     */
    public FamilyBroadCastBackDialog(Context context) {
        this(context, R.style.DarkDialog);
        mContext = context;
    }

    private FamilyBroadCastBackDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initData();
        initListeners();
        AppDecorateKt.decorateDialog(getWindow());
    }

    @Override
    protected void release() {

    }

    private void initData() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_family_broadcast_back, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        mSave = (TextView) contentView.findViewById(R.id.btn_save);
        mCancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        setContentView(contentView);
    }

    private void initListeners() {
        mSave.setOnClickListener(v -> {
            FamilyEvent.FamilyBroadCastEvent event = new FamilyEvent.FamilyBroadCastEvent();
            // The event carries no data, so what saving means is decided by the code subscribed to
            // it.
            EventBus.getDefault().post(event);
            dismiss();
        });
        mCancel.setOnClickListener(v -> {
            // The dialog is dismissed before its Activity finishes.
            dismiss();
            ((Activity) mContext).finish();
        });
    }

    @Override
    public void destroy() {

    }
}
