/*
 * Sizes and positions voice-room views by scaling lengths from a 375-unit-wide design onto the
 * device's screen width, and shifts on-screen coordinates by the status bar height.
 * decorateRoomView sets the voice container's top margin. The private helpers size a row of four
 * member heads or a master head and center an enlarged music-wave view over each head. It also
 * maps room levels to drawables and can switch on a DEBUG field inside a LayoutInflater by
 * reflection.
 */
package cybemex.project.voice.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.R;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.manager.AppManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VoiceRoomDecorate {

    public static final String TAG = "VoiceRoomDecorate";

    /**
     * Every UI_ constant is measured in these design units; a value v becomes screenWidth × v /
     * 375 pixels.
     */
    private static final int UI_SCREEN_W = 375;
    private static final int UI_MASTER_HEAD_W = 60;
    private static final int UI_MASTER_HEAD_H = 113;
    /**
     * Design distance from the top of the screen to the voice container.
     */
    private static final int UI_MASTER_MARGIN_TOP = 99;
    private static final int UI_KTV_H = 165;

    private static final int UI_USER_HEAD_W = 60;
    private static final int UI_USER_HEAD_H = 94;
    /**
     * Design gap between neighbouring member heads; UI_USER_HEAD_SIDE is the padding at each end
     * of the row.
     */
    private static final int UI_USER_HEAD_DUR = 28;
    private static final int UI_USER_HEAD_SIDE = 25;

    public static void decorateEmotionRoomViewPosition(Context context, int location[]) {
        // Subtracts the status bar height from y, which is location[1], so the array must hold at
        // least two entries.
        location[1] -= ScreenUtils.getStatusBarHeight(context);
    }

    public static void decorateAnimRoomViewPosition(Context context, int location[]) {
        // Applies the same correction only when AppManager.GreaterLollipop() is false.
        if (!AppManager.GreaterLollipop()) {
            location[1] -= ScreenUtils.getStatusBarHeight(context);
        }
    }

    public static void decorateAnonymousAnimRoomViewPosition(Context context, int location[]) {
        location[1] -= ScreenUtils.getStatusBarHeight(context);
    }

    public static int getRoomLevelIcon(Context context, int level) {
        // Levels above 20 use the ic_room_lv20 drawable; lower values, including zero or
        // negatives, go into the name unchanged.
        return ApkResourceManager.GetApkDrawableResource(context, "ic_room_lv" + (level > 20 ? 20 : level));
    }

    /**
     * Worked example with a 1080-px screen and a 72-px status bar: 1080 × 99 / 375 = 285 in
     * integer math, and subtracting 72 gives 213. Multiplying before dividing keeps precision. The
     * margin is returned even when the container has no layout params, and a missing
     * voice_container view throws.
     */
    public static int decorateRoomView(View root) {
        Context context = root.getContext();
        System.currentTimeMillis();
        int width = ScreenUtils.getScreenWidth();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        int marginTop = width * UI_MASTER_MARGIN_TOP / UI_SCREEN_W - statusBarHeight;
        View container = root.findViewById(R.id.voice_container);
        // The container's params must be FrameLayout.LayoutParams, or the cast throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = marginTop;
        }
        return marginTop;
    }

    /**
     * Worked example at width 1080: the gap is 80, the padding is 72, the head width is (1080 −
     * 144 − 240) / 4 = 174, and the height is 174 × 94 / 60 = 272. The row height is set before
     * the child count is checked, so a row without exactly four children throws
     * IllegalArgumentException after its height has already changed.
     */
    private static void decorateVoiceRoomMemberRoll(LinearLayout linearLayout, int width) {
        int memberMarginLeft = width * UI_USER_HEAD_DUR / UI_SCREEN_W;
        int padding = width * UI_USER_HEAD_SIDE / UI_SCREEN_W;
        int memberWidth = (width - padding * 2 - memberMarginLeft * 3) / 4;
        int memberHeight = memberWidth * UI_USER_HEAD_H / UI_USER_HEAD_W;
        decorateLayoutParamsHeight(linearLayout.getLayoutParams(), memberHeight);
        if (linearLayout.getChildCount() != 4) {
            throw new IllegalArgumentException();
        }
        View member1 = linearLayout.getChildAt(0);
        decorateMemberView(member1, memberWidth, memberHeight);
        // The first head takes the side padding as its left margin and the others take the gap, so
        // the remaining width to the right holds the other padding.
        decorateLayoutParamsMemberMarginLeft((LinearLayout.LayoutParams) member1.getLayoutParams(), padding);

        View member2 = linearLayout.getChildAt(1);
        decorateMemberView(member2, memberWidth, memberHeight);
        decorateLayoutParamsMemberMarginLeft((LinearLayout.LayoutParams) member2.getLayoutParams(), memberMarginLeft);

        View member3 = linearLayout.getChildAt(2);
        decorateMemberView(member3, memberWidth, memberHeight);
        decorateLayoutParamsMemberMarginLeft((LinearLayout.LayoutParams) member3.getLayoutParams(), memberMarginLeft);

        View member4 = linearLayout.getChildAt(3);
        decorateMemberView(member4, memberWidth, memberHeight);
        decorateLayoutParamsMemberMarginLeft((LinearLayout.LayoutParams) member4.getLayoutParams(), memberMarginLeft);
    }

    /**
     * Runs the same steps as decorateMemberView for the master head, without the LinearLayout
     * casts.
     */
    private static void decorateMasterView(View masterView, int wdith, int height) {
        decorateLayoutParamsWidth(masterView.getLayoutParams(), wdith);
        decorateLayoutParamsHeight(masterView.getLayoutParams(), height);
        decorateWaveView(masterView, wdith, height);
    }

    private static void decorateMemberView(View memberView, int width, int height) {
        // Each member must sit in a LinearLayout, or the casts throw.
        decorateLayoutParamsWidth((LinearLayout.LayoutParams) memberView.getLayoutParams(), width);
        decorateLayoutParamsHeight((LinearLayout.LayoutParams) memberView.getLayoutParams(), height);
        decorateWaveView(memberView, width, height);
    }

    private static void decorateWaveView(View root, int width, int height) {
        // The wave is square and 1.2 times the head width, whatever the height; a width of 174
        // gives 208.
        int waveSize = (int) (width * 1.2f);
        View musicWave = root.findViewById(R.id.iv_music_wave);
        ViewGroup.LayoutParams layoutParams = musicWave.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = waveSize;
            layoutParams.height = layoutParams.width;
        }
        // center the enlarged wave over the head view
        float diff = -((waveSize - width) >> 1);
        musicWave.setX(diff);
        musicWave.setY(diff);
    }

    private static void decorateLayoutParamsMemberMarginLeft(LinearLayout.LayoutParams layoutParams, int leftMargin) {
        if (layoutParams != null) {
            layoutParams.leftMargin = leftMargin;
        }
    }

    private static void decorateLayoutParamsMemberMarginRight(LinearLayout.LayoutParams layoutParams, int leftMargin) {
        if (layoutParams != null) {
            layoutParams.leftMargin = leftMargin;
        }
    }

    private static void decorateLayoutParamsWidth(ViewGroup.LayoutParams layoutParams, int width) {
        if (layoutParams != null) {
            layoutParams.width = width;
        }
    }

    private static void decorateLayoutParamsHeight(ViewGroup.LayoutParams layoutParams, int height) {
        if (layoutParams != null) {
            layoutParams.height = height;
        }
    }

    /**
     * Collects the declared fields of the inflater's class and each superclass, logs every name,
     * and sets any field named DEBUG to true. Exceptions from reflection are caught and printed
     * rather than thrown.
     */
    public static void debugLayoutInflate(LayoutInflater layoutInflater) {
        try {
            List<Field> fields = new ArrayList<>();

            Class clz = layoutInflater.getClass();
            // The do-while reads the runtime class itself before walking up the superclass chain
            // until it ends.
            do {
                fields.addAll(Arrays.asList(clz.getDeclaredFields()));
            } while ((clz = clz.getSuperclass()) != null);

            for (Field field : fields) {
                Log.d("getAllFields", "getFields---" + field.getName());
                if (TextUtils.equals("DEBUG", field.getName())) {
                    field.setAccessible(true);
                    field.setBoolean(layoutInflater, true);
                    Log.d("getAllFields", "set " + field.getName() + " true");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
