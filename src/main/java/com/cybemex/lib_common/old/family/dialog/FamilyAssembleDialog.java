/*
 * Shows a confirmation dialog whose text joins two strings around an inline coin icon. Tapping
 * sure calls FamilyApiManager.FamilyAssemble. When the request answers, the dialog toasts either
 * the error's message or a success message and then closes in both cases. The public constructor
 * passes the DarkDialog theme to the private one, which builds the view, wires the button and
 * decorates the window.
 */
package com.cybemex.lib_common.old.family.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.AppDecorateKt;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.family.manager.FamilyApiManager;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.mirezo.action.Destroyable;

public class FamilyAssembleDialog extends SafeDialog implements Destroyable {

    private static final String TAG = "FamilyAssembleDialog";

    private Context mContext;
    private TextView mSure;
    private TextView mContent;

    public FamilyAssembleDialog(Context context) {
        this(context, R.style.DarkDialog);
        mContext = context;
    }

    private FamilyAssembleDialog(Context context, int themeResId) {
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
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_family_assemble, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        mSure = (TextView) contentView.findViewById(R.id.btn_sure);
        mContent = (TextView) contentView.findViewById(R.id.assemble_content);
        setContentView(contentView);
        // The icon's numeric resource id is written as the img source. The ImageGetter below
        // parses that number back and loads the drawable, so any other img source in these strings
        // would fail Integer.parseInt.
        String hex = MessageUtils.getString(R.string.str_family_assemble_start) + "<img src='" + R.mipmap.icon_coin_family + "'>" + MessageUtils.getString(R.string.str_family_assemble_end);
        Spanned spanned = Html.fromHtml(hex, source -> {
            int i = Integer.parseInt(source);
            Drawable drawable = mContext.getResources().getDrawable(i);
            // Setting the bounds to the intrinsic size makes the icon draw at its natural size
            // within the text.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }, null);
        mContent.setText(spanned);
    }

    private void initListeners() {
        mSure.setOnClickListener(v -> {
            // The dialog stays open until this callback runs. Each tap on sure sends another
            // request.
            FamilyApiManager.FamilyAssemble((data, error) -> {
                runSafely(() -> {
                    if (error != null) {
                        ToastToolKit.showShort(error.getMessage());
                    } else {
                        ToastToolKit.showShort(MessageUtils.getString(R.string.string_action_success));
                    }
                    dismiss();
                });
            });
        });
    }

    @Override
    public void destroy() {

    }
}
