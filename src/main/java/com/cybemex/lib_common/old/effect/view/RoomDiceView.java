/*
 * Panel for a six-dice room game that sends player actions over the room socket and shows results.
 * Child views are looked up in onFinishInflate, so the class must be inflated from a layout
 * containing those ids. dynamicMeasure must run once it is attached to a FrameLayout parent: it
 * stores the game type used by both buttons, fits a 64:72 box into the given space and sizes the
 * background, status text, dice and buttons from that width. openDice then fills the six DiceViews
 * from a comma-separated string, and showInitStatus shows or hides the button row.
 */
package com.cybemex.lib_common.old.effect.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.utils.MessageUtils;

public class RoomDiceView extends FrameLayout {

    private String type;

    public RoomDiceView(Context context) {
        this(context, null);
    }

    public RoomDiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomDiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Views and listeners are set up only here, so a RoomDiceView built in code without inflation
     * has null children.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initListener();
    }

    /**
     * type is read at click time, not when the listener is set, so clicks before dynamicMeasure
     * pass null as the type.
     */
    private void initListener() {
        discard.setOnClickListener(v -> RoomSocketEngineHelper.sendGameAction(type, "give_up"));
        open.setOnClickListener(v -> RoomSocketEngineHelper.sendGameAction(type, "show"));
    }

    private View llOptLayout;
    private TextView discard;
    private TextView open;
    private TextView status;
    private View llGameNewLayout;

    private DiceView dice1;
    private DiceView dice2;
    private DiceView dice3;
    private DiceView dice4;
    private DiceView dice5;
    private DiceView dice6;

    private void initView() {
        llOptLayout = findViewById(R.id.ll_game_new_opt);
        discard = findViewById(R.id.tv_game_new_discard);
        open = findViewById(R.id.tv_game_new_open);

        llGameNewLayout = findViewById(R.id.ll_game_new_layout);

        status = findViewById(R.id.tv_game_new_status);

        dice1 = findViewById(R.id.dice_1);
        dice2 = findViewById(R.id.dice_2);
        dice3 = findViewById(R.id.dice_3);
        dice4 = findViewById(R.id.dice_4);
        dice5 = findViewById(R.id.dice_5);
        dice6 = findViewById(R.id.dice_6);
    }

    /**
     * INVISIBLE keeps the row's space, so hiding it does not shift the rest of the layout.
     */
    public void showInitStatus(boolean isReady) {
        llOptLayout.setVisibility(isReady ? VISIBLE : INVISIBLE);
    }

    /**
     * number must not be null, since contains is called on it directly; text without a comma or
     * without exactly six parts is ignored.
     */
    public void openDice(String number, boolean showStatus) {
        if (!number.contains(",")) {
            return;
        }
        // split drops trailing empty parts, so "1,2,3,4,5," yields five parts and changes nothing,
        // while "1,,3,4,5,6" yields six and DiceView skips the empty one.
        String[] split = number.split(",");
        if (split.length != 6) {
            return;
        }
        dice1.openDice(split[0]);
        dice2.openDice(split[1]);
        dice3.openDice(split[2]);
        dice4.openDice(split[3]);
        dice5.openDice(split[4]);
        dice6.openDice(split[5]);

        if (showStatus) {
            showOpenStatus();
        }
    }

    /**
     * Switches to the opened look: status text, colour and background change and only the open
     * button is hidden, leaving discard visible.
     */
    private void showOpenStatus() {
        status.setText(MessageUtils.getString(R.string.str_game_new_status_open));
        status.setTextColor(Color.parseColor("#8B572A"));
        open.setVisibility(INVISIBLE);
        llGameNewLayout.setBackgroundResource(R.mipmap.ic_effect_game_new_bg_open);
    }

    /**
     * Fits a 64 wide by 72 high box inside the given space: for 640x1000, 64000 > 46080 so height
     * becomes 720; for 1000x720, width becomes 640.
     */
    public void dynamicMeasure(String type, int width, int height) {
        this.type = type;
        int realWidth = width, realHeight = height;
        if (height * 64 > width * 72) {
            realHeight = (int) (width * 72 * 1.0f / (64));
        } else {
            realWidth = (int) (height * 64 * 1.0f / (72));
        }
        // The cast needs the parent to be a FrameLayout, otherwise it throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.width = realWidth;
        layoutParams.height = realHeight;
        layoutParams.gravity = Gravity.CENTER;
        measureByWidth(realWidth, realHeight);
    }

    /**
     * All sizes come from realWidth; the background is 64 by 50 units, the status strip 14 and
     * each die 12.5 by 13.
     */
    private void measureByWidth(int realWidth, int realHeight) {
        // 背景: 64 * 50 , 状态：14 , 骰子：12.5 * 13
        int currentWidth = realWidth;
        // For realWidth 640 this gives 500, so the status strip is 140 tall with 80 px text.
        int currentHeight = (int) (realWidth * 50 * 1.0f / 64);

        ViewGroup.LayoutParams llGameNewLayoutLayoutParams = llGameNewLayout.getLayoutParams();
        llGameNewLayoutLayoutParams.width = currentWidth;
        llGameNewLayoutLayoutParams.height = currentHeight;

        ViewGroup.LayoutParams layoutParams = status.getLayoutParams();
        layoutParams.height = (int) (currentHeight * 14 * 1.0f / 50);
        status.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(currentHeight * 8 * 1.0f / 50));

        // The dice share the 36 units left below the status strip; for a 500 high background, (500
        // - 140) * 13 / 36 gives 130 high and 125 wide.
        int diceHeight = (int) ((currentHeight - layoutParams.height) * 13 * 1.0f / 36);
        int diceWidth = (int) (diceHeight * 12.5f / 13);

        ViewGroup.LayoutParams llGameNewDice1LayoutParams = dice1.getLayoutParams();
        llGameNewDice1LayoutParams.width = diceWidth;
        llGameNewDice1LayoutParams.height = diceHeight;
        dice1.setWidthAndHeight(diceWidth, diceHeight);

        ViewGroup.LayoutParams llGameNewDice2LayoutParams = dice2.getLayoutParams();
        llGameNewDice2LayoutParams.width = diceWidth;
        llGameNewDice2LayoutParams.height = diceHeight;
        dice2.setWidthAndHeight(diceWidth, diceHeight);

        ViewGroup.LayoutParams llGameNewDice3LayoutParams = dice3.getLayoutParams();
        llGameNewDice3LayoutParams.width = diceWidth;
        llGameNewDice3LayoutParams.height = diceHeight;
        dice3.setWidthAndHeight(diceWidth, diceHeight);

        ViewGroup.LayoutParams llGameNewDice4LayoutParams = dice4.getLayoutParams();
        llGameNewDice4LayoutParams.width = diceWidth;
        llGameNewDice4LayoutParams.height = diceHeight;
        dice4.setWidthAndHeight(diceWidth, diceHeight);

        ViewGroup.LayoutParams llGameNewDice5LayoutParams = dice5.getLayoutParams();
        llGameNewDice5LayoutParams.width = diceWidth;
        llGameNewDice5LayoutParams.height = diceHeight;
        dice5.setWidthAndHeight(diceWidth, diceHeight);

        ViewGroup.LayoutParams llGameNewDice6LayoutParams = dice6.getLayoutParams();
        llGameNewDice6LayoutParams.width = diceWidth;
        llGameNewDice6LayoutParams.height = diceHeight;
        dice6.setWidthAndHeight(diceWidth, diceHeight);

        // 按钮: 64 * 19
        int optHeight = (int) (realWidth * 19 * 1.0f / 64);
        // With realWidth 640, optHeight is 190, so the open button is 360 wide with a start margin
        // of 20, the row's bottom margin is 30, both labels get 100 px text and discard is 260
        // wide.
        int openWidth = (int) (optHeight * 36f / 19);
        int openMarginStart = (int) (optHeight * 2f / 19);

        // These casts need llOptLayout and open to sit inside LinearLayouts.
        LinearLayout.LayoutParams llOptLayoutLayoutParams = (LinearLayout.LayoutParams) llOptLayout.getLayoutParams();
        llOptLayoutLayoutParams.height = optHeight;
        llOptLayoutLayoutParams.bottomMargin = (int) (optHeight * 3f / 19);
        open.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (optHeight * 10f / 19));
        discard.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (optHeight * 10f / 19));

        ViewGroup.LayoutParams discardLayoutParams = discard.getLayoutParams();
        discardLayoutParams.width = (int) (optHeight * 26 * 1.0f / 19);
        discardLayoutParams.height = optHeight;

        LinearLayout.LayoutParams openLayoutParams = (LinearLayout.LayoutParams) open.getLayoutParams();
        openLayoutParams.width = openWidth;
        openLayoutParams.height = optHeight;
        openLayoutParams.setMarginStart(openMarginStart);
    }
}
