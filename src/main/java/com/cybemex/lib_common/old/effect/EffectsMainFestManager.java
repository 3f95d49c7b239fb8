/*
 * Gives the app one shared entry point to per-category effect manifests: gifts, head and room-head
 * decorations, message, mic and card decorations, emotions, werewolf data, seat decorations,
 * red-packet covers, enter effects and likes. init opens one ACache store and wraps it in a
 * ManifestManagerHelper that every holder shares. For most categories it then calls
 * createDiskLruCache with a name and builds a holder from the helper, that name and a pair of keys
 * from ToolKit.GetHashKey. Nearly all other methods, instance or static, forward to one holder, so
 * they need init to have run. A separate in-memory map keeps bitmaps by key.
 */
package com.cybemex.lib_common.old.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cache.ACache;

import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifest;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;
import com.cybemex.lib_common.old.effect.carddecor.CardDecorManifest;
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest;
import com.cybemex.lib_common.old.effect.entereffect.EnterEffectManifestBean;
import com.cybemex.lib_common.old.effect.entereffect.EnterEffectManifestHolder;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorManiFest;
import com.cybemex.lib_common.old.effect.like.LikeEffectsManiFestBean;
import com.cybemex.lib_common.old.effect.like.LikeEffectsManifestHolder;
import com.cybemex.lib_common.old.effect.manifest.CardDecorManifestHolder;
import com.cybemex.lib_common.old.effect.manifest.EmotionManifestHolder;
import com.cybemex.lib_common.old.effect.manifest.FmSeatDecorManifestHolder;
import com.cybemex.lib_common.old.effect.manifest.GiftsManifestHolder;
import com.cybemex.lib_common.old.effect.manifest.HeadDecorManifestHolder;
import com.cybemex.lib_common.old.effect.manifest.ManifestManagerHelper;
import com.cybemex.lib_common.old.effect.manifest.MicDecorManifestHolder;
import com.cybemex.lib_common.old.effect.manifest.MsgDecorManifestHolder;
import com.cybemex.lib_common.old.effect.manifest.RedPacketCoverManifestHolder;
import com.cybemex.lib_common.old.effect.manifest.RoomHeadDecorManifestHolder;
import com.cybemex.lib_common.old.effect.manifest.VoiceSeatDecorManifestHolder;
import com.cybemex.lib_common.old.effect.manifest.WereWolfManifestHolder;
import com.cybemex.lib_common.old.effect.manifest.WereWolfResourceManifestHolder;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorManifest;
import com.cybemex.lib_common.old.effect.roomheaddecor.RoomHeadDecorManiFest;
import com.cybemex.lib_common.old.effect.seat.FmSeatDecorationManifest;
import com.cybemex.lib_common.old.effect.seat.VoiceSeatDecorationManifest;
import com.cybemex.lib_common.old.engine.redpacketcover.RedPacketCoverManiFest;
import com.mirezo.ToolKit;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Declared as an enum with a single constant, so the JVM creates exactly one instance per class
 * loader and the static helpers below can reach it without any lookup or lazy creation.
 */
public enum EffectsMainFestManager {

    /**
     * The only instance. Its holder fields stay null until init runs, so any method here that
     * dereferences a holder throws NullPointerException if it is called before Init.
     */
    aManager;

    public static final String TAG = "AnimationMainFest";
    /**
     * Name passed to ACache.get in init. Like every key below, it is computed once, when the enum
     * class initialises, by feeding a fixed literal to ToolKit.GetHashKey. Changing a literal
     * points the code at a different stored entry, and anything saved under the old key is no
     * longer found by this class.
     */
    private static final String ACACHE_NAME = ToolKit.GetHashKey("giftManifest");
    /**
     * Keys come in pairs: one for a category's manifest and one for its version. Each pair is
     * passed to that category's holder constructor in init, and every pair declared here is used
     * there exactly once.
     */
    private static final String HEAD_DECOR_MANIFEST = ToolKit.GetHashKey("HeadDecorManiFest");
    private static final String HEAD_DECOR_MANIFEST_VERSION = ToolKit.GetHashKey("HeadDecorManiFestVersion");
    private static final String ROOM_HEAD_DECOR_MANIFEST = ToolKit.GetHashKey("RoomHeadDecorManiFest");
    private static final String ROOM_HEAD_DECOR_MANIFEST_VERSION = ToolKit.GetHashKey("RoomHeadDecorManiFestVersion");
    private static final String GIFT_MANIFEST_ALL = ToolKit.GetHashKey("giftAllManifest");
    private static final String GIFT_MANIFEST_VERSION = ToolKit.GetHashKey("giftAllManifestVersion");
    private static final String MSG_DECOR_MANIFEST = ToolKit.GetHashKey("MsgDecorManiFest");
    private static final String MSG_DECOR_MANIFEST_VERSION = ToolKit.GetHashKey("MsgDecorManiFestVersion");
    private static final String EMOTION_MANIFEST = ToolKit.GetHashKey("EmotionManiFest");
    private static final String EMOTION_MANIFEST_VERSION = ToolKit.GetHashKey("EmotionManiFestVersion");
    private static final String WEREWOLF_MANIFEST = ToolKit.GetHashKey("WereWolfManifest");
    private static final String WEREWOLF_MANIFEST_VERSION = ToolKit.GetHashKey("WereWolfManifestVersion");
    private static final String MIC_DECOR_MANIFEST = ToolKit.GetHashKey("MicDecorManiFest");
    private static final String MIC_DECOR_MANIFEST_VERSION = ToolKit.GetHashKey("MicDecorManiFestVersion");
    private static final String CARD_DECOR_MANIFEST = ToolKit.GetHashKey("CardDecorManiFest");
    private static final String CARD_DECOR_MANIFEST_VERSION = ToolKit.GetHashKey("CardDecorManiFestVersion");
    private static final String FM_SEAT_DECOR_MANIFEST = ToolKit.GetHashKey("FmSeatDecorManiFest");
    private static final String FM_SEAT_DECOR_MANIFEST_VERSION = ToolKit.GetHashKey("FmSeatDecorManiFestVersion");
    private static final String VOICE_SEAT_DECOR_MANIFEST = ToolKit.GetHashKey("VoiceSeatDecorManiFest");
    private static final String VOICE_SEAT_DECOR_MANIFEST_VERSION = ToolKit.GetHashKey("VoiceSeatDecorManiFestVersion");
    private static final String RED_PACKET_COVER = ToolKit.GetHashKey("RedPacketCoverManiFest");
    private static final String RED_PACKET_COVER_VERSION = ToolKit.GetHashKey("RedPacketCoverManiFestVersion");
    /**
     * The enter-effect literals are upper case, unlike the others. Only the literal text matters
     * for the resulting key, so it must stay exactly as written to keep reaching data already
     * stored.
     */
    private static final String ENTER_EFFECT_MANIFEST = ToolKit.GetHashKey("ENTER_EFFECT_MANIFEST");
    private static final String ENTER_EFFECT_MANIFEST_VERSION = ToolKit.GetHashKey("ENTER_EFFECT_MANIFEST_VERSION");
    private static final String LIKE_MANIFEST = ToolKit.GetHashKey("LikeManifest");
    private static final String LIKE_MANIFEST_VERSION = ToolKit.GetHashKey("LikeManifestVersion");

    /**
     * One holder per category, assigned in init. The fields are public, so outside code can also
     * reach a holder directly as aManager.mXxx, with the same requirement that init has already
     * run.
     */
    public CardDecorManifestHolder mCardDecorManifestHolder;
    public EmotionManifestHolder mEmotionManifestHolder;
    public EnterEffectManifestHolder mEnterEffectManifestHolder;
    public FmSeatDecorManifestHolder mFmSeatDecorManifestHolder;
    public GiftsManifestHolder mGiftsManifestHolder;
    public HeadDecorManifestHolder mHeadDecorManifestHolder;
    public MicDecorManifestHolder mMicDecorManifestHolder;
    public MsgDecorManifestHolder mMsgDecorManifestHolder;
    public RoomHeadDecorManifestHolder mRoomHeadDecorManifestHolder;
    public VoiceSeatDecorManifestHolder mVoiceSeatDecorManifestHolder;
    /**
     * mWereWolfResourceManifestHolder differs from the rest. It is built from the Context and the
     * helper alone, with no key pair or cache name, and this class exposes it only through
     * getWereWolfResourceManager.
     */
    public WereWolfManifestHolder mWereWolfManifestHolder;
    public WereWolfResourceManifestHolder mWereWolfResourceManifestHolder;
    public RedPacketCoverManifestHolder mRedPacketCoverManifestHolder;
    public LikeEffectsManifestHolder mLikeEffectsManifestHolder;


    /**
     * Every holder is given this same helper instance, which wraps the single ACache held in
     * mManifest.
     */
    private ManifestManagerHelper mHelper;
    private ACache mManifest;
    /**
     * Insertion-ordered LinkedHashMap with no size limit or eviction here. Entries stay until
     * ClearCache or an overwrite by PutIntoCache with the same key. init neither creates nor
     * clears it, so it survives a repeated init.
     */
    public Map<String, Bitmap> mMsgDecorCache = new LinkedHashMap<>();

    /**
     * Calling init again opens a fresh ACache handle, builds a new helper and replaces every
     * holder. No synchronisation is used, so concurrent calls during init can see a mix of old and
     * new holders.
     */
    public void init(Context context) {
        mManifest = ACache.get(context, ACACHE_NAME);
        // The helper must exist before any createDiskLruCache call below, and it is built only
        // after mManifest is opened because it takes that store in its constructor.
        mHelper = new ManifestManagerHelper(mManifest);

        //礼物
        mHelper.createDiskLruCache(context, "Gift");
        mGiftsManifestHolder = new GiftsManifestHolder(mHelper, GIFT_MANIFEST_ALL, GIFT_MANIFEST_VERSION, "Gift");

        //头像挂件
        mHelper.createDiskLruCache(context, "HeadDecor");
        mHeadDecorManifestHolder = new HeadDecorManifestHolder(mHelper, HEAD_DECOR_MANIFEST, HEAD_DECOR_MANIFEST_VERSION, "HeadDecor");

        //房间头像框
        mHelper.createDiskLruCache(context, "RoomHeadDecor");
        mRoomHeadDecorManifestHolder = new RoomHeadDecorManifestHolder(mHelper, ROOM_HEAD_DECOR_MANIFEST, ROOM_HEAD_DECOR_MANIFEST_VERSION, "RoomHeadDecor");

        //消息挂件
        mHelper.createDiskLruCache(context, "MsgDecor");
        mMsgDecorManifestHolder = new MsgDecorManifestHolder(mHelper, MSG_DECOR_MANIFEST, MSG_DECOR_MANIFEST_VERSION, "MsgDecor");

        //表情
        mHelper.createDiskLruCache(context, "Emotion");
        mEmotionManifestHolder = new EmotionManifestHolder(mHelper, EMOTION_MANIFEST, EMOTION_MANIFEST_VERSION, "Emotion");

        //狼人
        mHelper.createDiskLruCache(context, "WereWolf", 1024L * 1024L * 512L);
        mWereWolfManifestHolder = new WereWolfManifestHolder(mHelper, WEREWOLF_MANIFEST, WEREWOLF_MANIFEST_VERSION, "WereWolf");
        // Built after the "WereWolf" cache is created and after the helper is ready. It takes the
        // Context directly, unlike the other holders.
        mWereWolfResourceManifestHolder = new WereWolfResourceManifestHolder(context, mHelper);

        //麦上挂件
        mHelper.createDiskLruCache(context, "MicDecor");
        mMicDecorManifestHolder = new MicDecorManifestHolder(mHelper, MIC_DECOR_MANIFEST, MIC_DECOR_MANIFEST_VERSION, "MicDecor");

        //用户名片的装饰
        mHelper.createDiskLruCache(context, "CardDecor");
        mCardDecorManifestHolder = new CardDecorManifestHolder(mHelper, CARD_DECOR_MANIFEST, CARD_DECOR_MANIFEST_VERSION, "CardDecor");

        //Fm座位装饰
        mHelper.createDiskLruCache(context, "FmDecoration");
        mFmSeatDecorManifestHolder = new FmSeatDecorManifestHolder(mHelper, FM_SEAT_DECOR_MANIFEST, FM_SEAT_DECOR_MANIFEST_VERSION, "FmDecoration");

        //voice座位装饰
        mHelper.createDiskLruCache(context, "VoiceDecoration");
        mVoiceSeatDecorManifestHolder = new VoiceSeatDecorManifestHolder(mHelper, VOICE_SEAT_DECOR_MANIFEST, VOICE_SEAT_DECOR_MANIFEST_VERSION, "VoiceDecoration");

        //红包封面
        mHelper.createDiskLruCache(context, "RedPacketCover");
        mRedPacketCoverManifestHolder = new RedPacketCoverManifestHolder(mHelper, RED_PACKET_COVER, RED_PACKET_COVER_VERSION, "RedPacketCover");

        //进场效果
        mHelper.createDiskLruCache(context, "ENTER_EFFECT_CACHE");
        mEnterEffectManifestHolder = new EnterEffectManifestHolder(mHelper, ENTER_EFFECT_MANIFEST, ENTER_EFFECT_MANIFEST_VERSION, "ENTER_EFFECT_CACHE");

        //点赞效果
        mHelper.createDiskLruCache(context, "LikeEffects");
        mLikeEffectsManifestHolder = new LikeEffectsManifestHolder(mHelper, LIKE_MANIFEST, LIKE_MANIFEST_VERSION, "LikeEffects");
    }

    /**
     * 获取likeEffect的版本号
     */
    public int getLikeEffectsVersion() {
        // The holder was given LIKE_MANIFEST_VERSION as its version key in init. The value it
        // reports when no version is stored is decided by the holder.
        return mLikeEffectsManifestHolder.getVersion();
    }

    /**
     * 删除likeEffect的版本号
     */
    public void removeLikeEffectsVersion() {
               // Only the version is cleared. The stored manifest stays until
               // removeLikeEffectsManifest is called separately.
               mLikeEffectsManifestHolder.removeVersion();
    }

    /**
     * 保存likeEffectManifest
     */
    public void saveLikeEffectsManifest(LikeEffectsManiFestBean manifestData) {
        // Passes the bean straight to the holder, with no checks in this class.
        mLikeEffectsManifestHolder.saveManifest(manifestData);
    }

    /**
     * 获取likeEffect的清单
     */
    public LikeEffectsManiFestBean getLikeEffectsManiFest() {
        return mLikeEffectsManifestHolder.getManifestData();
    }

    /**
     * 移除likeEffect的清单
     */
    public void removeLikeEffectsManifest() {
        mLikeEffectsManifestHolder.removeManifest();
    }

    /**
     * 去验证这些数据是否能用
     */
    public Set<String> verifyLikeEffectsManifestData(LikeEffectsManiFestBean manifestData) {
        // Returns the holder's set unchanged. What its entries mean is defined by the holder's
        // verifyManifest.
        return mLikeEffectsManifestHolder.verifyManifest(manifestData);
    }

    /**
     * @param manifestData 下载必要资源
     */
    public void downloadAndSaveLikeEffectsManifestResource(LikeEffectsManiFestBean manifestData, boolean force) {
        // The force flag is passed through unchanged, exactly as in the gift and emotion variants.
        mLikeEffectsManifestHolder.downloadManifestResource(manifestData,force);
    }

    /**
     * 获取 likeEffect的图片数据
     */
    public static InputStream GetLikeEffectsInputStream(String key) {
        // Static, so callers need no instance. It resolves through aManager, so Init must have run
        // first.
        return aManager.mLikeEffectsManifestHolder.getInputStream(key);
    }

    /**
     * The version getters below all follow the same pattern: each returns whatever int the
     * matching holder reads under the version key it received in init.
     */
    public int getEmotionVersion() {
        return mEmotionManifestHolder.getVersion();
    }

    public int getHeadDecorVersion() {
        return mHeadDecorManifestHolder.getVersion();
    }

    public int getRoomHeadDecorVersion() {
        return mRoomHeadDecorManifestHolder.getVersion();
    }

    public int getGiftManifestVersion() {
        return mGiftsManifestHolder.getVersion();
    }

    public int getMicDecorVersion() {
        return mMicDecorManifestHolder.getVersion();
    }

    public int getEnterEffectVersion() {
        return mEnterEffectManifestHolder.getVersion();
    }

    public int getCardDecorVersion() {
        return mCardDecorManifestHolder.getVersion();
    }

    public int getFmSeatDecorVersion() {
        return mFmSeatDecorManifestHolder.getVersion();
    }

    public int getVoiceSeatDecorVersion() {
        return mVoiceSeatDecorManifestHolder.getVersion();
    }

    /**
     * Unlike most categories, which expose separate removers, this clears both the manifest and
     * the version in one call, with the manifest removed first.
     */
    public void removeFmSeatDecor() {
        mFmSeatDecorManifestHolder.removeManifest();
        mFmSeatDecorManifestHolder.removeVersion();
    }

    /**
     * Head decoration splits removal into a version step and a manifest step, so a caller wanting
     * a full reset must call both.
     */
    public void removeHeadDecorVersion() {
        mHeadDecorManifestHolder.removeVersion();
    }

    public void removeHeadDecorManifest() {
        mHeadDecorManifestHolder.removeManifest();
    }

    public void removeRoomHeadDecorVersion() {
        mRoomHeadDecorManifestHolder.removeVersion();
    }

    public void removeRoomHeadDecorManifest() {
        mRoomHeadDecorManifestHolder.removeManifest();
    }

    public void removeMicDecorVersion() {
        mMicDecorManifestHolder.removeVersion();
    }

    public void removeEnterEffectVersion() {
        mEnterEffectManifestHolder.removeVersion();
    }

    /**
     * Removing the version leaves the card-decoration manifest in place until
     * removeCardDecorManifest is also called.
     */
    public void removeCardDecorVersion() {
        mCardDecorManifestHolder.removeVersion();
    }

    public void removeMicDecorManifest() {
        mMicDecorManifestHolder.removeManifest();
    }

    public void removeEnterEffectManifest() {
        mEnterEffectManifestHolder.removeManifest();
    }

    public void removeCardDecorManifest() {
        mCardDecorManifestHolder.removeManifest();
    }

    public void removeGiftsManifestVersion() {
        mGiftsManifestHolder.removeVersion();
    }

    public void removeGiftManifest() {
        mGiftsManifestHolder.removeManifest();
    }

    public void removeEmotionManifestVersion() {
        mEmotionManifestHolder.removeVersion();
    }

    public void removeEmotionManifest() {
        mEmotionManifestHolder.removeManifest();
    }

    /**
     * Clears both the manifest and the version, in the same order as removeFmSeatDecor.
     */
    public void removeVoiceSeatDecor() {
        mVoiceSeatDecorManifestHolder.removeManifest();
        mVoiceSeatDecorManifestHolder.removeVersion();
    }

    /**
     * updateManifest and saveManifest are separate holder calls. This class adds nothing to
     * either, so how they differ is decided entirely by the holder.
     */
    public void updateGiftManifest(GiftManifest manifestData) {
        mGiftsManifestHolder.updateManifest(manifestData);
    }

    public void updateHeadDecorManifest(HeadDecorManiFest manifestData) {
        mHeadDecorManifestHolder.updateManifest(manifestData);
    }

    public void updateRoomHeadDecorManifest(RoomHeadDecorManiFest manifestData) {
        mRoomHeadDecorManifestHolder.updateManifest(manifestData);
    }

    public void updateMicDecorManifest(MicDecorManifest manifestData) {
        mMicDecorManifestHolder.updateManifest(manifestData);
    }

    public void updateCardDecorManifest(CardDecorManifest manifestData) {
        mCardDecorManifestHolder.updateManifest(manifestData);
    }

    public void updateEmotionManifest(EmotionManiFest manifestData) {
        mEmotionManifestHolder.updateManifest(manifestData);
    }

    public void updateFmSeatDecorManifest(FmSeatDecorationManifest manifestData) {
        mFmSeatDecorManifestHolder.updateManifest(manifestData);
    }

    public void updateVoiceSeatDecorManifest(VoiceSeatDecorationManifest manifestData) {
        mVoiceSeatDecorManifestHolder.updateManifest(manifestData);
    }

    /**
     * The getters below each return the holder's current manifest object as is, without copying or
     * checking it here.
     */
    public HeadDecorManiFest getHeadDecorManiFest() {
        return mHeadDecorManifestHolder.getManifestData();
    }

    public RoomHeadDecorManiFest getRoomHeadDecorManiFest() {
        return mRoomHeadDecorManifestHolder.getManifestData();
    }

    public MicDecorManifest getMicDecorManiFest() {
        return mMicDecorManifestHolder.getManifestData();
    }

    public EnterEffectManifestBean getEnterEffectManiFest() {
        return mEnterEffectManifestHolder.getManifestData();
    }

    public CardDecorManifest getCardDecorManiFest() {
        return mCardDecorManifestHolder.getManifestData();
    }

    public GiftManifest getGiftManifest() {
        return mGiftsManifestHolder.getManifestData();
    }

    public EmotionManiFest getEmotionManiFest() {
        return mEmotionManifestHolder.getManifestData();
    }

    public FmSeatDecorationManifest getFmSeatDecorationManifest() {
        return mFmSeatDecorManifestHolder.getManifestData();
    }

    public VoiceSeatDecorationManifest getVoiceSeatDecorationManifest() {
        return mVoiceSeatDecorManifestHolder.getManifestData();
    }

    /**
     * The force flag is passed through unchanged to the gift holder.
     */
    public void downloadAndSaveGiftsManifestResource(GiftManifest manifestData, boolean force) {
        mGiftsManifestHolder.downloadManifestResource(manifestData, force);
    }

    /**
     * Forwards to the emotion holder with the force flag unchanged, matching the gift download
     * above.
     */
    public void downloadAndSaveEmotionManifestResource(EmotionManiFest manifestData, boolean force) {
        mEmotionManifestHolder.downloadManifestResource(manifestData, force);
    }

    public void downloadAndSaveHeadDecorManifestResource(HeadDecorManiFest manifestData, boolean force) {
    }

    public void downloadAndSaveRoomHeadDecorManifestResource(RoomHeadDecorManiFest manifestData, boolean force) {
    }


    public void downloadAndSaveMicDecorManifestResource(MicDecorManifest manifestData, boolean force) {
    }


    public void downloadAndSaveEnterEffectManifestResource(EnterEffectManifestBean manifestData, boolean force) {
    }


    public void downloadAndSaveCardDecorManifestResource(CardDecorManifest manifestData, boolean force) {
    }


    public void downloadAndSaveFmSeatManifestResource(FmSeatDecorationManifest manifestData, boolean force) {
    }


    public void downloadAndSaveVoiceSeatManifestResource(VoiceSeatDecorationManifest manifestData, boolean force) {
    }

    public Set<String> verifyHeadDecorManifestData(HeadDecorManiFest manifestData) {
        // The manifest verifiers below each return the holder's set unchanged.
        return mHeadDecorManifestHolder.verifyManifest(manifestData);
    }

    public Set<String> verifyRoomHeadDecorManifestData(RoomHeadDecorManiFest manifestData) {
        return mRoomHeadDecorManifestHolder.verifyManifest(manifestData);
    }

    public Set<String> verifyMicDecorManifestData(MicDecorManifest manifestData) {
        return mMicDecorManifestHolder.verifyManifest(manifestData);
    }

    public Set<String> verifyEnterEffectManifestData(EnterEffectManifestBean manifestData) {
        return mEnterEffectManifestHolder.verifyManifest(manifestData);
    }

    public Set<String> verifyCardDecorManifestData(CardDecorManifest manifestData) {
        return mCardDecorManifestHolder.verifyManifest(manifestData);
    }

    public Set<String> verifyMicDecorManifestItemData(MicDecorManifest.MicDecorManiFestItem manifestItem) {
        // Item-level check for one mic decoration. Like the card version, it returns a set rather
        // than a boolean and takes no index.
        return mMicDecorManifestHolder.verifyManifestItem(manifestItem);
    }

    public boolean verifyEnterEffectManifestItemData(int index, EnterEffectManifestBean.EnterEffectManiFestItem manifestItem) {
        // Unlike the mic and card item checks, this one takes an index and returns a boolean; both
        // values pass straight through to the holder.
        return mEnterEffectManifestHolder.verifyManifestItem(index,manifestItem);
    }

    public Set<String> verifyCardDecorManifestItemData(CardDecorManifest.CardDecorManiFestItem manifestItem) {
        return mCardDecorManifestHolder.verifyManifestItem(manifestItem);
    }

    public boolean verifyGiftDecorManifestItemData(int index, GiftManifestItem giftManifestItem) {
        // Same index-and-boolean form as the enter-effect item check, forwarded to the gift
        // holder.
        return mGiftsManifestHolder.verifyManifestItem(index, giftManifestItem);
    }

    public Set<String> verifyGiftDecorManifestData(GiftManifest giftManifests) {
        return mGiftsManifestHolder.verifyManifest(giftManifests);
    }

    public Set<String> verifyEmotionManifestData(EmotionManiFest manifestData) {
        return mEmotionManifestHolder.verifyManifest(manifestData);
    }


    /**
     * The save methods below hand the given manifest object to the matching holder, with no checks
     * in this class.
     */
    public void saveGiftManifest(GiftManifest giftManifests) {
        mGiftsManifestHolder.saveManifest(giftManifests);
    }

    public void saveHeadDecorManifest(HeadDecorManiFest giftManifests) {
        mHeadDecorManifestHolder.saveManifest(giftManifests);
    }

    public void saveRoomHeadDecorManifest(RoomHeadDecorManiFest giftManifests) {
        mRoomHeadDecorManifestHolder.saveManifest(giftManifests);
    }

    public void saveMicDecorManifest(MicDecorManifest giftManifests) {
        mMicDecorManifestHolder.saveManifest(giftManifests);
    }

    public void saveEnterEffectManifest(EnterEffectManifestBean giftManifests) {
        mEnterEffectManifestHolder.saveManifest(giftManifests);
    }

    public void saveCardDecorManifest(CardDecorManifest giftManifests) {
        mCardDecorManifestHolder.saveManifest(giftManifests);
    }

    public void saveEmotionManifest(EmotionManiFest giftManifests) {
        mEmotionManifestHolder.saveManifest(giftManifests);
    }

    public void saveFmSeatManifest(FmSeatDecorationManifest manifestData) {
        mFmSeatDecorManifestHolder.saveManifest(manifestData);
    }

    public void saveVoiceSeatManifest(VoiceSeatDecorationManifest manifestData) {
        mVoiceSeatDecorManifestHolder.saveManifest(manifestData);
    }

    public static InputStream GetGiftImageInputStream(String key) {
        // The static stream getters below each look up a key in one category's holder through
        // aManager and return whatever stream that holder gives. Closing the stream is left to the
        // caller.
        return aManager.mGiftsManifestHolder.getInputStream(key);
    }

    public static InputStream GetHeadDecorImageInputStream(String key) {
        return aManager.mHeadDecorManifestHolder.getInputStream(key);
    }

    public static InputStream GetRoomHeadDecorImageInputStream(String key) {
        return aManager.mRoomHeadDecorManifestHolder.getInputStream(key);
    }

    public static InputStream GetMicDecorImageInputStream(String key){
        return aManager.mMicDecorManifestHolder.getInputStream(key);
    }

    public static InputStream GetEnterEffectImageInputStream(String key){
        return aManager.mEnterEffectManifestHolder.getInputStream(key);
    }

    public static InputStream GetCardDecorImageInputStream(String key){
        return aManager.mCardDecorManifestHolder.getInputStream(key);
    }

    public static InputStream GetEmotionInputStream(String key){
        return aManager.mEmotionManifestHolder.getInputStream(key);
    }

    public static void FillImageViewByGiftImageCacheUrl(ImageView view,String url,String errorUrl){
        // Passes the view, url and errorUrl to the gift holder, which decides how they are used to
        // fill the view.
        aManager.mGiftsManifestHolder.fillImageView(view,url,errorUrl);
    }

    public static void Init(Context context) {
        // Static entry point for startup. It runs the instance init on the single constant, so
        // Init and aManager.init have the same effect.
        aManager.init(context);
    }

    public static HeadDecorManiFest.HeadDecorManiFestItem FindHeadDecorManiFestItem(String key) {
        // The Find methods below look up one item by key in the matching holder. Their result for
        // an unknown key comes from the holder.
        return aManager.mHeadDecorManifestHolder.getManiFestItem(key);
    }

    public static RoomHeadDecorManiFest.RoomHeadDecorManiFestItem FindRoomHeadDecorManiFestItem(String key) {
        return aManager.mRoomHeadDecorManifestHolder.getManiFestItem(key);
    }

    public static MicDecorManifest.MicDecorManiFestItem FindMicDecorManiFestItem(String key) {
        return aManager.mMicDecorManifestHolder.getManiFestItem(key);
    }

    public static EnterEffectManifestBean.EnterEffectManiFestItem FindEnterEffectManiFestItem(String key) {
        return aManager.mEnterEffectManifestHolder.getManiFestItem(key);
    }

    public static CardDecorManifest.CardDecorManiFestItem FindCardDecorManiFestItem(String key) {
        return aManager.mCardDecorManifestHolder.getManiFestItem(key);
    }

    public static CustomGiftAnim FindGiftAnimFromGiftManifest(String giftKey) {
        // Returns the animation object the gift holder resolves for giftKey, whereas
        // FindGiftFromGiftManifest returns the manifest item itself.
        return aManager.mGiftsManifestHolder.getManifestItemAnim(giftKey);
    }

    public static GiftManifestItem FindGiftFromGiftManifest(String giftKey) {
        return aManager.mGiftsManifestHolder.getManifestItem(giftKey);
    }

    public static String GetImageCacheFilePath(String key){
        // Only the gift holder is consulted, whatever category the key belongs to.
        return aManager.mGiftsManifestHolder.getCacheFileDir(key);
    }

    public static void PutIntoCache(String key, Bitmap data) {
        // Overwrites any bitmap already stored under the same key. Nothing here limits how many
        // bitmaps are kept.
        aManager.mMsgDecorCache.put(key, data);
    }

    public static Bitmap GetDrawableFromCache(String key) {
        // Follows Map.get, so it returns null for a key that was never put or has been cleared.
        return aManager.mMsgDecorCache.get(key);
    }

    public static void ClearCache() {
        // Empties the whole bitmap map in one call. The holders and their stored data are
        // untouched.
        aManager.mMsgDecorCache.clear();
    }

    public static  WereWolfResourceManifestHolder getWereWolfResourceManager(){
        // Returns the holder object itself, so callers call its own methods rather than forwarding
        // methods here. It is null until Init.
        return aManager.mWereWolfResourceManifestHolder;
    }

    public RedPacketCoverManiFest getRedPacketCoverManiFest() {
        // The red-packet-cover operations below follow the same forwarding pattern as the other
        // categories, all through the holder built with the RED_PACKET_COVER key pair.
        return mRedPacketCoverManifestHolder.getManifestData();
    }

    public void removeRedPacketCoverManifest() {
        mRedPacketCoverManifestHolder.removeManifest();
    }

    public void downloadAndSaveRedPacketCoverManifestResource(RedPacketCoverManiFest manifestData, boolean force) {
        // The force flag is passed through unchanged to the red-packet-cover holder.
        mRedPacketCoverManifestHolder.downloadManifestResource(manifestData, force);
    }

    public int getRedPacketCoverVersion() {
        return mRedPacketCoverManifestHolder.getVersion();
    }

    public Set<String> verifyRedPacketCoverManifestData(RedPacketCoverManiFest manifestData) {
        // Returns the holder's set unchanged.
        return mRedPacketCoverManifestHolder.verifyManifest(manifestData);
    }

    public void saveRedPacketCoverManifest(RedPacketCoverManiFest giftManifests) {
        mRedPacketCoverManifestHolder.saveManifest(giftManifests);
    }

    public static InputStream GetRedPacketCoverInputStream(String key) {
        // Static stream lookup through aManager, which needs Init to have run first.
        return aManager.mRedPacketCoverManifestHolder.getInputStream(key);
    }

    public void removeRedPacketCoverVersion() {
               // Clears only the version. The stored manifest stays until
               // removeRedPacketCoverManifest is called.
               mRedPacketCoverManifestHolder.removeVersion();
    }
}
