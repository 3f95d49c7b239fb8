/*
 * Gathers the separate effect managers behind one enum singleton and exposes them through static
 * methods that callers use to refresh manifests, look up gifts, cards and emotions, fill image
 * views and emit animation events. Each manager field is created with the single INSTANCE, so
 * every static method and getter works on the same objects. Init sets up the shared manifest store
 * through EffectsMainFestManager and binds the message-decor manager's holder. Several methods
 * also read EffectsMainFestManager.aManager directly for the gift, head, mic and emotion
 * manifests. The Create methods build a CustomGiftAnimPayload wrapped in a CreateAnimationEvent,
 * and each Dispatch method emits that event through RxToolKit when the event is not null.
 */
package com.cybemex.lib_common.old.effect;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.widget.ImageView;

import com.garteria.PLog;
import com.garteria.PicassoUtils;
import com.garteria.RxToolKit;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsUtils;
import com.cybemex.lib_common.old.common.exhibition.IExhibition;
import com.cybemex.lib_common.old.common.exhibition.gift.Gift;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifest;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest;
import com.cybemex.lib_common.old.effect.entereffect.EnterEffectsManager;
import com.cybemex.lib_common.old.effect.gifts.CurveType;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnimPayload;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorManiFest;
import com.cybemex.lib_common.old.effect.like.LikeEffectsManager;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorManifest;
import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorManiFest;
import com.cybemex.lib_common.old.effect.roomheaddecor.RoomHeadDecorEffectsManager;
import com.cybemex.lib_common.old.engine.redpacketcover.RedPacketCoverEffectsManager;
import com.cybemex.lib_common.old.engine.redpacketcover.RedPacketCoverManiFest;
import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_tools.old.support.SharePreStoreUtils;
import com.mirezo.action.Action;
import com.mirezo.action.DoubleParamsAction;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * An enum with one constant gives a single process-wide holder of the managers; the static methods
 * reach them through INSTANCE rather than taking an instance.
 */
public enum EffectsManager {

    INSTANCE;

    /**
     * Tag for the PLog messages written when a one-time forced manifest wipe runs.
     */
    private static final String TAG = "EffectsManager";

    /**
     * Passed as the first argument of each SharePreStoreUtils call here, grouping the one-time
     * force-update flags read and written below.
     */
    private static final String MANIFEST_FORCE_UPDATE = "MANIFEST_FORCE_UPDATE"; //强制更新

    private static final String MANIFEST_FORCE_UPDATE_FLAG = "MANIFEST_FORCE_UPDATE_FLAG"; //强制更新

    private static final String MANIFEST_FORCE_UPDATE_FLAG_1 = "MANIFEST_FORCE_UPDATE_FLAG_1"; //强制更新

    private static final String MANIFEST_FORCE_UPDATE_FLAG_2 = "MANIFEST_FORCE_UPDATE_FLAG_2"; //强制更新

    private static final String MANIFEST_FORCE_UPDATE_FLAG_3 = "MANIFEST_FORCE_UPDATE_FLAG_3"; //强制更新

    private static final String MANIFEST_FORCE_UPDATE_FLAG_4 = "MANIFEST_FORCE_UPDATE_FLAG_4"; //强制更新

    private static final String MANIFEST_FORCE_UPDATE_FLAG_5 = "MANIFEST_FORCE_UPDATE_FLAG_5"; //强制更新

    /**
     * Set to true once RefreshGiftsManifest has wiped the cached gift manifest, its quick data and
     * its version, so that wipe happens at most once for a given stored value.
     */
    private static final String MANIFEST_FORCE_UPDATE_FLAG_6 = "MANIFEST_FORCE_UPDATE_FLAG_6"; //强制更新

    private static final String MANIFEST_FORCE_UPDATE_EMOTION_FLAG = "MANIFEST_FORCE_UPDATE_EMOTION_FLAG"; //强制更新礼物表情

    /**
     * Set to true once RefreshEmotionManiFest has removed the cached emotion manifest, so later
     * refreshes skip the removal.
     */
    private static final String MANIFEST_FORCE_UPDATE_EMOTION_FLAG1 = "MANIFEST_FORCE_UPDATE_EMOTION_FLAG1"; //强制更新礼物表情

    /**
     * The first seven managers are final and built with INSTANCE, so their getters never return
     * null and every caller sees the same object and its cached state.
     */
    private final GiftsEffectsManager mGiftsEffectsManager = new GiftsEffectsManager();

    private final HeadDecorEffectsManager mHeadDecorEffectsManager = new HeadDecorEffectsManager();

    private final MsgDecorEffectsManager mMsgDecorEffectsManager = new MsgDecorEffectsManager();

    private final EmotionEffectsManager mEmotionEffectsManager = new EmotionEffectsManager();

    private final MicDecorEffectsManager mMicDecorEffectManager = new MicDecorEffectsManager();

    private final CardDecorEffectsManager mCardDecorEffectManager = new CardDecorEffectsManager();

    private final RoomHeadDecorEffectsManager mRoomHeadDecorEffectsManager = new RoomHeadDecorEffectsManager();

    /**
     * Not final, but private to this enum and not reassigned anywhere in it, so these three also
     * stay the same objects for the life of INSTANCE.
     */
    private RedPacketCoverEffectsManager mRedPacketCoverEffectsManager = new RedPacketCoverEffectsManager();

    private EnterEffectsManager mEnterEffectsManager = new EnterEffectsManager();

    private LikeEffectsManager mLikeEffectsManager = new LikeEffectsManager();

    /**
     * The getters hand out the shared managers themselves, so state a caller changes through one
     * is also seen by the static methods here that use the same manager.
     */
    public GiftsEffectsManager getGiftsEffectsManager() {
        return mGiftsEffectsManager;
    }

    public HeadDecorEffectsManager getHeadDecorEffectsManager() {
        return mHeadDecorEffectsManager;
    }

    public MsgDecorEffectsManager getMsgDecorEffectsManager() {
        return mMsgDecorEffectsManager;
    }

    public EmotionEffectsManager getEmotionEffectsManager() {
        return mEmotionEffectsManager;
    }

    public MicDecorEffectsManager getMicDecorEffectManager() {
        return mMicDecorEffectManager;
    }

    public CardDecorEffectsManager getCardDecorEffectManager() {
        return mCardDecorEffectManager;
    }

    public RoomHeadDecorEffectsManager getRoomHeadDecorEffectsManager() {
        return mRoomHeadDecorEffectsManager;
    }

    public RedPacketCoverEffectsManager getRedPacketCoverEffectsManager() {
        return mRedPacketCoverEffectsManager;
    }

    public LikeEffectsManager getLikeEffectsManager() {
        return mLikeEffectsManager;
    }

    /**
     * Sets up the manifest store first, then binds the message-decor holder. GetMsgDecorItem and
     * GetMsgDecorInputStream go through that same manager.
     */
    public static void Init(Context context) {
        EffectsMainFestManager.Init(context);
        INSTANCE.mMsgDecorEffectsManager.bindHolder();
    }

    /**
     * On the first call, while the flag is still false, the cached emotion manifest is removed and
     * the flag is saved as true. Every call then asks the emotion manager to refresh. For example,
     * first call removes then refreshes, second call only refreshes.
     */
    public static void RefreshEmotionManiFest(Action<Integer> action) {
        try {
            if (SharePreStoreUtils.getBoolean(MANIFEST_FORCE_UPDATE,
                    MainApplication.get(),
                    MANIFEST_FORCE_UPDATE_EMOTION_FLAG1,
                    false) == false) {
                // Removal runs before the flag is saved, so if it throws, the flag stays false and
                // the next call tries the removal again.
                EffectsMainFestManager.aManager.removeEmotionManifest();
                SharePreStoreUtils.save(MANIFEST_FORCE_UPDATE, MainApplication.get(),
                        MANIFEST_FORCE_UPDATE_EMOTION_FLAG1, true);
                PLog.i(TAG, "force update emotion Manifest");
            }
        } catch (Exception e) {
            // A failure reading or writing the flag is only logged; the refresh below still runs.
            e.printStackTrace();
        }
        INSTANCE.mEmotionEffectsManager.refreshEmotionManifest(action);
    }

    public static void RefreshHeadDecorManiFest(Action<Integer> action) {
        INSTANCE.mHeadDecorEffectsManager.refreshHeadDecorManifest(action);
    }

    public static void RefreshMicDecorManiFest(Action<Integer> action) {
        INSTANCE.mMicDecorEffectManager.refreshMicDecorManifest(action);
    }

    public static void RefreshCardDecorManiFest(Action<Integer> action) {
        INSTANCE.mCardDecorEffectManager.refreshCardDecorManifest(action);
    }

    /**
     * Clears the manager's stored fetch time before refreshing. The head-decor, mic, card and
     * room-head refreshes call their manager's refresh directly with no such reset.
     */
    public static void RefreshEnterEffectManiFest(Action<Integer> action) {
        INSTANCE.mEnterEffectsManager.resetFetchTime();
        INSTANCE.mEnterEffectsManager.refreshEnterEffectManifest(action);
    }

    public static void RefreshRoomHeadDecorManiFest(Action<Integer> action) {
        INSTANCE.mRoomHeadDecorEffectsManager.refreshRoomHeadDecorManifest(action);
    }

    /**
     * Like the enter-effect refresh, resets the like manager's fetch time before asking it to
     * refresh.
     */
    public static void RefreshLikeEffectsManiFest(Action<Integer> action) {
        INSTANCE.mLikeEffectsManager.resetFetchTime();
        INSTANCE.mLikeEffectsManager.refreshLikeManifest(action);
    }

    public static void RefreshGiftsManifestForExhibition(Action<Integer> action) {
        INSTANCE.mGiftsEffectsManager.refreshGiftsManifestForExhibition(action);
    }

    /**
     * Same one-time pattern as the emotion refresh, keyed by MANIFEST_FORCE_UPDATE_FLAG_6: on the
     * first call the holder's quick data, manifest and version are all dropped before the gifts
     * manager refreshes.
     */
    public static void RefreshGiftsManifest(Action<Integer> action) {
        try {
            if (SharePreStoreUtils.getBoolean(MANIFEST_FORCE_UPDATE,
                    MainApplication.get(),
                    MANIFEST_FORCE_UPDATE_FLAG_6,
                    false) == false) {
                // All three removals run before the flag is saved. If any of them throws, the flag
                // stays false and the whole wipe repeats on the next call.
                EffectsMainFestManager.aManager.mGiftsManifestHolder.clearQuickData();
                EffectsMainFestManager.aManager.mGiftsManifestHolder.removeManifest();
                EffectsMainFestManager.aManager.mGiftsManifestHolder.removeVersion();
                SharePreStoreUtils.save(MANIFEST_FORCE_UPDATE, MainApplication.get(),
                        MANIFEST_FORCE_UPDATE_FLAG_6, true);
                PLog.i(TAG, "force update all Manifest");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the wipe ran or failed, so the caller's action always goes to the
        // gifts manager.
        INSTANCE.mGiftsEffectsManager.refreshGiftsManifest(action);
    }


    /**
     * Resets the red packet cover manager's fetch time before its refresh, as the enter-effect and
     * like refreshes do.
     */
    public static void RefreshRedPacketCoverManiFest(Action<Integer> action) {
        INSTANCE.mRedPacketCoverEffectsManager.resetFetchTime();
        INSTANCE.mRedPacketCoverEffectsManager.refreshRedPacketCoverManifest(action);
    }

    public static RedPacketCoverManiFest queryRedPacketCoverManiFest() {
        return INSTANCE.mRedPacketCoverEffectsManager.queryRedPacketCoverManiFest();
    }

    public static void RefreshMsgDecorManifest(Action<Integer> action) {
        INSTANCE.mMsgDecorEffectsManager.refreshMsgDecorManifest(action);
    }

    /**
     * Returns whatever stream the message-decor manager opens for the named file; the three
     * GetXInputStream methods differ only in which manager they ask.
     */
    public static InputStream GetMsgDecorInputStream(String fileName) {
        return INSTANCE.mMsgDecorEffectsManager.getInputStream(fileName);
    }

    public static InputStream GetEmotionInputStream(String fileName) {
        return INSTANCE.mEmotionEffectsManager.getInputStream(fileName);
    }

    public static InputStream GetEnterEffectInputStream(String fileName) {
        return INSTANCE.mEnterEffectsManager.getInputStream(fileName);
    }

    public static MsgDecorManiFest.MsgDecorManiFestItem GetMsgDecorItem(String type) {
        return INSTANCE.mMsgDecorEffectsManager.findItem(type);
    }

    public static List<GiftManifest.GiftManifestCatTypeItem> queryGiftTabList() {
        return INSTANCE.mGiftsEffectsManager.queryGiftsTabList();
    }

    /**
     * Two overloads share the name apart from case: this one takes a single-list action, and
     * QueryGiftList takes an action that also receives the tab list.
     */
    public static void queryGiftList(String giftTabType, Action<List<Gift>> action) {
        INSTANCE.mGiftsEffectsManager.queryGiftsManifest(giftTabType, action);
    }

    public static void QueryGiftList(String giftTabType, DoubleParamsAction<List<GiftManifest.GiftManifestCatTypeItem>, List<Gift>> action) {
        INSTANCE.mGiftsEffectsManager.queryGiftsManifest(giftTabType, action);
    }

    /**
     * Reads rev from the manifest currently held by the shared store, or -1 when none is loaded.
     * For example, a loaded manifest with rev 12 gives 12, and no manifest gives -1.
     */
    public static int GetGiftManifestVersion() {
        int version = -1;
        GiftManifest manifest = EffectsMainFestManager.aManager.getGiftManifest();
        if (manifest != null) {
            version = manifest.rev;
        }
        return version;
    }

    public static void QueryEmotionList(Action<List<EmotionManiFest.Emotion>> action) {
        INSTANCE.mEmotionEffectsManager.queryEmotionManifest(action);
    }

    /**
     * 加载礼物图片
     */
    public static void FillGiftImageView(String type, ImageView imageView) {
        // Clears the view to a transparent drawable first, so the view shows nothing from before
        // if the gifts manager sets no image for this type.
        imageView.setImageResource(R.drawable.drawable_bg_tranparent);
        INSTANCE.mGiftsEffectsManager.fillGiftImageView(type, imageView);
    }

    /**
     * 加载礼物图片
     */
    public static void FillGiftImageView(String type, String image, ImageView imageView) {
        // Picks one of three sources. A type known as a card or gift goes through the manifest
        // path above. Otherwise a non-empty image URL is loaded by Picasso. Otherwise the default
        // gift icon is shown. For example, an unknown type with image "" ends on ic_gift_default.
        if (SupportThisType(type)) {
            FillGiftImageView(type, imageView);
        } else if (!TextUtils.isEmpty(image)) {
            PicassoUtils.loadImage(imageView.getContext(), image, imageView);
        } else {
            imageView.setImageResource(R.drawable.ic_gift_default);
        }
    }

    public static String GetCardNameByType(String type) {
        return CardUtils.getCardName(type);
    }

    public static String GetGiftNameByType(String type) {
        return INSTANCE.mGiftsEffectsManager.getGiftName(type);
    }

    public static int GetGiftPopular(String type) {
        return INSTANCE.mGiftsEffectsManager.getGiftPopular(type);
    }

    /**
     * Adds a plus sign for zero and positive values; negatives already carry their minus. For
     * example, 5 gives "+5", 0 gives "+0" and -3 gives "-3".
     */
    public static String FormatGiftPopular(int popular) {
        if (popular >= 0) {
            return "+" + popular;
        } else {
            return "" + popular;
        }
    }

    public static int GetGiftDimCost(String type) {
        return INSTANCE.mGiftsEffectsManager.getGiftDimCost(type);
    }

    public static int GetGiftPriority(String type) {
        return INSTANCE.mGiftsEffectsManager.getGiftPriority(type);
    }

    public static GiftManifestItem getGiftManifestItem(String type) {
        return INSTANCE.mGiftsEffectsManager.getGiftManifestItem(type);
    }

    /**
     * 获取礼物或卡片的名称，找不到时返回null
     */
    public static String GetSupportTypeName(String type) {
        // A null default means a type that is neither a named gift nor a named card yields null.
        return GetSupportTypeName(type, null);
    }

    /**
     * 获取礼物或卡片的名称，找不到时返回指定的默认值
     */
    public static String GetSupportTypeName(String type, String defaultName) {
        // Tries the gift name first and falls back to the card name only when that is null or
        // empty. For example, a card type with no gift entry returns the card name, and a type in
        // neither returns defaultName.
        String ret = GetGiftNameByType(type);
        if (TextUtils.isEmpty(ret)) {
            ret = GetCardNameByType(type);
        }
        if (!TextUtils.isEmpty(ret)) {
            return ret;
        } else {
            return defaultName;
        }
    }

    public static boolean SupportThisGift(String type) {
        return INSTANCE.mGiftsEffectsManager.isSupportType(type);
    }

    public static boolean SupportThisCard(String type) {
        return CardUtils.IsCard(type);
    }

    public static boolean SupportThisType(String type) {
        // Null or empty types are rejected before either lookup runs. Cards are checked before
        // gifts, so a type both would accept counts as supported through the card check.
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        if (SupportThisCard(type)) {
            return true;
        }
        return SupportThisGift(type);
    }

    /**
     * Builds a REBATE event with an empty show name and no gift animation from the manifest; anim
     * and text go as the last two event arguments. The parameter startOrientationEnd is stored as
     * the payload's startOrientation.
     */
    public static AnimationEvent.CreateAnimationEvent CreateRebateAnimEvent(Context context, String anim, String text, PointF start, PointF end, int startOrientationEnd, int endOrientation, int width, int height) {
        CustomGiftAnimPayload payload = new CustomGiftAnimPayload();
        payload.start = start;
        payload.end = end;
        payload.startOrientation = startOrientationEnd;
        payload.endOrientation = endOrientation;
        payload.viewHeight = height;
        payload.viewWidth = width;
        return new AnimationEvent.CreateAnimationEvent(AnimationEvent.CreateAnimationEvent.REBATE, "", context, null, payload, anim, text);
    }

    /**
     * Builds a LIKE event whose orientations are fixed at 0. ledt is carried only on the payload,
     * and both trailing strings are empty.
     */
    public static AnimationEvent.CreateAnimationEvent CreatePriaseAnimEvent(Context context, PointF start, PointF end, int width, int height, String ledt) {
        CustomGiftAnimPayload payload = new CustomGiftAnimPayload();
        payload.start = start;
        payload.end = end;
        payload.startOrientation = 0;
        payload.endOrientation = 0;
        payload.viewHeight = height;
        payload.viewWidth = width;
        payload.ledt = ledt;
        return new AnimationEvent.CreateAnimationEvent(AnimationEvent.CreateAnimationEvent.LIKE, "", context, null, payload, "", "");
    }

    /**
     * 狼人杀的点赞动画
     */
    public static AnimationEvent.CreateAnimationEvent CreateWereWolfPriaseAnimEvent(Context context, PointF start, PointF end, int width, int height) {
        // Same payload as the praise event but without ledt, sent with the WEREWOLF_LIKE kind.
        CustomGiftAnimPayload payload = new CustomGiftAnimPayload();
        payload.start = start;
        payload.end = end;
        payload.startOrientation = 0;
        payload.endOrientation = 0;
        payload.viewHeight = height;
        payload.viewWidth = width;
        return new AnimationEvent.CreateAnimationEvent(AnimationEvent.CreateAnimationEvent.WEREWOLF_LIKE, "", context, null, payload, "", "");
    }

    /**
     * Returns null for any type SupportThisType rejects, so callers must handle null. Otherwise
     * the gift animation is looked up in the gift manifest by type and passed with the payload.
     */
    public static AnimationEvent.CreateAnimationEvent CreateAnimEvent(Context context, String showName, String type, PointF start, PointF end, int startOrientationEnd, int endOrientation, int width, int height, int startPosition, int endPosition) {
        if (!SupportThisType(type)) {
            return null;
        }
        CustomGiftAnimPayload payload = new CustomGiftAnimPayload();
        payload.start = start;
        payload.end = end;
        payload.giftType = type;
        payload.startOrientation = startOrientationEnd;
        payload.endOrientation = endOrientation;
        payload.viewHeight = height;
        payload.viewWidth = width;
        payload.startPosition = startPosition;
        payload.endPosition = endPosition;
        return new AnimationEvent.CreateAnimationEvent(AnimationEvent.CreateAnimationEvent.GIFT, showName, context, EffectsMainFestManager.FindGiftAnimFromGiftManifest(type), payload, "", "");
    }

    /**
     * Same as the overload above, with the sending and receiving members added to the payload.
     */
    public static AnimationEvent.CreateAnimationEvent CreateAnimEvent(Context context, String showName, String type, PointF start, PointF end, int startOrientationEnd, int endOrientation, int width, int height, int startPosition, int endPosition, RoomMember.RoomMemberData fromUser, RoomMember.RoomMemberData toUser) {
        if (!SupportThisType(type)) {
            return null;
        }
        CustomGiftAnimPayload payload = new CustomGiftAnimPayload();
        payload.start = start;
        payload.end = end;
        payload.giftType = type;
        payload.startOrientation = startOrientationEnd;
        payload.endOrientation = endOrientation;
        payload.viewHeight = height;
        payload.viewWidth = width;
        payload.startPosition = startPosition;
        payload.endPosition = endPosition;
        payload.fromUser = fromUser;
        payload.toUser = toUser;
        return new AnimationEvent.CreateAnimationEvent(AnimationEvent.CreateAnimationEvent.GIFT, showName, context, EffectsMainFestManager.FindGiftAnimFromGiftManifest(type), payload, "", "");
    }

    /**
     * Multi-target version: it fills ends, endPositions and curveTypes instead of the single end
     * and endPosition, and uses the GIFT_MORE kind. Unsupported types still give null.
     */
    public static AnimationEvent.CreateAnimationEvent CreateAnimEventMore(Context context, String showName, String type, List<CurveType> curveTypes, PointF start, List<PointF> ends, int startOrientationEnd, int endOrientation, int width, int height, int startPosition, List<Integer> endPositions) {
        if (!SupportThisType(type)) {
            return null;
        }
        CustomGiftAnimPayload payload = new CustomGiftAnimPayload();
        payload.giftType = type;
        payload.curveTypes = curveTypes;
        payload.start = start;
        payload.ends = ends;
        payload.startOrientation = startOrientationEnd;
        payload.endOrientation = endOrientation;
        payload.viewHeight = height;
        payload.viewWidth = width;
        payload.startPosition = startPosition;
        payload.endPositions = endPositions;
        return new AnimationEvent.CreateAnimationEvent(AnimationEvent.CreateAnimationEvent.GIFT_MORE, showName, context, EffectsMainFestManager.FindGiftAnimFromGiftManifest(type), payload, "", "");
    }

    /**
     * 创建礼物动画事件，不判断type是否为礼物
     */
    public static AnimationEvent.CreateAnimationEvent CreateAnimEventWithOutCheck(Context context, String showName, String type, PointF start, PointF end, int startOrientationEnd, int endOrientation, int width, int height, int startPosition, int endPosition) {
        // Skips the SupportThisType check, so it always returns an event, even for a type the
        // manifest lookup may not find.
        CustomGiftAnimPayload payload = new CustomGiftAnimPayload();
        payload.start = start;
        payload.end = end;
        payload.giftType = type;
        payload.startOrientation = startOrientationEnd;
        payload.endOrientation = endOrientation;
        payload.viewHeight = height;
        payload.viewWidth = width;
        payload.startPosition = startPosition;
        payload.endPosition = endPosition;
        return new AnimationEvent.CreateAnimationEvent(AnimationEvent.CreateAnimationEvent.GIFT, showName, context, EffectsMainFestManager.FindGiftAnimFromGiftManifest(type), payload, "", "");
    }

    public static void DispatchAnimEventMore(Context context, String showName, String type, List<CurveType> curveTypes, PointF start, List<PointF> ends, int startOrientationEnd, int endOrientation, int width, int height, int startPosition, List<Integer> endPositions) {
        // Unsupported types yield null from the creator and nothing is emitted, so the call does
        // nothing without reporting it.
        AnimationEvent.CreateAnimationEvent ev = CreateAnimEventMore(context, showName, type, curveTypes, start, ends, startOrientationEnd, endOrientation, width, height, startPosition, endPositions);
        if (ev != null) {
            RxToolKit.Emit(ev);
        }
    }

    public static void DispatchAnimEvent(Context context, String showName, String type, PointF start, PointF end, int startOrientationEnd, int endOrientation, int width, int height, int startPosition, int endPosition) {
        AnimationEvent.CreateAnimationEvent ev = CreateAnimEvent(context, showName, type, start, end, startOrientationEnd, endOrientation, width, height, startPosition, endPosition);
        if (ev != null) {
            RxToolKit.Emit(ev);
        }
    }

    public static void DispatchAnimEvent(Context context, String showName, String type, PointF start, PointF end, int startOrientationEnd, int endOrientation, int width, int height, int startPosition, int endPosition, RoomMember.RoomMemberData fromUser, RoomMember.RoomMemberData toUser) {
        AnimationEvent.CreateAnimationEvent ev = CreateAnimEvent(context, showName, type, start, end, startOrientationEnd, endOrientation, width, height, startPosition, endPosition, fromUser, toUser);
        if (ev != null) {
            RxToolKit.Emit(ev);
        }
    }

    public static void DispatchPraiseAnimEvent(Context context, PointF start, PointF end, int width, int height, String ledt) {
        AnimationEvent.CreateAnimationEvent ev = CreatePriaseAnimEvent(context, start, end, width, height, ledt);
        if (ev != null) {
            RxToolKit.Emit(ev);
        }
    }

    /**
     * 狼人杀的点赞动画
     */
    public static void DispatchWereWolfPraiseAnimEvent(Context context, PointF start, PointF end, int width, int height) {
        AnimationEvent.CreateAnimationEvent ev = CreateWereWolfPriaseAnimEvent(context, start, end, width, height);
        if (ev != null) {
            RxToolKit.Emit(ev);
        }
    }

    public static void DispatchRebateAnimEvent(Context context, String showName, String text, PointF start, PointF end, int startOrientationEnd, int endOrientation, int width, int height) {
        AnimationEvent.CreateAnimationEvent ev = CreateRebateAnimEvent(context, showName, text, start, end, startOrientationEnd, endOrientation, width, height);
        if (ev != null) {
            RxToolKit.Emit(ev);
        }
    }

    /**
     * A null exhibition counts as not a card; otherwise the answer depends only on its exhibition
     * type.
     */
    public static boolean ExhibitionIsCard(IExhibition event) {
        if (event == null) {
            return false;
        }
        return ExhibitionsUtils.isCard(event.getExhibitionType());
    }

    /**
     * A null exhibition counts as not a souvenir, mirroring ExhibitionIsCard.
     */
    public static boolean ExhibitionIsSouvenir(IExhibition event) {
        if (event == null) {
            return false;
        }
        return ExhibitionsUtils.isSouvenir(event.getExhibitionType());
    }

    public static EmotionManiFest.Emotion GetEmotion(String id) {
        return INSTANCE.mEmotionEffectsManager.getEmotion(id);
    }

    public static void fillAllImageView(String type, ImageView imageView) {
        // Empty types and card types return at once and leave the view unchanged. Only gift, head,
        // mic and message-decor types are drawn below.
        if (TextUtils.isEmpty(type)) return;
        if (SupportThisCard(type)) return;
        try {
            // All four lookups run before any branch. A manifest not loaded yet gives no item of
            // its kind. If any one of them throws, the outer catch skips every branch and the view
            // is left unchanged.
            GiftManifest manifest = EffectsMainFestManager.aManager.getGiftManifest();
            GiftManifestItem giftItem = manifest != null ? manifest.find(type) : null;
            HeadDecorManiFest headManifest = EffectsMainFestManager.aManager.getHeadDecorManiFest();
            HeadDecorManiFest.HeadDecorManiFestItem headItem = headManifest != null ? headManifest.getItem(type) : null;
            MicDecorManifest micManifest = EffectsMainFestManager.aManager.getMicDecorManiFest();
            MicDecorManifest.MicDecorManiFestItem micItem = micManifest != null ? micManifest.getItem(type) : null;
            MsgDecorManiFest.MsgDecorManiFestItem msgItem = GetMsgDecorItem(type);
            // The branches run in a fixed order: gift, then head decor, then mic decor, then
            // message decor. A type found in several manifests is drawn from the first one that
            // has it.
            if (giftItem != null) {
                // A bundled mipmap named by localImage is tried before any cached download.
                // Resource id 0 is never a valid Android resource, so it is treated as not found.
                if (!TextUtils.isEmpty(giftItem.localImage)) {
                    int resId = ApkResourceManager.GetApkMipMapResource(imageView.getContext(), giftItem.localImage);
                    if (resId != 0) {
                        try {
                            // If Picasso throws, the resource is set directly instead. Either way
                            // the method returns here, so the remote image is not tried.
                            PicassoUtils.loadImageForGift(imageView.getContext(), resId, imageView);
                        } catch (Exception e) {
                            e.printStackTrace();
                            imageView.setImageResource(resId);
                        }
                        return;
                    }
                }
                // The remote gift image is used only when the holder reports a cached file for
                // that URL. Otherwise the view is cleared to transparent, and nothing is
                // downloaded here.
                if (!TextUtils.isEmpty(giftItem.image) && EffectsMainFestManager.aManager.mGiftsManifestHolder.findFileByUrl(giftItem.image)) {
                    String file = EffectsMainFestManager.GetImageCacheFilePath(giftItem.image);
                    PicassoUtils.loadImage(new File(file), imageView);
                } else {
                    imageView.setImageResource(R.drawable.drawable_bg_tranparent);
                }
            } else if (headItem != null) {
                // Head, mic and message decor images are loaded from their URLs through Picasso. A
                // failure is logged and leaves the view as it was.
                try {
                    PicassoUtils.loadImage(imageView.getContext(), headItem.image, imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (micItem != null) {
                try {
                    PicassoUtils.loadImage(imageView.getContext(), micItem.image, imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msgItem != null) {
                try {
                    // The message decor branch loads animate.remote. Any exception here, including
                    // one from reading animate, is caught and only logged.
                    PicassoUtils.loadImage(imageView.getContext(), msgItem.animate.remote, imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
