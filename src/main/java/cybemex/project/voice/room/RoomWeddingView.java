package cybemex.project.voice.room;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.R;
import com.garteria.Environment;
import com.garteria.PicassoUtils;
import com.garteria.StorageToolKit;
import com.garteria.StreamToolKit;
import com.garteria.ThreadToolKit;
import com.garteria.ToastToolKit;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.effect.EffectsTaskFactory;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.floatwindow.util.DensityUtil;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.couple.MarryInfo;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.ShareActivity;
import com.cybemex.lib_share.ShareProvider;
import com.cybemex.lib_share.bean.ShareData;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.cybemex.lib_voice_engine.GmeEngineManager;
import com.orhanobut.logger.Logger;
import com.mirezo.action.Destroyable;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cybemex.project.AppDecorateKt;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.handler.VoiceServerMessageHandler;
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;

/**
 * Implements Destroyable so an owner can tear the overlay down explicitly; onDetachedFromWindow
 * calls the same destroy, so teardown also happens when the view leaves the window.
 */
public class RoomWeddingView extends FrameLayout implements Destroyable {
    private ConstraintLayout mContainer;
    private Button mAgree;
    private Button mDisAgree;
    private Button mFinish;
    private ImageView mClose;
    private ImageView mShare;
    private View mSenderBg;
    private TextView mCount;
    private TextView mSenderAgree;
    private ImageView mSenderAgreeAnim;
    private View mReceiverBg;
    private TextView mReceiverAgree;
    private ImageView mReceiverAgreeAnim;
    private GmeEngineManager gmeEngineManager;
    /**
     * Resumed at the start of each initPropose and initWedding, and released when the countdown
     * reaches zero, on an end-wedding message and in destroy; socket callbacks that touch the
     * views post their work through it.
     */
    private SafeHandler mSafeHandler = new SafeHandler();
    /**
     * Seconds remaining in the current stage, derived from the server's duration and timestamps in
     * mMarryInfo; mCountDownRunnable lowers it by one per tick.
     */
    private int mCountDownTime;
    /**
     * Set true only when initWedding passes its checks, and false again in initPropose and finish;
     * handleIdo and handleBeWitness ignore their messages while it is false.
     */
    private boolean mInWedding;
    /**
     * Current propose or wedding state; replaced whenever a propose, wedding or restore message
     * parses, and read by isProposer and isProposee to decide which side a user id belongs to.
     */
    private MarryInfo mMarryInfo;
    private static final String TAG = "RoomWeddingView";
    private AnimationDrawable mAnimationSenderDrawable;
    private AnimationDrawable mAnimationReceiverDrawable;
    private AnimationDrawable mAnimationSenderDrawableButton;
    private AnimationDrawable mAnimationReceiverDrawableButton;

    /**
     * Eight witness slots, filled by list index in updateWitness; while a slot is still empty its
     * click asks the server to make the current user a witness.
     */
    private CircleImageView mSomeOne, mSomeTwo, mSomeThree, mSomeFour, mSomeFive, mSomeSix, mSomeSeven, mSomeEight;
    private TextView mSomeOneName, mSomeTwoName, mSomeThreeName, mSomeFourName, mSomeFiveName, mSomeSixName, mSomeSevenName, mSomeEightName;
    private TextView mTvSomeTitle;
    //见证人最多显示八个
    private int mCoupleUserCount = 0;


    /**
     * gift_type values that getRingRes maps to ring images.
     */
    public static final String COUPLE_DIM_RING = "dim_ring_wedding";
    public static final String COUPLE_RING = "ring_wedding";
    /**
     * step values that decide whether initMarry and handleRestoreRoom open the propose or the
     * wedding stage.
     */
    public static final String COUPLE_IN_PROPOSE = "propose";
    public static final String COUPLE_IN_WEDDING = "wedding";

    public RoomWeddingView(Context context) {
        this(context, null);
    }

    public RoomWeddingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomWeddingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registering here means the view receives socket events from construction until destroy
        // unregisters the same handler instance.
        VoiceServerMessageHandler.getInstance().registerUIHandler(mMessageHandler);
    }

    public void setGmeEngineManager(GmeEngineManager gmeEngineManager) {
        this.gmeEngineManager = gmeEngineManager;
    }

    /**
     * Restores the stage from the stored marry info without the entrance animation; a step other
     * than "wedding" or "propose", or no stored info, leaves the overlay untouched.
     */
    public void initMarry() {
        mMarryInfo = VoiceRoomDataSourceManager.getInstance().getMarryInfo();
        if (mMarryInfo != null) {
            if (mMarryInfo.step.equals(COUPLE_IN_WEDDING)) {
                initWedding(false);
            } else if (mMarryInfo.step.equals(COUPLE_IN_PROPOSE)) {
                initPropose(false);
            }
        }
    }

    public void initPropose(boolean flag) {
        mSafeHandler.resume();
        // Durations and timestamps are divided by 1000, so the result is whole seconds, truncated.
        // For example, propose_duration 60000 with now - propose_time of 15500 gives 44500 / 1000
        // = 44 seconds.
        mCountDownTime = (mMarryInfo.propose_duration - (int) (mMarryInfo.now - mMarryInfo.propose_time)) / 1000;
        Logger.d(TAG, "propose time left " + mCountDownTime);
        // Only the proposee gets the propose dialog, and only with more than two seconds left; at
        // exactly 2 seconds left nothing is shown and the flag stays unchanged.
        if (mMarryInfo.proposer != null && (isProposee(GlobalUserState.getGlobalState().getUserId())) && mCountDownTime > 2) {
            initProposeView();
            if (flag) {
                startAnimation();
            }
            initProposeListener();
            startCountDown();
            mInWedding = false;
        }
    }


    /**
     * Clears every child of this FrameLayout, including ring views that displayWeddingRing added
     * earlier.
     */
    private void initProposeView() {
        removeAllViews();
    }

    /**
     * Grows the container from half to full size over 500 ms while fading it in over 1000 ms; it
     * does nothing when mContainer has not been set.
     */
    private void startAnimation() {
        if (mContainer != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(mContainer, "scaleX", new float[]{0.5f, 1.0f});
            objectAnimator1.setDuration(500);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mContainer, "scaleY", new float[]{0.5f, 1.0f});
            objectAnimator2.setDuration(500);
            ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(mContainer, "alpha", new float[]{0.0f, 1.0f});
            objectAnimator3.setDuration(1000);
            animatorSet.playTogether(objectAnimator1, objectAnimator2, objectAnimator3);
            animatorSet.start();
        }
    }


    private void initProposeListener() {
        mContainer.setOnClickListener(null);
        // Both answers send the result to the server and close the dialog at once; the outcome
        // comes back to every client through handleProposeResult.
        mAgree.setOnClickListener(v -> {
            RoomSocketEngineHelper.setProposeResult(true);
            removeAllViews();
        });
        mDisAgree.setOnClickListener(v -> {
            RoomSocketEngineHelper.setProposeResult(false);
            removeAllViews();
        });
    }

    public void initWedding(boolean flag) {
        mSafeHandler.resume();
        // Same seconds-left formula as initPropose, using the wedding fields instead.
        mCountDownTime = (mMarryInfo.wedding_duration - (int) (mMarryInfo.now - mMarryInfo.wedding_time)) / 1000;
        Logger.d(TAG, "wedding time left" + mCountDownTime);
        // Unlike the propose stage, any user in the room gets the wedding view, as long as both
        // partners are present and more than two seconds remain.
        if (mMarryInfo.proposer != null && mMarryInfo.proposee != null && mCountDownTime > 2) {
            initWeddingView();
            if (flag) {
                startAnimation();
            }
            initWeddingListener();
            startCountDown();
            updateWitnesses(mMarryInfo.witnesses);
            updateIdoStatus(mMarryInfo.proposer.id, mMarryInfo.proposer.I_do, mMarryInfo.proposer.I_do && mMarryInfo.proposee.I_do, false);
            updateIdoStatus(mMarryInfo.proposee.id, mMarryInfo.proposee.I_do, mMarryInfo.proposer.I_do && mMarryInfo.proposee.I_do, false);
            // playWeddingMarch starts the music only on the proposer's device.
            playWeddingMarch();
            mInWedding = true;
        }
    }

    private void initWeddingView() {
        removeAllViews();
    }

    private void initWeddingListener() {
        mContainer.setOnClickListener(null);
        if (isProposer(GlobalUserState.getGlobalState().getUserId())) {
            if (!mMarryInfo.proposer.I_do) {
                Logger.d(TAG, "isProposer");
                mSenderAgree.setOnClickListener(v -> RoomSocketEngineHelper.iDo());
            }
        }
        if (isProposee(GlobalUserState.getGlobalState().getUserId())) {
            if (!mMarryInfo.proposee.I_do) {
                Logger.d(TAG, "isProposee");
                mReceiverAgree.setOnClickListener(v -> RoomSocketEngineHelper.iDo());
            }
        }
        // All eight slots start with the same request; updateWitness removes the listener once a
        // slot holds a witness, so only empty slots stay clickable. The server's reply message is
        // shown as a toast.
        mSomeOne.setOnClickListener(v -> {
            RoomSocketEngineHelper.beWitness(null, (code, message) -> {
                ToastToolKit.showShort(message);
            });
        });
        mSomeThree.setOnClickListener(v -> {
            RoomSocketEngineHelper.beWitness(null, (code, message) -> {
                ToastToolKit.showShort(message);
            });
        });
        mSomeTwo.setOnClickListener(v -> {
            RoomSocketEngineHelper.beWitness(null, (code, message) -> {
                ToastToolKit.showShort(message);
            });
        });
        mSomeFour.setOnClickListener(v -> {
            RoomSocketEngineHelper.beWitness(null, (code, message) -> {
                ToastToolKit.showShort(message);
            });
        });
        mSomeFive.setOnClickListener(v -> {
            RoomSocketEngineHelper.beWitness(null, (code, message) -> {
                ToastToolKit.showShort(message);
            });
        });
        mSomeSix.setOnClickListener(v -> {
            RoomSocketEngineHelper.beWitness(null, (code, message) -> {
                ToastToolKit.showShort(message);
            });
        });
        mSomeSeven.setOnClickListener(v -> {
            RoomSocketEngineHelper.beWitness(null, (code, message) -> {
                ToastToolKit.showShort(message);
            });
        });
        mSomeEight.setOnClickListener(v -> {
            RoomSocketEngineHelper.beWitness(null, (code, message) -> {
                ToastToolKit.showShort(message);
            });
        });
        // Only a partner can end the wedding; this sends the end request and stops local music,
        // while the overlay itself is removed by handleEndWedding or by the countdown.
        mFinish.setOnClickListener(v -> {
            if (isProposee(GlobalUserState.getGlobalState().getUserId()) || isProposer(GlobalUserState.getGlobalState().getUserId())) {
                RoomSocketEngineHelper.endWedding();
                stopWeddingMarch();
            }
        });
        // finish also clears the shared marry info, so after closing, initMarry on this client
        // finds nothing to restore.
        mClose.setOnClickListener(v -> {
            finish();
        });
        // Hides the countdown, close and share controls and the empty witness slots so the
        // snapshot shows only the ceremony. The bitmap is stored under from_weeding before
        // ShareActivity is launched. The finally block restores the controls even when capture or
        // launch throws.
        mShare.setOnClickListener(view -> {
            try {
                mCount.setVisibility(View.GONE);
                mClose.setVisibility(View.GONE);
                mShare.setVisibility(View.GONE);
                hideShareCoupleEmpty();
                ShareData shareData = new ShareData();
                shareData.setShareType(ShareProvider.share_img);
                shareData.setType(ShareProvider.from_weeding);
                shareData.setPreview(true);
                shareData.setToken(GlobalUserState.getGlobalState().getToken());
                shareData.setLink(MainApplication.get().getShareUrl() + "&uid=" + GlobalUserState.getGlobalState().getUserUid());
                ShareProvider.store(ShareProvider.from_weeding, createBitmap(this));
                ShareActivity.Launch(getContext(), shareData.wedding());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mCount.setVisibility(View.VISIBLE);
                mClose.setVisibility(View.VISIBLE);
                mShare.setVisibility(View.VISIBLE);
                // Makes every witness slot visible again, including slots that were visible before
                // the share only because they were empty and clickable.
                resetCoupleList();
            }
        });
    }

    /**
     * uid selects the side to update, and ido false changes neither side. dir true marks a live
     * event: it plays that side's frame animation and flies the ring across, while false only sets
     * the ring image. canFinish can show the finish button but never hides it.
     */
    private void updateIdoStatus(String uid, boolean ido, boolean canFinish, boolean dir) {
        if (isProposer(uid) && ido) {
            if (mSenderAgree != null) {
                mSenderAgree.setBackgroundResource(R.drawable.ic_btn_cp_press);
                if (dir) {
                    mSenderAgreeAnim.setImageDrawable(mAnimationSenderDrawable);
                    mAnimationSenderDrawable.start();
                }
                // Removing the listener prevents the same partner from sending iDo again after
                // agreement is recorded.
                mSenderAgree.setOnClickListener(null);
                displayWeddingRing(uid, dir);
                if (mAnimationSenderDrawableButton != null && mAnimationSenderDrawableButton.isRunning()) {
                    mAnimationSenderDrawableButton.stop();
                    mSenderBg.setBackground(null);
                }
            }
        }
        if (isProposee(uid) && ido) {
            if (mReceiverAgree != null) {
                mReceiverAgree.setBackgroundResource(R.drawable.ic_btn_cp_press);
                if (dir) {
                    mReceiverAgreeAnim.setImageDrawable(mAnimationReceiverDrawable);
                    mAnimationReceiverDrawable.start();
                }
                mReceiverAgree.setOnClickListener(null);
                displayWeddingRing(uid, dir);
                if (mAnimationReceiverDrawableButton != null && mAnimationReceiverDrawableButton.isRunning()) {
                    mAnimationReceiverDrawableButton.stop();
                    mReceiverBg.setBackground(null);
                }
            }
        }
        if (canFinish)
            mFinish.setVisibility(View.VISIBLE);
    }

    /**
     * A null list leaves both the slots and mCoupleUserCount unchanged.
     */
    private void updateWitnesses(List<MarryInfo.CoupleUser> coupleUser) {
        if (coupleUser == null)
            return;
        // Counts the whole list, even past eight; updateWitness drops indexes above 7 through its
        // default branch.
        mCoupleUserCount = coupleUser.size();
        for (int index = 0; index < coupleUser.size(); index++) {
            updateWitness(index, coupleUser.get(index));
        }
    }

    /**
     * Index 0 fills mSomeOne, index 1 mSomeTwo and so on up to index 7 and mSomeEight; avatars
     * load at 50 dp square with the default head as fallback, and the slot loses its
     * witness-request click.
     */
    private void updateWitness(int index, MarryInfo.CoupleUser coupleUser) {
        switch (index) {
            case 0:
                if (mSomeOne != null && mSomeOneName != null) {
                    mSomeOne.setOnClickListener(null);
                    PicassoUtils.loadImageByDefaultBySize(getContext(), coupleUser.avatar, mSomeOne, DensityUtil.dip2px(getContext(), 50), DensityUtil.dip2px(getContext(), 50), AppDecorateKt.getDefaultUserHead());
                    mSomeOneName.setText(coupleUser.name);
                }
                break;
            case 1:
                if (mSomeTwo != null && mSomeTwoName != null) {
                    mSomeTwo.setOnClickListener(null);
                    PicassoUtils.loadImageByDefaultBySize(getContext(), coupleUser.avatar, mSomeTwo, DensityUtil.dip2px(getContext(), 50), DensityUtil.dip2px(getContext(), 50), AppDecorateKt.getDefaultUserHead());
                    mSomeTwoName.setText(coupleUser.name);
                }
                break;
            case 2:
                if (mSomeThree != null && mSomeThreeName != null) {
                    mSomeThree.setOnClickListener(null);
                    PicassoUtils.loadImageByDefaultBySize(getContext(), coupleUser.avatar, mSomeThree, DensityUtil.dip2px(getContext(), 50), DensityUtil.dip2px(getContext(), 50), AppDecorateKt.getDefaultUserHead());
                    mSomeThreeName.setText(coupleUser.name);
                }
                break;
            case 3:
                if (mSomeFour != null && mSomeFourName != null) {
                    mSomeFour.setOnClickListener(null);
                    PicassoUtils.loadImageByDefaultBySize(getContext(), coupleUser.avatar, mSomeFour, DensityUtil.dip2px(getContext(), 50), DensityUtil.dip2px(getContext(), 50), AppDecorateKt.getDefaultUserHead());
                    mSomeFourName.setText(coupleUser.name);
                }
                break;
            case 4:
                if (mSomeFive != null && mSomeFiveName != null) {
                    mSomeFive.setOnClickListener(null);
                    PicassoUtils.loadImageByDefaultBySize(getContext(), coupleUser.avatar, mSomeFive, DensityUtil.dip2px(getContext(), 50), DensityUtil.dip2px(getContext(), 50), AppDecorateKt.getDefaultUserHead());
                    mSomeFiveName.setText(coupleUser.name);
                }
                break;
            case 5:
                if (mSomeSix != null && mSomeSixName != null) {
                    mSomeSix.setOnClickListener(null);
                    PicassoUtils.loadImageByDefaultBySize(getContext(), coupleUser.avatar, mSomeSix, DensityUtil.dip2px(getContext(), 50), DensityUtil.dip2px(getContext(), 50), AppDecorateKt.getDefaultUserHead());
                    mSomeSixName.setText(coupleUser.name);
                }
                break;
            case 6:
                if (mSomeSeven != null && mSomeSevenName != null) {
                    mSomeSeven.setOnClickListener(null);
                    PicassoUtils.loadImageByDefaultBySize(getContext(), coupleUser.avatar, mSomeSeven, DensityUtil.dip2px(getContext(), 50), DensityUtil.dip2px(getContext(), 50), AppDecorateKt.getDefaultUserHead());
                    mSomeSevenName.setText(coupleUser.name);
                }
                break;
            case 7:
                if (mSomeEight != null && mSomeEightName != null) {
                    mSomeEight.setOnClickListener(null);
                    PicassoUtils.loadImageByDefaultBySize(getContext(), coupleUser.avatar, mSomeEight, DensityUtil.dip2px(getContext(), 50), DensityUtil.dip2px(getContext(), 50), AppDecorateKt.getDefaultUserHead());
                    mSomeEightName.setText(coupleUser.name);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Slot n, counting from one, stays visible only when mCoupleUserCount is at least n; for
     * example, a count of 3 keeps slots one to three and hides four to eight. INVISIBLE keeps the
     * layout size unchanged, and the title is hidden only when there are no witnesses.
     */
    private void hideShareCoupleEmpty() {
        if (mCoupleUserCount == 0) {
            mTvSomeTitle.setVisibility(View.INVISIBLE);
        }
        mSomeOne.setVisibility(mCoupleUserCount > 0 ? View.VISIBLE : View.INVISIBLE);
        mSomeOneName.setVisibility(mCoupleUserCount > 0 ? View.VISIBLE : View.INVISIBLE);
        mSomeTwo.setVisibility(mCoupleUserCount > 1 ? View.VISIBLE : View.INVISIBLE);
        mSomeTwoName.setVisibility(mCoupleUserCount > 1 ? View.VISIBLE : View.INVISIBLE);
        mSomeThree.setVisibility(mCoupleUserCount > 2 ? View.VISIBLE : View.INVISIBLE);
        mSomeThreeName.setVisibility(mCoupleUserCount > 2 ? View.VISIBLE : View.INVISIBLE);
        mSomeFour.setVisibility(mCoupleUserCount > 3 ? View.VISIBLE : View.INVISIBLE);
        mSomeFourName.setVisibility(mCoupleUserCount > 3 ? View.VISIBLE : View.INVISIBLE);
        mSomeFive.setVisibility(mCoupleUserCount > 4 ? View.VISIBLE : View.INVISIBLE);
        mSomeFiveName.setVisibility(mCoupleUserCount > 4 ? View.VISIBLE : View.INVISIBLE);
        mSomeSix.setVisibility(mCoupleUserCount > 5 ? View.VISIBLE : View.INVISIBLE);
        mSomeSixName.setVisibility(mCoupleUserCount > 5 ? View.VISIBLE : View.INVISIBLE);
        mSomeSeven.setVisibility(mCoupleUserCount > 6 ? View.VISIBLE : View.INVISIBLE);
        mSomeSevenName.setVisibility(mCoupleUserCount > 6 ? View.VISIBLE : View.INVISIBLE);
        mSomeEight.setVisibility(mCoupleUserCount > 7 ? View.VISIBLE : View.INVISIBLE);
        mSomeEightName.setVisibility(mCoupleUserCount > 7 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The eighth name is checked before the loop below makes it visible, because afterwards the
     * test would always fail; it is invisible whenever fewer than eight witnesses were shown,
     * which covers the zero case where the title was hidden.
     */
    private void resetCoupleList() {
        if (mSomeEightName.getVisibility() == View.INVISIBLE) {
            mTvSomeTitle.setVisibility(View.VISIBLE);
        }
        mSomeOne.setVisibility(View.VISIBLE);
        mSomeOneName.setVisibility(View.VISIBLE);
        mSomeTwo.setVisibility(View.VISIBLE);
        mSomeTwoName.setVisibility(View.VISIBLE);
        mSomeThree.setVisibility(View.VISIBLE);
        mSomeThreeName.setVisibility(View.VISIBLE);
        mSomeFour.setVisibility(View.VISIBLE);
        mSomeFourName.setVisibility(View.VISIBLE);
        mSomeFive.setVisibility(View.VISIBLE);
        mSomeFiveName.setVisibility(View.VISIBLE);
        mSomeSix.setVisibility(View.VISIBLE);
        mSomeSixName.setVisibility(View.VISIBLE);
        mSomeSeven.setVisibility(View.VISIBLE);
        mSomeSevenName.setVisibility(View.VISIBLE);
        mSomeEight.setVisibility(View.VISIBLE);
        mSomeEightName.setVisibility(View.VISIBLE);
    }

    private void startCountDown() {
    }

    /**
     * Music plays only on the proposer's device.
     */
    private void playWeddingMarch() {
        if (isProposer(GlobalUserState.getGlobalState().getUserId())) {
            playWeddingMusic();
        }
    }

    /**
     * Runs on either partner's device and also at countdown end or an end message, whether or not
     * music was started here.
     */
    private void stopWeddingMarch() {
        stopWeddingMusic();
    }

    /**
     * The ring image depends on gift_type and on which partner agreed. With dir true the ring
     * flies along a curve from that partner's image to the other one over 2000 ms. With dir false
     * the ring is set on the other partner's image at once, so the proposer's ring appears on the
     * receiver side and the reverse.
     */
    private void displayWeddingRing(String uid, boolean dir) {
        if (mSenderAgreeAnim == null || mReceiverAgreeAnim == null) return;
        int resId = getRingRes(uid);
        // A resource id of 0 from getRingRes means an unknown gift type or a user who is neither
        // partner, and nothing is shown.
        if (resId == 0) return;
        float[] fromPoint = new float[2];
        float[] toPoint = new float[2];
        float[] ctrlPoint1 = new float[2];
        float[] ctrlPoint2 = new float[2];
        if (dir) {
            int[] senderLoc = new int[2];
            mSenderAgreeAnim.getLocationOnScreen(senderLoc);
            float startX = senderLoc[0];
            float startY = senderLoc[1];
            int[] receiverLoc = new int[2];
            mReceiverAgreeAnim.getLocationOnScreen(receiverLoc);
            float endX = receiverLoc[0];
            float endY = receiverLoc[1];
            // unit is a quarter of the horizontal distance, and both control points sit one unit
            // inward and three units lower, since screen y grows downward. For example, startX 100
            // and endX 500 give unit 100 and control points (200, startY + 300) and (400, endY +
            // 300), so the path dips between the two images.
            float unit = (endX - startX) / 4;
            PointF[] target = new PointF[4];
            if (isProposer(uid)) {
                target[0] = new PointF(startX, startY);
                target[3] = new PointF(endX, endY);
                target[1] = new PointF(startX + unit, startY + unit * 3);
                target[2] = new PointF(endX - unit, endY + unit * 3);
            } else if (isProposee(uid)) {
                target[0] = new PointF(endX, endY);
                target[3] = new PointF(startX, startY);
                target[1] = new PointF(endX - unit, endY + unit * 3);
                target[2] = new PointF(startX + unit, startY + unit * 3);
            } else {
                return;
            }
            fromPoint[0] = target[0].x;
            fromPoint[1] = target[0].y;
            ctrlPoint1[0] = target[1].x;
            ctrlPoint1[1] = target[1].y;
            ctrlPoint2[0] = target[2].x;
            ctrlPoint2[1] = target[2].y;
            toPoint[0] = target[3].x;
            toPoint[1] = target[3].y;

            PointF from = new PointF(fromPoint[0], fromPoint[1]);
            PointF to = new PointF(toPoint[0], toPoint[1]);
            PointF control1 = new PointF(ctrlPoint1[0], ctrlPoint1[1]);
            PointF control2 = new PointF(ctrlPoint2[0], ctrlPoint2[1]);
            // The flying view is square, using the sender image's width for both sides, and is
            // added to this FrameLayout before the animator starts.
            View animView = EffectsTaskFactory.INSTANCE.createAnimImageView(getContext(), resId, from, mSenderAgreeAnim.getWidth(), mSenderAgreeAnim.getWidth());
            ValueAnimator animator = EffectsTaskFactory.INSTANCE.createCurvePathAnimator(animView, control1, control2, from, to, 2000, false);
            addView(animView);
            animator.start();
        } else {
            if (isProposer(uid)) {
                mReceiverAgreeAnim.setBackgroundResource(resId);
            } else if (isProposee(uid)) {
                mSenderAgreeAnim.setBackgroundResource(resId);
            }
        }
    }

    /**
     * Proposer rings use the "_a" images and proposee rings the "_b" images, chosen by gift_type;
     * any other combination returns 0.
     */
    private int getRingRes(String uid) {
        if (isProposer(uid) && mMarryInfo != null) {
            switch (mMarryInfo.gift_type) {
                case COUPLE_DIM_RING:
                    return R.mipmap.ico_cp_ring999_a;
                case COUPLE_RING:
                    return R.mipmap.ico_cp_ring199_a;
                default:
                    break;
            }
        }
        if (isProposee(uid) && mMarryInfo != null) {
            switch (mMarryInfo.gift_type) {
                case COUPLE_DIM_RING:
                    return R.mipmap.ico_cp_ring999_b;
                case COUPLE_RING:
                    return R.mipmap.ico_cp_ring199_b;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * Returns false for an empty id or when no proposer is known, so callers can pass server ids
     * without checking them first.
     */
    private boolean isProposer(String userId) {
        if (!TextUtils.isEmpty(userId) && mMarryInfo != null && mMarryInfo.proposer != null && userId.equals(mMarryInfo.proposer.id)) {
            return true;
        }
        return false;
    }

    private boolean isProposee(String userId) {
        if (!TextUtils.isEmpty(userId) && mMarryInfo != null && mMarryInfo.proposee != null && userId.equals(mMarryInfo.proposee.id)) {
            return true;
        }
        return false;
    }

    /**
     * Each tick lowers the seconds by one and reposts itself 1000 ms later. At zero it stops the
     * music, clears the overlay and releases the handler instead of reposting. The remaining
     * seconds are formatted through a string resource.
     */
    private Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            mCountDownTime--;
            if (mCountDownTime <= 0) {
                stopWeddingMarch();
                finish();
                mSafeHandler.release();
            } else {
                if (mCount != null) {
                    mCount.setText(MessageUtils.getString(R.string.couple_string_propose_counting, mCountDownTime));
                }
                mSafeHandler.postDelaySafely(this, 1000);
            }
        }
    };

    /**
     * Clears the views, the wedding flag, the shared marry info and the button animations; it does
     * not stop music or release mSafeHandler, which callers ending the ceremony do themselves.
     */
    private void finish() {
        removeAllViews();
        mInWedding = false;
        VoiceRoomDataSourceManager.getInstance().clearMarryInfo();
        if (mAnimationSenderDrawableButton != null && mAnimationSenderDrawableButton.isRunning()) {
            mAnimationSenderDrawableButton.stop();
        }
        if (mAnimationReceiverDrawableButton != null && mAnimationReceiverDrawableButton.isRunning()) {
            mAnimationReceiverDrawableButton.stop();
        }
    }

    /**
     * Detaching runs destroy, so a removed view stops receiving socket messages.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    @Override
    public void destroy() {
        finish();
        mSafeHandler.release();
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(mMessageHandler);
    }

    /**
     * handleIdo and handleBeWitness post their view updates through mSafeHandler, while the other
     * callbacks call into the view directly.
     */
    private AbstractSocketMessageHandler mMessageHandler = new AbstractSocketMessageHandler() {
        @Override
        public void handlePropose(VoiceMessageBean voiceMessage) {
            // A null result means the payload did not parse. Every client stores a valid proposal,
            // but only the proposee's client opens the dialog, with its entrance animation.
            MarryInfo info = GsonHelper.parseJsonToBean(voiceMessage.payload.toString(), MarryInfo.class);
            if (info != null) {
                VoiceRoomDataSourceManager.getInstance().updateMarryInfo(info);
                mMarryInfo = info;
                if (info.proposee != null && info.proposee.id.equals(GlobalUserState.getGlobalState().getUserId())) {
                    initPropose(true);
                }
            }
        }

        @Override
        public void handleProposeResult(VoiceMessageBean voiceMessage) {
            // optBoolean returns false for a missing key, so a payload without "accept" is treated
            // as a rejection. Only the proposer sees the rejection toast, but every client clears
            // the stored marry info.
            boolean accept = voiceMessage.payload.optBoolean("accept");
            if (!accept) {
                if (isProposer(GlobalUserState.getGlobalState().getUserId())) {
                    ToastToolKit.showShort(R.string.couple_propose_disagree);
                }
            }
            if (!accept) {
                VoiceRoomDataSourceManager.getInstance().clearMarryInfo();
            }
        }

        @Override
        public void handleWedding(VoiceMessageBean voiceMessage) {
            // Every client stores the wedding and opens it with the entrance animation;
            // initWedding still applies its own partner and time checks.
            MarryInfo info = GsonHelper.parseJsonToBean(voiceMessage.payload.toString(), MarryInfo.class);
            if (info != null) {
                VoiceRoomDataSourceManager.getInstance().updateMarryInfo(info);
                mMarryInfo = info;
                initWedding(true);
            }
        }

        @Override
        public void handleIdo(VoiceMessageBean voiceMessage) {
            // A missing "id" gives an empty string that matches neither partner, so only canFinish
            // takes effect; dir true makes the update animated.
            if (mInWedding) {
                String id = voiceMessage.payload.optString("id");
                boolean canFinish = voiceMessage.payload.optBoolean("can_finish");
                mSafeHandler.postSafely(() -> updateIdoStatus(id, true, canFinish, true));
            }
        }

        @Override
        public void handleEndWedding(VoiceMessageBean voiceMessage) {
            // Same teardown as the countdown reaching zero.
            stopWeddingMarch();
            finish();
            mSafeHandler.release();
        }

        @Override
        public void handleBeWitness(VoiceMessageBean voiceMessage) {
            // The payload is parsed as a MarryInfo only for its witness list, so mMarryInfo and
            // the stored data are not replaced here.
            if (mInWedding) {
                MarryInfo info = GsonHelper.parseJsonToBean(voiceMessage.payload.toString(), MarryInfo.class);
                if (info != null) {
                    mSafeHandler.postSafely(() -> updateWitnesses(info.witnesses));
                }
            }
        }

        @Override
        public void destroy() {

        }

        @Override
        public void handleRestoreRoom(VoiceMessageBean voiceMessage) {
            // The restored state sits under the merry field, and it is chosen and opened the same
            // way as in initMarry, without the entrance animation.
            RestoreResult restoreResult = GsonHelper.getGson().fromJson(voiceMessage.payload.toString(), RestoreResult.class);
            if (restoreResult.merry != null) {
                VoiceRoomDataSourceManager.getInstance().updateMarryInfo(restoreResult.merry);
                mMarryInfo = restoreResult.merry;
                if (restoreResult.merry.step.equals(COUPLE_IN_WEDDING)) {
                    initWedding(false);
                } else if (restoreResult.merry.step.equals(COUPLE_IN_PROPOSE)) {
                    initPropose(false);
                }
            }
        }
    };

    /**
     * True only while a wedding view is active on this client.
     */
    public boolean isWedding() {
        return mInWedding;
    }

    /**
     * Captures the view at its current size; Bitmap.createBitmap throws IllegalArgumentException
     * for a zero width or height, which the share listener's catch absorbs.
     */
    public Bitmap createBitmap(View v) {
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.draw(c);
        return bmp;
    }

    private void playWeddingMusic() {
        // Without an engine, set through setGmeEngineManager, no music plays and no file is
        // written.
        if (gmeEngineManager == null) return;
        // Reading the resource and writing the file run on the worker pool, and post moves
        // playback back to this view's thread once the file is complete; FileOutputStream
        // overwrites the file on each call.
        ThreadToolKit.postIntoWorkerPool(() -> {
            try {
                // Any failure to read, write or open the file is caught and logged, so the wedding
                // continues without music.
                byte[] fileBytes = StreamToolKit.streamToBytes(cybemex.project.MainApplication.getInstance().getResources().openRawResource(1));
                String path = StorageToolKit.GetStoragePath(Environment.GetAppContext(), "orange_wolf_raw_file");
                File file = new File(path, 1 + ".mp3");
                Logger.d(TAG, "play wedding music, path is " + file.getAbsolutePath());
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(fileBytes);
                fileOutputStream.close();
                post(() -> {
                    gmeEngineManager.play(file.getAbsolutePath(), -1);
                    gmeEngineManager.changeAccompanyVolume(40);
                });
            } catch (Exception e) {
                e.printStackTrace();
                Logger.d(TAG, "error occur when startMusicCompany, error is " + e.getMessage());
            }
        });
    }

    /**
     * Closes the engine's mic and stops playback; exceptions are only logged, so callers go on to
     * finish afterwards.
     */
    private void stopWeddingMusic() {
        try {
            if (gmeEngineManager != null) {
                Logger.d(TAG, "stopWeddingMusic");
                gmeEngineManager.closeMic();
                gmeEngineManager.stop();
            }
        } catch (Exception e) {
            Logger.d(TAG, "error occur when stopWeddingMusic, error is: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
