package io.agora.lrcview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.agora.lrcview.bean.LrcData;
import io.agora.lrcview.bean.LrcEntryData;

/**
 * Scrolling lyrics. The line being sung is centred in the area below lrcMarginTop, its sung part
 * in lrcCurrentTextColor and the rest in lrcNormalTextColor; lines before it are drawn in
 * lrcPastTextColor, lines after it in lrcFutureTextColor, all at lrcNormalTextSize except the
 * current line (lrcTextSize). updateTime may be called from any thread; the view then eases to the
 * new line. With lrcEnableDrag and a listener set, dragging scrolls the lines and releasing seeks
 * to the line in the middle. Without lyrics lrcLabel is shown.
 */
public class LrcView extends View {

    public interface OnActionListener {
        /**
         * The start time of the line the user dragged to, in ms.
         */
        void onProgressChanged(long progress);

        void onStartTrackingTouch();

        void onStopTrackingTouch();
    }

    private static final int GRAVITY_CENTER = 0;
    private static final int GRAVITY_LEFT = 1;
    private static final int GRAVITY_RIGHT = 2;

    /**
     * Share of the remaining distance covered per frame while easing to the current line.
     */
    private static final float SCROLL_EASING = 0.2f;

    private final TextPaint mNormalPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mCurrentPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float mDividerHeight;
    private final float mMarginTop;
    private final int mCurrentTextColor;
    private final int mNormalTextColor;
    private final int mPastTextColor;
    private final int mFutureTextColor;
    private final String mLabel;
    private final Layout.Alignment mAlignment;
    private final boolean mEnableDrag;
    private final Drawable mPlayDrawable;
    private final int mTouchSlop;

    private volatile List<LrcEntryData> mEntries = Collections.emptyList();
    /**
     * Index of the line being sung, 0 before the first line starts. MvRecordActivity reads it by
     * this name.
     */
    private volatile int mCurrentLine = 0;
    private volatile long mCurrentTime = 0;
    private volatile boolean mJumpToLine = true;

    /**
     * Layouts are built on the UI thread for the entries and width they were made for.
     */
    private final List<StaticLayout> mNormalLayouts = new ArrayList<>();
    private List<LrcEntryData> mLayoutEntries;
    private int mLayoutWidth = -1;
    private StaticLayout mCurrentLayout;
    private int mCurrentLayoutLine = -1;
    private StaticLayout mLabelLayout;

    /**
     * Distance in px from the centre of the first line to the line shown in the middle.
     */
    private float mOffset = 0;
    private boolean mDragging = false;
    private float mLastY;

    private OnActionListener mActionListener;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LrcView);
        float currentTextSize = ta.getDimension(R.styleable.LrcView_lrcTextSize,
                getResources().getDimension(R.dimen.lrc_text_size));
        float normalTextSize = ta.getDimension(R.styleable.LrcView_lrcNormalTextSize, currentTextSize);
        mDividerHeight = ta.getDimension(R.styleable.LrcView_lrcDividerHeight,
                getResources().getDimension(R.dimen.lrc_divider_height));
        mMarginTop = ta.getDimension(R.styleable.LrcView_lrcMarginTop,
                getResources().getDimension(R.dimen.lrc_margin_top));
        mCurrentTextColor = ta.getColor(R.styleable.LrcView_lrcCurrentTextColor,
                ContextCompat.getColor(context, R.color.lrc_current_text_color));
        mNormalTextColor = ta.getColor(R.styleable.LrcView_lrcNormalTextColor,
                ContextCompat.getColor(context, R.color.lrc_normal_text_color));
        mPastTextColor = ta.getColor(R.styleable.LrcView_lrcPastTextColor,
                ContextCompat.getColor(context, R.color.lrc_past_text_color));
        mFutureTextColor = ta.getColor(R.styleable.LrcView_lrcFutureTextColor, mNormalTextColor);
        String label = ta.getString(R.styleable.LrcView_lrcLabel);
        mLabel = label != null ? label : context.getString(R.string.lrc_label);
        int gravity = ta.getInt(R.styleable.LrcView_lrcTextGravity, GRAVITY_CENTER);
        mAlignment = gravity == GRAVITY_LEFT ? Layout.Alignment.ALIGN_NORMAL
                : gravity == GRAVITY_RIGHT ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
        mEnableDrag = ta.getBoolean(R.styleable.LrcView_lrcEnableDrag, true);
        ta.recycle();

        mNormalPaint.setTextSize(normalTextSize);
        mCurrentPaint.setTextSize(currentTextSize);
        mPlayDrawable = ContextCompat.getDrawable(context, R.drawable.lrc_play);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setActionListener(OnActionListener listener) {
        mActionListener = listener;
    }

    /**
     * A null data shows the label.
     */
    public void setLrcData(LrcData data) {
        mEntries = data == null || data.entrys == null ? Collections.<LrcEntryData>emptyList()
                : new ArrayList<>(data.entrys);
        mCurrentLine = findLine(mEntries, mCurrentTime);
        mJumpToLine = true;
        postInvalidate();
    }

    /**
     * Drops the lyrics and returns to the start.
     */
    public void reset() {
        mEntries = Collections.emptyList();
        mCurrentLine = 0;
        mCurrentTime = 0;
        mJumpToLine = true;
        postInvalidate();
    }

    /**
     * The playing position in ms.
     */
    public void updateTime(long time) {
        mCurrentTime = time;
        mCurrentLine = findLine(mEntries, time);
        postInvalidate();
    }

    /**
     * The last line started at or before the time, 0 before the first one.
     */
    private static int findLine(List<LrcEntryData> entries, long time) {
        int line = 0;
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getStartTime() <= time) {
                line = i;
            } else {
                break;
            }
        }
        return line;
    }

    private static String textOf(LrcEntryData entry) {
        StringBuilder builder = new StringBuilder();
        if (entry.tones != null) {
            for (LrcEntryData.Tone tone : entry.tones) {
                if (tone.word != null) builder.append(tone.word);
            }
        }
        return builder.toString();
    }

    /**
     * How many characters of the line are sung at the time: whole words for finished tones and
     * the elapsed share of the running one.
     */
    private static int sungChars(LrcEntryData entry, long time) {
        int chars = 0;
        if (entry.tones == null) return 0;
        for (LrcEntryData.Tone tone : entry.tones) {
            int length = tone.word == null ? 0 : tone.word.length();
            if (time >= tone.end) {
                chars += length;
            } else {
                if (time > tone.begin && tone.getDuration() > 0) {
                    chars += (int) (length * (time - tone.begin) / (double) tone.getDuration());
                }
                break;
            }
        }
        return chars;
    }

    private StaticLayout makeLayout(CharSequence text, TextPaint paint, int width) {
        return new StaticLayout(text, paint, width, mAlignment, 1f, 0f, false);
    }

    private void ensureLayouts(List<LrcEntryData> entries, int width, int current) {
        if (entries != mLayoutEntries || width != mLayoutWidth) {
            mNormalLayouts.clear();
            for (LrcEntryData entry : entries) {
                mNormalLayouts.add(makeLayout(textOf(entry), mNormalPaint, width));
            }
            mLayoutEntries = entries;
            mLayoutWidth = width;
            mCurrentLayoutLine = -1;
        }
        if (current != mCurrentLayoutLine) {
            mCurrentLayout = makeLayout(textOf(entries.get(current)), mCurrentPaint, width);
            mCurrentLayoutLine = current;
        }
    }

    private float lineHeight(int line, int current) {
        return line == current ? mCurrentLayout.getHeight() : mNormalLayouts.get(line).getHeight();
    }

    /**
     * Distance from the centre of the first line to the centre of the given line.
     */
    private float centerOf(int line, int current) {
        float y = 0;
        for (int i = 0; i < line; i++) {
            y += lineHeight(i, current) + mDividerHeight;
        }
        return y + lineHeight(line, current) / 2 - lineHeight(0, current) / 2;
    }

    /**
     * The line whose centre is nearest to the offset.
     */
    private int lineAt(float offset, int current) {
        int line = 0;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < mNormalLayouts.size(); i++) {
            float distance = Math.abs(centerOf(i, current) - offset);
            if (distance < best) {
                best = distance;
                line = i;
            }
        }
        return line;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) return;
        List<LrcEntryData> entries = mEntries;
        float top = getPaddingTop() + mMarginTop;
        float centerY = (top + getHeight() - getPaddingBottom()) / 2;

        if (entries.isEmpty()) {
            mLayoutEntries = null;
            mCurrentLayoutLine = -1;
            ensureLabel(width);
            mCurrentPaint.setColor(mNormalTextColor);
            canvas.save();
            canvas.translate(getPaddingLeft(), centerY - mLabelLayout.getHeight() / 2f);
            mLabelLayout.draw(canvas);
            canvas.restore();
            return;
        }

        int current = Math.min(mCurrentLine, entries.size() - 1);
        long time = mCurrentTime;
        ensureLayouts(entries, width, current);

        float target = centerOf(current, current);
        if (mJumpToLine) {
            mOffset = target;
            mJumpToLine = false;
        } else if (!mDragging) {
            float distance = target - mOffset;
            if (Math.abs(distance) > 1) {
                mOffset += distance * SCROLL_EASING;
                postInvalidateOnAnimation();
            } else {
                mOffset = target;
            }
        }

        canvas.save();
        canvas.clipRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // y is the top of line i; the first line's centre sits mOffset above the middle.
        float y = centerY - mOffset - lineHeight(0, current) / 2;
        for (int i = 0; i < entries.size(); i++) {
            float height = lineHeight(i, current);
            if (y > getHeight()) break;
            if (y + height >= top) {
                canvas.save();
                canvas.translate(getPaddingLeft(), y);
                if (i == current) {
                    drawCurrentLine(canvas, entries.get(i), time);
                } else {
                    mNormalPaint.setColor(i < current ? mPastTextColor : mFutureTextColor);
                    mNormalLayouts.get(i).draw(canvas);
                }
                canvas.restore();
            }
            y += height + mDividerHeight;
        }
        canvas.restore();

        if (mDragging && mPlayDrawable != null) {
            int size = mPlayDrawable.getIntrinsicHeight();
            int left = getPaddingLeft();
            int drawableTop = (int) (centerY - size / 2f);
            mPlayDrawable.setBounds(left, drawableTop, left + mPlayDrawable.getIntrinsicWidth(), drawableTop + size);
            mPlayDrawable.draw(canvas);
        }
    }

    private void ensureLabel(int width) {
        if (mLabelLayout == null || mLabelLayout.getWidth() != width) {
            mLabelLayout = makeLayout(mLabel, mCurrentPaint, width);
        }
    }

    /**
     * The whole line in the normal colour, then the sung characters over it in the current colour,
     * clipped row by row.
     */
    private void drawCurrentLine(Canvas canvas, LrcEntryData entry, long time) {
        StaticLayout layout = mCurrentLayout;
        mCurrentPaint.setColor(mNormalTextColor);
        layout.draw(canvas);
        int sung = Math.min(sungChars(entry, time), layout.getText().length());
        if (sung <= 0) return;
        mCurrentPaint.setColor(mCurrentTextColor);
        for (int row = 0; row < layout.getLineCount(); row++) {
            int start = layout.getLineStart(row);
            int end = layout.getLineEnd(row);
            if (sung <= start) break;
            float left = layout.getLineLeft(row);
            float right = sung >= end ? layout.getLineRight(row) : layout.getPrimaryHorizontal(sung);
            canvas.save();
            canvas.clipRect(left, layout.getLineTop(row), right, layout.getLineBottom(row));
            layout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches work on the lines as last drawn.
        List<LrcEntryData> entries = mLayoutEntries;
        if (!mEnableDrag || mActionListener == null || entries == null || entries.isEmpty() || mCurrentLayoutLine < 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    mActionListener.onStartTrackingTouch();
                }
                if (mDragging) {
                    int current = mCurrentLayoutLine;
                    float max = centerOf(mNormalLayouts.size() - 1, current);
                    mOffset = Math.max(0, Math.min(max, mOffset - dy));
                    mLastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    int line = lineAt(mOffset, mCurrentLayoutLine);
                    mActionListener.onProgressChanged(entries.get(line).getStartTime());
                    mActionListener.onStopTrackingTouch();
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
