/*
 * Shows a message dialog whose button exits the whole app. The title and message start as string
 * resources and are replaced only by non-empty extras, so showHint without arguments, or with null
 * or empty strings, shows the defaults.
 */
package cybemex.project.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.R;
import com.cybemex.lib_common.old.common.activity.SafeActivity;

import com.cybemex.lib_common.old.common.dialog.MsgDialog;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;

public class HintActivity extends SafeActivity {
    private static final String TITLE ="TITLE";
    private static final String MESSAGE="MESSAGE";

    /**
     * Resolved when the activity is constructed, before onCreate reads the extras.
     */
    private String mMsgTitle = MessageUtils.getString(R.string.dialog_hint);
    private String mMsgContent = MessageUtils.getString(R.string.exit_app_by_leancloud_change);
    private MsgDialog mMsgDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No content view is set; the dialog is the only thing shown.
        Utils.setWindowStatusBarColor(this, android.R.color.transparent);
        if(getIntent()!=null){
            String msgTitle= getIntent().getStringExtra(TITLE);
            String msgContent= getIntent().getStringExtra(MESSAGE);
            if(!TextUtils.isEmpty(msgTitle)){
                mMsgTitle=msgTitle;
            }
            if(!TextUtils.isEmpty(msgContent)){
                mMsgContent=msgContent;
            }
        }
        // The button exits the app first, then dismisses the dialog.
        mMsgDialog=new MsgDialog(this, mMsgTitle, mMsgContent, view -> {
            Utils.exitApp();
            mMsgDialog.dismiss();
        });
        mMsgDialog.showDialog();
    }

    public static void showHint(Context context) {
        Intent intent = new Intent(context, HintActivity.class);
        context.startActivity(intent);
    }

    public static void showHint(Context context,String title,String msg) {
        Intent intent = new Intent(context, HintActivity.class);
        intent.putExtra(TITLE,title);
        intent.putExtra(MESSAGE,msg);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

}
