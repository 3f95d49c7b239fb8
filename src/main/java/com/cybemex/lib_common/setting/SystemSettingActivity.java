/*
 * Shows the system settings menu, where each row starts another screen or action: the logout
 * event, app share, about, feedback, store page, password change and payment FAQ. Share loads the
 * user's avatar, renders a share card on the UI thread and passes a link and token to
 * ShareActivity. Feedback and store taps also send a report through ReportRobot.
 */
package com.cybemex.lib_common.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.garteria.PicassoUtils;
import com.garteria.thread.ThreadTool;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.ReportRobot;
import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.databinding.ActivitySystemSettingBinding;
import com.cybemex.lib_common.logic.ClassTransfer;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.common.union.event.RNNativeEvent;
import com.cybemex.lib_common.old.web.WebViewManager;
import com.cybemex.lib_common.view.AppShareView;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.ShareActivity;
import com.cybemex.lib_share.ShareProvider;
import com.cybemex.lib_share.bean.ShareData;
import com.cybemex.lib_tools.old.support.AppUtil;

import org.greenrobot.eventbus.EventBus;

public class SystemSettingActivity extends BaseMvpActivity {

    private static final String TAG = "SystemSettingActivity";

    private ActivitySystemSettingBinding binding;

    public static void launch(Context context) {
        Intent intent = new Intent(context, SystemSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected BaseView generateView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySystemSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initListener();
    }

    private void initListener() {
        binding.back.setOnClickListener(v -> finish());

        binding.logout.setOnClickListener(v -> {exitLogin();});

        // Appends the current uid, with a leading '&', to the stored share URL as an extra query
        // parameter.
        binding.share.setOnClickListener(v -> {
            String storeShare = MainApplication.get().getShareUrl();
            String uid = "&uid=" + GlobalUserState.getGlobalState().getUserUid();
            String url = storeShare + uid;
            AppShareView.InnerBean bean = ClassTransfer.toShareBean(MainApplication.get().getMainContext().getUser());
            // The image callback goes through ThreadTool.postToUI, so the share view is built and
            // drawn into a bitmap on the UI thread.
            PicassoUtils.getImage(SystemSettingActivity.this, bean.avatar, bitmap -> ThreadTool.postToUI(() -> {
                bean.head = bitmap;
                AppShareView appShareView = new AppShareView(SystemSettingActivity.this, bean);
                Bitmap shareBitmap = appShareView.createBitmap();
                // The rendered bitmap is stored under from_app before ShareActivity is launched.
                ShareProvider.store(ShareProvider.from_app, shareBitmap);
                ShareActivity.Launch(SystemSettingActivity.this, ShareData.empty().setLink(url).setToken(GlobalUserState.getGlobalState().getToken()).app());
            }));
        });

        binding.update.setOnClickListener(v -> { checkUpgrade(); });

        binding.about.setOnClickListener(v -> { AboutUsActivity.launch(this); });

        binding.feedback.setOnClickListener(v -> {
            GlobalConversationHelper.LaunchFeedBack(SystemSettingActivity.this);

            ReportRobot.robot.reportFeedback();
        });

        binding.praise.setOnClickListener(v -> {
            AppUtil.launchAppDetail(this);

            ReportRobot.robot.reportToMarket();
        });

        binding.changePwd.setOnClickListener(v -> {
            try {
                // The class is looked up by name at run time, so this module needs no compile-time
                // reference to it. If the class is absent, the exception is printed and nothing
                // opens.
                Intent intent = new Intent(this, Class.forName("com.cybemex.login.forget.ChangePasswordActivity"));
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        });

        binding.payment.setOnClickListener(v -> toPayFAQ());
    }

    //RN退出登录
    private void exitLogin() {
        // Only posts LogOutEvent on EventBus; the logout itself is left to its subscribers.
        EventBus.getDefault().post(new RNNativeEvent.LogOutEvent());
    }

    /**
     * Opens the payment FAQ page through WebViewManager.
     */
    public void toPayFAQ() {
        WebViewManager.toPayFAQ(this);
    }

    public  void checkUpgrade() {
    }
}
