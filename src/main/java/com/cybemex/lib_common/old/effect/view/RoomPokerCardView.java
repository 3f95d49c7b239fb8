/*
 * Poker-style panel with three cards, a status label and an action row with give-up and show
 * buttons, whose children are looked up after inflation. The buttons send the current game type
 * with "give_up" or "show" through RoomSocketEngineHelper. The type is set only by dynamicMeasure,
 * so a click before that call sends a null type. openPokerCard reveals the cards from a text
 * string. dynamicMeasure fits the panel into a box at a 64:72 width-to-height ratio and then sizes
 * every child from the resulting width.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.utils.MessageUtils;

public class RoomPokerCardView extends FrameLayout {

    /**
     * These are assigned in initView after inflation, so every method that touches them needs the
     * view inflated from a layout holding these ids.
     */
    private View llOptLayout;
    private TextView discard;
    private TextView open;
    private View llGameNewLayout;
    private TextView status;
    private PokerCard card1;
    private PokerCard card2;
    private PokerCard card3;
    private String type;

    public RoomPokerCardView(@NonNull Context context) {
        this(context, null);
    }

    public RoomPokerCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomPokerCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView must come first, because the listeners are attached to views it looks up.
        initView();
        initListener();
    }

    private void initListener() {
        discard.setOnClickListener(view -> {
            RoomSocketEngineHelper.sendGameAction(type, "give_up");
        });
        open.setOnClickListener(view -> {
            RoomSocketEngineHelper.sendGameAction(type, "show");
        });
    }

    private void initView() {
        llOptLayout = findViewById(R.id.ll_game_new_opt);
        discard = findViewById(R.id.tv_game_new_discard);
        open = findViewById(R.id.tv_game_new_open);
        llGameNewLayout = findViewById(R.id.ll_game_new_layout);
        status = findViewById(R.id.tv_game_new_status);
        card1 = findViewById(R.id.poker_card_1);
        card2 = findViewById(R.id.poker_card_2);
        card3 = findViewById(R.id.poker_card_3);
    }

    public void showInitStatus(boolean show) {
        // INVISIBLE rather than GONE keeps the row's space, so hiding it does not shift the cards.
        llOptLayout.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    /**
     * Expects three comma-separated cards, each split on '-' for PokerCard, for example
     * "a-b,c-d,e-f" gives three two-part arrays. Input lacking a comma or dash, or with other than
     * three cards, leaves everything unchanged.
     */
    public void openPokerCard(String pokerAllCardStr, boolean showOpt) {
        if (pokerAllCardStr.contains(",") && pokerAllCardStr.contains("-")) {
            String[] pokerCardAll = pokerAllCardStr.split(",");
            if (pokerCardAll.length != 3) {
                return;
            }
            card1.openPokerCard(pokerCardAll[0].split("-"));
            card2.openPokerCard(pokerCardAll[1].split("-"));
            card3.openPokerCard(pokerCardAll[2].split("-"));
            if (showOpt) {
                showOpenStatus();
            }
        }
    }

    private void showOpenStatus() {
        status.setText(MessageUtils.getString(R.string.str_game_new_status_open));
        status.setTextColor(Color.parseColor("#8B572A"));
        // Once cards are shown the show button is hidden, while discard stays visible.
        open.setVisibility(INVISIBLE);
        llGameNewLayout.setBackgroundResource(R.mipmap.ic_effect_game_new_bg_open);
    }

    public void dynamicMeasure(String type, int widthSize, int heightSize) {
        this.type = type;
        int width;
        int height;
        // Cross-multiplying compares the box with a 64:72 width-to-height shape. For 640x1000 the
        // box is taller, so the width stays 640 and the height becomes 640*72/64=720. For 1000x720
        // the height stays 720 and the width becomes 720*64/72=640.
        int anchorH = heightSize * 64;
        int anchorW = widthSize * 72;
        if (anchorH > anchorW) {
            width = widthSize;
            height = (int) ((anchorW * 1.0F) / 64);
        } else {
            height = heightSize;
            width = (int) ((anchorH * 1.0F) / 72);
        }
        // The params are edited in place, and the cast requires the parent to have supplied
        // FrameLayout.LayoutParams.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.gravity = Gravity.CENTER;
        measureByWidth(width, height);
    }

    private void measureByWidth(int width, int height) {
        // Sizes use a design 64 units wide. For width 640 the card area is 500, the status height
        // 140 and its text 80px, leaving 360 for cards.
        final int cardLayoutH = (int) ((width * 50.0F) / 64);
        ViewGroup.LayoutParams gameLayoutParams = llGameNewLayout.getLayoutParams();
        gameLayoutParams.width = width;
        gameLayoutParams.height = cardLayoutH;

        final int statusH = (int) ((cardLayoutH * 14.0F) / 50);
        status.getLayoutParams().height = statusH;
        status.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((cardLayoutH * 8.0F) / 50));

        // Cards take 22 of the remaining 36 units at a 17:22 shape, so 360 gives a height of 220
        // and a width of 170.
        final int cardHeight = (int) (((cardLayoutH - statusH) * 22.0F) / 36);
        final int cardWidth = (int) ((cardHeight * 17.0F) / 22);

        ViewGroup.LayoutParams card1LayoutParams = card1.getLayoutParams();
        card1LayoutParams.width = cardWidth;
        card1LayoutParams.height = cardHeight;
        card1.setWidthAndHeight(cardWidth, cardHeight);

        ViewGroup.LayoutParams card2LayoutParams = card2.getLayoutParams();
        card2LayoutParams.width = cardWidth;
        card2LayoutParams.height = cardHeight;
        card2.setWidthAndHeight(cardWidth, cardHeight);

        ViewGroup.LayoutParams card3LayoutParams = card3.getLayoutParams();
        card3LayoutParams.width = cardWidth;
        card3LayoutParams.height = cardHeight;
        card3.setWidthAndHeight(cardWidth, cardHeight);

        // The action row is 19 units tall, so width 640 gives height 190, open width 360, open
        // margin 20, bottom margin 30, text 100px and discard width 260.
        final int optH = (int) ((width * 19.0F) / 64);
        final int openWidth = (int) ((optH * 36.0F) / 19);
        final int openMargin = (int) ((optH * 2.0F) / 19);
        // This cast and the one for open require those views to sit inside a LinearLayout.
        LinearLayout.LayoutParams optLayoutParams = (LinearLayout.LayoutParams) llOptLayout.getLayoutParams();
        optLayoutParams.height = optH;
        optLayoutParams.bottomMargin = (int) ((optH * 3.0F) / 19);
        open.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((optH * 10.0F) / 19));
        discard.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((optH * 10.0F) / 19));
        ViewGroup.LayoutParams discardLayoutParams = discard.getLayoutParams();
        discardLayoutParams.width = (int) ((optH * 26.0F) / 19);
        discardLayoutParams.height = optH;
        LinearLayout.LayoutParams openLayoutParams = (LinearLayout.LayoutParams) open.getLayoutParams();
        openLayoutParams.width = openWidth;
        openLayoutParams.height = optH;
        openLayoutParams.setMarginStart(openMargin);
    }
}
