/*
 * Base view holder for one chat message row: it inflates a shared frame that holds a left region,
 * a right region and a system region, and keeps only the region matching the layout type fixed at
 * construction. A subclass adds its own content into that region's container through onViewInit.
 * bindData first restores the frame to its default state, then fills avatar and name, the time
 * label and the loading and resend indicators, and finally calls onBindData. Resend taps pass the
 * bound message wrapper to the conversation context, and head taps open the sender's profile
 * unless forwarding is blocked.
 */
package com.cybemex.lib_common.chat.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garteria.DateToolKit;
import com.garteria.picture.ImageLoader;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.brigde.RouterService;
import com.cybemex.lib_common.chat.ConversationContext;
import com.cybemex.lib_common.chat.bean.ConversationLaunch;
import com.cybemex.lib_common.chat.bean.ConversationMsg;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.chat.bean.ConversationUser;
import com.cybemex.lib_common.chat.constant.ConversationConstant;
import com.cybemex.lib_common.logic.SafeUtils;
import com.cybemex.lib_common.old.AppDecorateKt;
import com.cybemex.lib_common.old.ProjectConfig;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class BaseConversationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Default name colour that resetUIState puts back on both names, because VIP styling applied
     * in bindData can change it.
     */
    private final int nameDefaultColor = Color.parseColor("#282828");
    /**
     * Holds one of the three VIEW_HOLDER_BASE_LAYOUT_TYPE constants passed to the constructor; the
     * -1 start value is overwritten there before any check reads it.
     */
    private int mViewHolderLayoutType = -1;

    private final HeadDecorView mLeftHead;
    private final ImageView mLeftSex;
    private final VipNameView mLeftName;
    private final FrameLayout mLeftLayout;
    private final ProgressBar mLeftLoading;
    private final ImageView mLeftResend;
    private final ImageView mLeftError;

    private final HeadDecorView mRightHead;
    private final ImageView mRightSex;
    private final VipNameView mRightName;
    private final FrameLayout mRightLayout;
    private final ProgressBar mRightLoading;
    private final ImageView mRightResend;
    private final ImageView mRightError;

    private final TextView mMsgTime;

    private final FrameLayout mSystemLayout;
    private final TextView mSystemText;

    private final Context mContext;
    /**
     * Replaced on each bindData call and read by onClick, so clicks always act on the message
     * bound most recently.
     */
    private ConversationMsgWrapper msgWrapper;

    public BaseConversationViewHolder(ViewGroup root, Context context, int viewHolderType) {
        // The view is inflated with attachToRoot false because RecyclerView attaches item views
        // itself and rejects a view that already has a parent.
        super(LayoutInflater.from(root.getContext()).inflate(R.layout.layout_conversation_msg_viewholder, root, false));
        mContext = context;
        mViewHolderLayoutType = viewHolderType;
        mLeftHead = itemView.findViewById(R.id.conversation_left_head);
        mLeftSex = itemView.findViewById(R.id.conversation_left_sex);
        mLeftName = itemView.findViewById(R.id.conversation_left_name);
        mLeftLayout = itemView.findViewById(R.id.conversation_left_layout);
        mLeftLoading = itemView.findViewById(R.id.conversation_left_loading);
        mLeftResend = itemView.findViewById(R.id.conversation_left_resend);
        mLeftError = itemView.findViewById(R.id.conversation_left_error);

        mRightHead = itemView.findViewById(R.id.conversation_right_head);
        mRightSex = itemView.findViewById(R.id.conversation_right_sex);
        mRightName = itemView.findViewById(R.id.conversation_right_name);
        mRightLayout = itemView.findViewById(R.id.conversation_right_layout);
        mRightLoading = itemView.findViewById(R.id.conversation_right_loading);
        mRightResend = itemView.findViewById(R.id.conversation_right_resend);
        mRightError = itemView.findViewById(R.id.conversation_right_error);

        mMsgTime = itemView.findViewById(R.id.conversation_msg_time);

        mSystemLayout = itemView.findViewById(R.id.conversation_system_layout);
        mSystemText = itemView.findViewById(R.id.conversation_system_msg);

        // Both sides get listeners whatever the layout type; hidden views take no clicks, so only
        // the visible side's head and resend button reach onClick.
        mLeftResend.setOnClickListener(this);
        mRightResend.setOnClickListener(this);
        mLeftHead.setOnClickListener(this);
        mRightHead.setOnClickListener(this);

        // Visibility is set before onViewInit so the subclass receives the container of the side
        // being shown. If the type matches none of the three constants, onViewInit is never called
        // and subclass views stay unassigned. It runs inside this constructor, before the subclass
        // constructor body and its field initializers, so a subclass field that onViewInit assigns
        // must not have an initializer of its own, or that initializer would overwrite it.
        if (isLeftLayout()) {
            turnIntoLeft();
            onViewInit(mLeftLayout);
        } else if (isRightLayout()) {
            turnIntoRight();
            onViewInit(mRightLayout);
        } else if (isSystemLayout()) {
            turnIntoSystem();
            onViewInit(mSystemLayout);
        }
    }

    protected boolean isLeftLayout() {
        return (mViewHolderLayoutType == ConversationConstant.VIEW_HOLDER_BASE_LAYOUT_TYPE_LEFT);
    }

    protected boolean isRightLayout() {
        return (mViewHolderLayoutType == ConversationConstant.VIEW_HOLDER_BASE_LAYOUT_TYPE_RIGHT);
    }

    protected boolean isSystemLayout() {
        return (mViewHolderLayoutType == ConversationConstant.VIEW_HOLDER_BASE_LAYOUT_TYPE_SYSTEM);
    }

    private void turnIntoLeft() {
        mLeftHead.setVisibility(View.VISIBLE);
        mLeftLayout.setVisibility(View.VISIBLE);
        mLeftName.setVisibility(View.VISIBLE);
        mLeftLoading.setVisibility(View.GONE);
        mLeftResend.setVisibility(View.GONE);
        mLeftError.setVisibility(View.GONE);

        mRightLayout.setVisibility(View.GONE);
        mRightHead.setVisibility(View.GONE);
        mRightName.setVisibility(View.GONE);
        mRightLoading.setVisibility(View.GONE);
        mRightResend.setVisibility(View.GONE);
        mRightError.setVisibility(View.GONE);

        mSystemLayout.setVisibility(View.GONE);
    }

    private void turnIntoRight() {
        mLeftHead.setVisibility(View.GONE);
        mLeftLayout.setVisibility(View.GONE);
        mLeftName.setVisibility(View.GONE);
        mLeftLoading.setVisibility(View.GONE);
        mLeftResend.setVisibility(View.GONE);
        mLeftError.setVisibility(View.GONE);

        mRightLayout.setVisibility(View.VISIBLE);
        mRightHead.setVisibility(View.VISIBLE);
        mRightName.setVisibility(View.VISIBLE);
        mRightLoading.setVisibility(View.GONE);
        mRightResend.setVisibility(View.GONE);
        mRightError.setVisibility(View.GONE);

        mSystemLayout.setVisibility(View.GONE);
    }

    /**
     * Unlike the two side switches, it leaves the loading, resend and error views as they are;
     * bindData sets loading and resend itself afterwards. It is protected, so subclasses can call
     * it too.
     */
    protected void turnIntoSystem() {
        mLeftHead.setVisibility(View.GONE);
        mLeftLayout.setVisibility(View.GONE);
        mLeftName.setVisibility(View.GONE);

        mRightLayout.setVisibility(View.GONE);
        mRightHead.setVisibility(View.GONE);
        mRightName.setVisibility(View.GONE);

        mSystemLayout.setVisibility(View.VISIBLE);
        mSystemText.setVisibility(View.VISIBLE);
    }

    /**
     * Holders are reused for other messages, so everything an earlier bind may have changed is put
     * back first: region visibility, name colours and avatar decorations.
     */
    private void resetUIState() {
        if (isLeftLayout()) {
            turnIntoLeft();
        } else if (isRightLayout()) {
            turnIntoRight();
        } else if (isSystemLayout()) {
            turnIntoSystem();
        }
        mLeftName.setTextColor(nameDefaultColor);
        mRightName.setTextColor(nameDefaultColor);
        mLeftHead.clearHeadDecorate();
        mRightHead.clearHeadDecorate();
    }

    /**
     * Returns false when the context or its launch is missing, so those cases are handled like a
     * conversation that is not single.
     */
    private boolean isSingle(ConversationContext context) {
        return (context != null && context.getLaunch() != null && context.getLaunch().isSingle());
    }

    public void bindData(final ConversationMsgWrapper data) {
        msgWrapper = data;
        resetUIState();
        ConversationContext context = ConversationContext.turn(mContext);
        // In a single conversation names are hidden on both sides, overriding the VISIBLE state
        // that resetUIState just restored.
        if (isSingle(context)) {
            mLeftName.setVisibility(View.GONE);
            mRightName.setVisibility(View.GONE);
        }
        if (isLeftLayout()) {
            ConversationLaunch launch = context.getLaunch();
            // Left-side identity is resolved in this order: the user the context knows for the
            // message's sender id, then launch.leftUser in a single conversation, then the icon,
            // sex and name carried in the message itself.
            ConversationUser user = context.getUser(data.getRealMsg().getMsgUserId());
            if (user == null) {
                if (isSingle(context)) {
                    decorateUser(mLeftHead, mLeftSex, mLeftName, launch.leftUser.userHead, Integer.toString(launch.leftUser.userSex), launch.leftUser.userName);
                } else {
                    decorateUser(mLeftHead, mLeftSex, mLeftName, data.getRealMsg().getMsgUserIcon(), data.getRealMsg().getMsgUserSex(), data.getRealMsg().getMsgUserName());
                }
            } else {
                decorateUser(mLeftHead, mLeftSex, mLeftName, user.userHead, Integer.toString(user.userSex), user.userName);
            }
            // The avatar frame and VIP name styling come from the message's cov_data payload. They
            // are applied only when its data part is present; otherwise the defaults from
            // resetUIState remain.
            SafeUtils.run(new Runnable() {
                @Override
                public void run() {
                    ConversationMsg.Data cov_data = data.getRealMsg().cov_data.data;
                    if (cov_data != null) {
                        mLeftHead.setHeadDecorate(cov_data.avatar_box_type);
                        mLeftName.handleVipInfo(cov_data.vipInfo, nameDefaultColor);
                    }
                }
            });
        } else if (isRightLayout()) {
            ConversationLaunch launch = context.getLaunch();
            // The right side always shows launch.rightUser, whatever user id the message carries.
            decorateUser(mRightHead, mRightSex, mRightName, launch.rightUser.userHead, Integer.toString(launch.rightUser.userSex), launch.rightUser.userName);
            SafeUtils.run(new Runnable() {
                @Override
                public void run() {
                    ConversationMsg.Data cov_data = data.getRealMsg().cov_data.data;
                    if (cov_data != null) {
                        mRightHead.setHeadDecorate(cov_data.avatar_box_type);
                        mRightName.handleVipInfo(cov_data.vipInfo, nameDefaultColor);
                    }
                }
            });
        } else if (isSystemLayout()) {

        }
        // The time label appears only for successful or server messages whose created_at is
        // non-empty and whose getTimeShow flag is set. A ParseException leaves timeShow null,
        // which also hides the label.
        if (data.isSuccess() || data.isServer()) {
            if (!TextUtils.isEmpty(data.getRealMsg().created_at) && data.getRealMsg().getTimeShow()) {
                String timeShow = null;
                try {
                    timeShow = transformConversationTime(DateToolKit.getDateFromUTCTime(data.getRealMsg().created_at).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(timeShow)) {
                    mMsgTime.setVisibility(View.VISIBLE);
                    mMsgTime.setText(timeShow);
                    mMsgTime.setBackgroundResource(R.drawable.drawable_common_c1c1c1_5dp);
                } else {
                    mMsgTime.setVisibility(View.GONE);
                }
            } else {
                mMsgTime.setVisibility(View.GONE);
            }
        } else {
            mMsgTime.setVisibility(View.GONE);
        }
        // Any holder that is not left-type, including system-type, uses the right-side spinner
        // here and the right-side resend button below.
        if (data.isLoading()) {
            if (isLeftLayout()) {
                mLeftLoading.setVisibility(View.VISIBLE);
                mRightLoading.setVisibility(View.GONE);
            } else {
                mRightLoading.setVisibility(View.VISIBLE);
                mLeftLoading.setVisibility(View.GONE);
            }
        } else {
            mLeftLoading.setVisibility(View.GONE);
            mRightLoading.setVisibility(View.GONE);
        }
        // Errors show the resend button; the error icons are not touched here, so they stay GONE
        // as the side switches left them.
        if (data.isError()) {
            if (isLeftLayout()) {
                mLeftResend.setVisibility(View.VISIBLE);
                mRightResend.setVisibility(View.GONE);
            } else {
                mRightResend.setVisibility(View.VISIBLE);
                mLeftResend.setVisibility(View.GONE);
            }
        } else {
            mLeftResend.setVisibility(View.GONE);
            mRightResend.setVisibility(View.GONE);
        }
        // Called last so the subclass sees the base state already applied and can adjust it.
        onBindData(data);
    }

    /**
     * An empty head URL shows the default avatar resource; otherwise the image is loaded into the
     * decorated view's inner image. Any exception is printed and swallowed, so the rest of
     * bindData still runs.
     */
    private void decorateUser(HeadDecorView headView, ImageView sexView, TextView nameView, String head, String sex, String name) {
        try {
            if (TextUtils.isEmpty(head)) {
                headView.setImageResource(AppDecorateKt.getDefaultUserHead());
            } else {
                ImageLoader.loadByHead(headView.getContext(), head, headView.getRealHeadImage());
            }
            nameView.setText(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called at the end of every bindData with the same wrapper.
     */
    protected abstract void onBindData(ConversationMsgWrapper data);

    /**
     * Called once from the base constructor with the visible side's container, which the subclass
     * fills with its own views.
     */
    protected abstract void onViewInit(ViewGroup root);

    /**
     * The three lifecycle hooks are abstract and nothing in this class calls them; each subclass
     * decides what to do in them.
     */
    public abstract void onAttached();

    public abstract void onDetached();

    public abstract void onRecycled();

    @Override
    public void onClick(View v) {
        ConversationContext context = ConversationContext.turn(mContext);
        boolean isCanForward = true;
        if (context != null && context.getLaunch().isFeedBack()) {
            isCanForward = false;
        }
        if (ProjectConfig.EXCLUDE_USERID.contains(msgWrapper.getRealMsg().getMsgUserId())) {
            isCanForward = false;
        }
        if (v.getId() == R.id.conversation_left_resend) {
            ConversationContext.invoke(mContext, conversation -> {
                conversation.notifyResendMessage(msgWrapper);
            });
        } else if (v.getId() == R.id.conversation_right_resend) {
            ConversationContext.invoke(mContext, conversation -> {
                conversation.notifyResendMessage(msgWrapper);
            });
        } else if (v.getId() == R.id.conversation_left_head) {
            if (isCanForward) {
                RouterService.toProfileActivity(mContext, msgWrapper.getRealMsg().getMsgUserId());
            }
        } else if (v.getId() == R.id.conversation_right_head) {
            if (isCanForward) {
                RouterService.toProfileActivity(mContext, msgWrapper.getRealMsg().getMsgUserId());
            }
        }
    }

    protected ConversationMsgWrapper getMsgWrapper() {
        return msgWrapper;
    }

    protected TextView getSystemMsg() {
        return mSystemText;
    }

    /**
     * 格式化成对话的时间
     */
    public String transformConversationTime(long time) {
        if (DateUtils.isToday(time)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(new Date(time));
        } else if (isYesterday(new Date(time))) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return MessageUtils.getString(R.string.string_conversation_yesterday) + " " + sdf.format(new Date(time));
        } else {
            Calendar now = Calendar.getInstance();
            now.setTime(new Date(System.currentTimeMillis()));
            Calendar current = Calendar.getInstance();
            current.setTime(new Date(time));
            SimpleDateFormat sdf = null;
            if (current.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                if (current.get(Calendar.WEEK_OF_YEAR) == now.get(Calendar.WEEK_OF_YEAR)
                        && Math.abs(now.getTimeInMillis() - time) < DateUtils.WEEK_IN_MILLIS) {
                    sdf = new SimpleDateFormat("E HH:mm", Locale.getDefault());
                } else {
                    sdf = new SimpleDateFormat("M-d HH:mm", Locale.getDefault());
                }
            } else {
                sdf = new SimpleDateFormat("yyyy-M-d HH:mm", Locale.getDefault());
            }
            return sdf.format(new Date(time));
        }
    }

    /**
     * Adds 24 hours and asks whether that instant falls today; for example 22:00 yesterday plus a
     * day is 22:00 today, so the result is true.
     */
    private boolean isYesterday(Date date) {
        return DateUtils.isToday(date.getTime() + 1000 * 60 * 60 * 24);
    }

    protected Context getContext() {
        return mContext;
    }
}
