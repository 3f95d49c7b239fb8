/*
 * Full-screen editor for one text value whose look and save behaviour come from an
 * IRoomEditContentContext given by the caller. Launch stores the context with TransportHelper
 * under TAG and starts the activity. onCreate reads it back and, if present, runs window setup,
 * view lookup, listeners and data binding in that order, since the later steps use the found views
 * and the context. Save trims the text and passes it with this activity to the context, while an
 * UpdateMasterFinishPageEvent or destroy() closes the page.
 */
package cybemex.project.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.garteria.transport.TransportHelper;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.old.common.activity.SafeActivity;
import com.cybemex.lib_common.old.voice.event.VoiceEvent;
import com.mirezo.action.Destroyable;

import cybemex.project.common.context.IRoomEditContentContext;
import cybemex.project.common.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomEditContentActivity extends SafeActivity implements Destroyable {
    private static final String TAG = "RoomTopicCommonActivity";

    /**
     * titleLayout
     */
    private View mTitleLayout;
    private ImageView mBack;
    private TextView mTitle;

    private View mContentLayout;
    private EditText mInput;
    private TextView mSave;
    private TextView mTip;

    //特殊渲染上下文 上下文
    private IRoomEditContentContext mEditContentContext;

    /**
     * The context travels outside the Intent, so only the shared TAG key links this call to
     * onCreate.
     */
    public static void Launch(Context content, IRoomEditContentContext iContext) {
        Intent intent = new Intent(content, RoomEditContentActivity.class);
        TransportHelper.putTransportable(TAG, iContext);
        content.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the null check, so even the early finish path relies on
        // onDestroy to unregister.
        EventBus.getDefault().register(this);
        setContentView(R.layout.layout_activity_room_input_common);

        mEditContentContext = (IRoomEditContentContext) TransportHelper.getTransport(TAG);
        // Without a context nothing can be styled or saved, so the page closes before any view
        // setup.
        if (mEditContentContext == null) {
            finish();
        } else {
            initWindow();
            initView();
            initListener();
            initData();
        }
    }

    private void initData() {
        mTitleLayout.setBackgroundColor(mEditContentContext.getColorDecor().getToolBarColor());
        mContentLayout.setBackgroundColor(mEditContentContext.getColorDecor().getContentBgColor());
        mTitle.setTextColor(mEditContentContext.getColorDecor().getTitleColor());
        mTitle.setText(mEditContentContext.getTitle());

        //设置输入框属性
        mInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(mEditContentContext.getEditDecor().getInputMaxLength())
        });
        // The same LayoutParams object is changed in place: single-line mode gets a 40dp one-line
        // text field centred vertically, otherwise the box is 210dp tall with text starting at the
        // top.
        ViewGroup.LayoutParams layoutParams = mInput.getLayoutParams();
        if (mEditContentContext.getEditDecor().isSingleLine()) {
            mInput.setMaxLines(1);
            mInput.setInputType(InputType.TYPE_CLASS_TEXT);
            layoutParams.height = ScreenUtils.dip2px(40);
            mInput.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else {
            layoutParams.height = ScreenUtils.dip2px(210);
            mInput.setGravity(Gravity.START | Gravity.TOP);
        }
        mInput.setHint(mEditContentContext.getInputHint());
        mInput.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Called last so the context sets its starting text after the length filter, line mode and
        // hint are in place.
        mEditContentContext.initInputText(mInput);
    }

    private void initListener() {
        mBack.setOnClickListener((v) -> {
            finish();
        });
        mSave.setOnClickListener((v) -> {
            // Surrounding whitespace is dropped; a blank field reaches the context as an empty
            // string, and passing this lets the context decide whether to close the page.
            String input = mInput.getEditableText().toString().trim();
            mEditContentContext.onSaveListener(input, this);
        });
    }

    /**
     * Delivered on the main thread, so finish() runs there whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoiceEvent.UpdateMasterFinishPageEvent event) {
        finish();
    }

    private void initWindow() {
        Window window = getWindow();
        // Asks to dismiss the lock screen and turns the display on.
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        Utils.setWindowStatusBarTheme(this, mEditContentContext.getColorDecor().isThemeLight());
        Utils.setWindowStatusBarColorByReal(this, mEditContentContext.getColorDecor().getStatusBarColor());
    }

    private void initView() {
        mTitleLayout = findViewById(R.id.fl_title_layout);
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.tv_title);

        mContentLayout = findViewById(R.id.ll_content_layout);
        mInput = (EditText) findViewById(R.id.et_input);
        mTip = (TextView) findViewById(R.id.tv_input_tip);
        mSave = (TextView) findViewById(R.id.tv_save);
    }

    /**
     * Unregisters at once so no further events arrive while the activity is finishing.
     */
    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The check skips a second unregister when destroy() has already done it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }
}
