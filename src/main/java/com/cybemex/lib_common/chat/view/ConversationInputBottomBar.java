/*
 * Bottom input bar of a conversation screen that switches between a text mode and a
 * voice-recording mode and passes each send action to the ConversationContext owning the view. A
 * text watcher shows the send button only while the field holds text. The voice button checks that
 * the user is not in a room and that the conversation is not a feedback one, then requests
 * microphone permission before showing the record button. Sent text, finished recordings and
 * picture requests from storage or camera all go out through ConversationContext.invoke, and text
 * sends are throttled by briefly disabling the send button.
 */
package com.cybemex.lib_common.chat.view;

import android.Manifest;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garteria.ToastToolKit;
import com.garteria.UIActuator;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.ConversationContext;
import com.cybemex.lib_common.chat.LogHelper;
import com.cybemex.lib_common.chat.bean.ConversationLaunch;
import com.cybemex.lib_common.old.UserMonitor;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import rx.Subscriber;

public class ConversationInputBottomBar extends LinearLayout {

    private final int MIN_INTERVAL_SEND_MESSAGE = 1000;

    /**
     * Created in initView only when an activity can be resolved from the context; if it stays
     * null, the voice button does nothing after its checks.
     */
    private RxPermissions rxPermissions;
    private EditText contentEditText;

    private View sendTextBtn;
    private View keyboardBtn;
    private View voiceBtn;
    private View leftLayout;
    private ConversationRecordButton recordBtn;
    private View pictureBtn;
    private View cameraBtn;
    private boolean isFeedBack = false;

    public ConversationInputBottomBar(Context context) {
        super(context);
        initView(context);
    }

    public ConversationInputBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Returns true and shows a toast while UserMonitor reports the user in a room, which blocks
     * switching to voice input.
     */
    private boolean isGamingToast() {
        if (UserMonitor.INSTANCE.isInRoom()) {
            ToastToolKit.showShort(R.string.string_permission_is_gaming);
            return true;
        } else {
            return false;
        }
    }

    private void initView(Context context) {

        // Runs before the listeners are wired because the voice listener reads rxPermissions.
        ConversationContext.invokeActivity(context, activity -> rxPermissions = new RxPermissions(activity));
        inflate(context, R.layout.layout_conversation_chat_input_bottom_bar_layout, this);
        contentEditText = this.findViewById(R.id.input_bar_et_content);
        // Caps the field at 200 characters; the length filter truncates longer input, including
        // pastes.
        contentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        sendTextBtn = this.findViewById(R.id.input_bar_btn_send_text);
        leftLayout = this.findViewById(R.id.left_layout);
        voiceBtn = this.findViewById(R.id.input_bar_btn_voice);
        keyboardBtn = this.findViewById(R.id.input_bar_btn_keyboard);
        recordBtn = this.findViewById(R.id.input_bar_btn_record);
        cameraBtn = this.findViewById(R.id.input_bar_btn_camera);
        pictureBtn = this.findViewById(R.id.input_bar_btn_picture);
        setEditTextChangeListener();

        initRecordBtn();
        // Each tap on the field asks for the soft keyboard again.
        contentEditText.setOnClickListener(view -> {
            if (contentEditText != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(contentEditText, 0);
            }
        });
        keyboardBtn.setOnClickListener(view -> showTextLayout());
        // Checks run in this order: room status, feedback conversation, then microphone
        // permission; only a granted permission switches to voice mode.
        voiceBtn.setOnClickListener(view -> {
            if (isGamingToast()) return;
            ConversationContext conversationContext = ConversationContext.turn(voiceBtn.getContext());
            if (conversationContext != null) {
                ConversationLaunch launch = conversationContext.getLaunch();
                if (launch != null && launch.isFeedBack) {
                    return;
                }
            }

            if (rxPermissions != null) {
                // Only onNext is handled: true shows the audio layout and false shows a toast,
                // while errors and completion are ignored.
                rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    showAudioLayout();
                                } else {
                                    ToastToolKit.showShort(R.string.string_permission_audio_error);
                                }
                            }
                        });
            }
        });
        // Hidden at start; the text watcher and showTextLayout make it visible once the field has
        // text.
        sendTextBtn.setVisibility(GONE);
        sendTextBtn.setOnClickListener(view -> {
            String content = contentEditText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastToolKit.showShort(R.string.lcim_message_is_null);
                return;
            }
            // The content was captured before the field is cleared, so exactly that text is sent,
            // and a second tap sees an empty field and gets the empty-message toast.
            contentEditText.setText("");
            // The button is disabled for 1500 ms and re-enabled through UIActuator.postSafely,
            // which throttles repeated sends.
            sendTextBtn.setEnabled(false);
            UIActuator.postSafely(() -> sendTextBtn.setEnabled(true), 1500L);
            ConversationContext.invoke(sendTextBtn.getContext(), context12 -> context12.notifySendMessage(content));
        });
        // Both picture buttons resolve the context from sendTextBtn, which sits in the same view
        // tree as this bar.
        pictureBtn.setOnClickListener(view -> ConversationContext.invoke(sendTextBtn.getContext(), ConversationContext::notifySendPictureFromStorage));
        cameraBtn.setOnClickListener(view -> ConversationContext.invoke(sendTextBtn.getContext(), ConversationContext::notifySendPictureFromCamera));
    }


    /**
     * Only the finished-record callback acts: it logs the path and the file size in bytes, then
     * forwards path, file name and length to the context.
     */
    private void initRecordBtn() {
        recordBtn.setRecordEventListener(new ConversationRecordButton.RecordEventListener() {

            @Override
            public void onStartRecord() {

            }

            @Override
            public void onFinishedRecord(String audioPath, String fileName, long timeLength) {
                File audioFile = new File(audioPath);
                LogHelper.printLog("audioPath:" + audioPath);
                LogHelper.printLog("audioPath:" + audioFile.length());
                ConversationContext.invoke(ConversationInputBottomBar.this.getContext(), context -> context.notifySendAudio(audioPath, fileName, timeLength));
            }
        });
    }

    /**
     * 展示文字编辑布局
     */
    private void showTextLayout() {
        // Reverses showAudioLayout: the field replaces the record button, voice becomes the
        // toggle, and send appears only if text is left over from before.
        contentEditText.setVisibility(VISIBLE);
        recordBtn.setVisibility(GONE);
        voiceBtn.setVisibility(VISIBLE);
        keyboardBtn.setVisibility(GONE);
        sendTextBtn.setVisibility(contentEditText.getText().length() > 0 ? VISIBLE : GONE);
        contentEditText.requestFocus();
        //display soft-keybord
        if (contentEditText != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(contentEditText, 0);
        }
    }

    /**
     * Hides the left layout in feedback mode; the voice button itself checks the launch's
     * isFeedBack flag instead of this field.
     */
    public void setFeedBack(boolean feedBack) {
        this.isFeedBack = feedBack;
        leftLayout.setVisibility(feedBack ? GONE : VISIBLE);
    }

    /**
     * 展示语音布局
     */
    final void showAudioLayout() {
        // The keyboard is hidden using the field's window token right after the field is set to
        // GONE.
        contentEditText.setVisibility(GONE);
        recordBtn.setVisibility(VISIBLE);
        voiceBtn.setVisibility(GONE);
        keyboardBtn.setVisibility(VISIBLE);
        sendTextBtn.setVisibility(GONE);
        if (contentEditText != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
        }
    }

    private void setEditTextChangeListener() {
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // For example, deleting the last character gives length 0 and hides send, and
                // typing one character shows it again.
                if (charSequence.length() > 0) {
                    sendTextBtn.setVisibility(VISIBLE);
                } else {
                    sendTextBtn.setVisibility(GONE);
                }
                // Any edit also resets the toggle to text mode's state: voice button shown,
                // keyboard button hidden.
                keyboardBtn.setVisibility(GONE);
                voiceBtn.setVisibility(VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
}
