/*
 * Holds a status card with a title and four sections that are shown or hidden independently: a
 * system message, the player's word, two vote tallies and a countdown alarm. init inflates the
 * card and binds the views once, and the show and change methods then only toggle visibility or
 * set text. A CountDownView drives the countdown by writing into the seconds text. Hiding the card
 * or calling destroy cancels the countdown.
 */
package cybemex.project.voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.R;
import com.mirezo.action.Destroyable;

import com.cybemex.lib_common.old.view.CountDownView;

public class StatusCardView extends FrameLayout implements Destroyable {

    private TextView tvCardTitle;
    private View llCardContent;

    //系统提示
    private TextView tvSystemMsg;

    //单词描述
    private View llWordShow;
    private TextView tvYourWord;

    //投票
    private View llVote;
    private View llVoteGoodMan;
    private View llVoteSpy;
    private TextView tvVoteGoodMan;
    private TextView tvVoteSpy;

    //计时器
    private View llAlarm;
    private TextView tvLeftSeconds;
    private CountDownView countDownView;
    private final boolean isShow = false;

    /**
     * The finish action used when initCountView gets a null callback; it hides the card, and
     * through setVisibility that also cancels the countdown.
     */
    public CountDownView.CountDownFinish countDownFinish = () -> setVisibility(GONE);

    public StatusCardView(Context context) {
        super(context);
        init(context);
    }

    public StatusCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StatusCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        addView(inflate(context, R.layout.layout_state_card, null));

        tvCardTitle = findViewById(R.id.tv_card_title);
        llCardContent = findViewById(R.id.ll_card_content);

        tvSystemMsg = findViewById(R.id.tv_card_system_msg);

        llWordShow = findViewById(R.id.ll_card_content_description);
        tvYourWord = findViewById(R.id.tv_card_your_word_content);

        llVote = findViewById(R.id.ll_card_vote);
        llVoteGoodMan = findViewById(R.id.ll_card_content_vote_good_man);
        llVoteSpy = findViewById(R.id.ll_card_content_vote_spy);
        tvVoteGoodMan = findViewById(R.id.tv_card_good_man);
        tvVoteSpy = findViewById(R.id.tv_card_spy);


        llAlarm = findViewById(R.id.ll_alarm_container);
        tvLeftSeconds = findViewById(R.id.tv_left_second);


    }

    /**
     * Cancels any earlier countdown first so that only one writes to the seconds text, then builds
     * a new CountDownView with the given time, sets str_count_down as its rule and starts it.
     */
    public void initCountView(int time, CountDownView.CountDownFinish countDownFinish) {
        cancel();
        if (countDownFinish == null) {
            countDownView = new CountDownView(tvLeftSeconds, time, this.countDownFinish);
        } else {
            countDownView = new CountDownView(tvLeftSeconds, time, countDownFinish);
        }
        countDownView.setCountDownRule(R.string.str_count_down);
        countDownView.cancel();
        countDownView.start();
    }


    /**
     * Each show method maps true to VISIBLE and false to GONE, so a hidden section takes no space
     * in the card.
     */
    public void showSystemMsg(boolean isShow) {
        if (isShow) {
            tvSystemMsg.setVisibility(VISIBLE);
        } else {
            tvSystemMsg.setVisibility(GONE);
        }
    }

    public void showWordDescription(boolean isShow) {
        if (isShow) {
            llWordShow.setVisibility(VISIBLE);
        } else {
            llWordShow.setVisibility(GONE);
        }
    }

    public void showVote(boolean isShow) {
        if (isShow) {
            llVote.setVisibility(VISIBLE);
        } else {
            llVote.setVisibility(GONE);
        }
    }

    public void showAlarm(boolean isShow) {
        if (isShow) {
            llAlarm.setVisibility(VISIBLE);
        } else {
            llAlarm.setVisibility(GONE);
        }
    }

    /**
     * Keeps the instance; a later initCountView builds a fresh one anyway.
     */
    public void cancel() {
        if (countDownView != null) {
            countDownView.cancel();
        }
    }

    public void changeTitle(CharSequence title) {
        tvCardTitle.setText(title);
    }

    /**
     * 改变系统提示内容
     *
     * @param content 提示内容
     */
    public void changeSystemMsg(CharSequence content) {
        tvSystemMsg.setText(content);
    }

    public void changeYourWord(CharSequence content) {
        tvYourWord.setText(content);
    }

    public void changeVoteGoodMan(CharSequence content) {
        tvVoteGoodMan.setText(content);
    }

    public void changeVoteSpy(CharSequence content) {
        tvVoteSpy.setText(content);
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any state other than VISIBLE, including INVISIBLE, stops the countdown; showing the card
        // again does not restart it, which takes another initCountView call.
        if (visibility != View.VISIBLE) {
            if (countDownView != null) {
                countDownView.cancel();
            }
        }
    }

    /**
     * Only stops the countdown; the views stay bound.
     */
    @Override
    public void destroy() {
        if (countDownView != null) {
            countDownView.cancel();
        }
    }
}
