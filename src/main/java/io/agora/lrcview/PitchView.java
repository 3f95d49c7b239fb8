package io.agora.lrcview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.agora.lrcview.bean.LrcData;
import io.agora.lrcview.bean.LrcEntryData;

/**
 * Pitch lane of the song being sung. The tones of the lyrics that carry a pitch are drawn as bars
 * moving right to left past a marker line (time on x, pitch on y); the singer's own pitch is a dot
 * on that line. Each pitched tone is scored when it ends: the share of the singer's pitch samples
 * during it that lay within HIT_SEMITONES of the tone (an octave off counts), 0 to 100. Bars of
 * scored tones with at least HIT_SCORE take pitchDoneTextColor, the others pitchNormalTextColor.
 * The cumulative score starts at pitchInitialScore.
 */
public class PitchView extends View {

    public interface OnActionListener {
        /**
         * A tone of the original song is being sung at the current time; count numbers these
         * reports since the lyrics were set.
         */
        void onOriginalPitch(float pitch, int count);

        /**
         * After each pitched tone: its score, the sum so far, and the most the song can give
         * (100 per pitched tone).
         */
        void onScore(double score, double cumulativeScore, double totalScore);
    }

    public OnActionListener onActionListener;

    /**
     * Time in ms that the width of the view shows.
     */
    private static final long VISIBLE_TIME_MS = 4000;
    private static final float MARKER_X_RATIO = 0.3f;
    private static final double HIT_SEMITONES = 3;
    private static final double HIT_SCORE = 60;

    private final int mDoneColor;
    private final int mNormalColor;
    private final float mInitialScore;
    private final float mBarHeight;
    private final float mDotRadius;
    private final int mStartColor;
    private final int mEndColor;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Object mLock = new Object();
    private List<LrcEntryData.Tone> mTones = new ArrayList<>();
    private boolean[] mHit = new boolean[0];
    private double[] mScores = new double[0];
    private float mMinPitch;
    private float mMaxPitch;
    private double mCumulativeScore;
    private double mTotalScore;
    private int mOriginalCount;
    /**
     * Index in mTones of the first tone not yet scored.
     */
    private int mScoringIndex;
    private int mSamples;
    private int mHits;
    private long mCurrentTime;
    private float mLocalPitch;

    public PitchView(Context context) {
        this(context, null);
    }

    public PitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStartColor = ContextCompat.getColor(context, R.color.pitch_start);
        mEndColor = ContextCompat.getColor(context, R.color.pitch_end);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PitchView);
        mDoneColor = ta.getColor(R.styleable.PitchView_pitchDoneTextColor, mEndColor);
        mNormalColor = ta.getColor(R.styleable.PitchView_pitchNormalTextColor, Color.argb(0x99, 0xFF, 0xFF, 0xFF));
        mInitialScore = ta.getFloat(R.styleable.PitchView_pitchInitialScore, 0f);
        ta.recycle();
        float density = getResources().getDisplayMetrics().density;
        mBarHeight = 4 * density;
        mDotRadius = 5 * density;
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mCumulativeScore = mInitialScore;
    }

    /**
     * Null clears the lane.
     */
    public void setLrcData(LrcData data) {
        synchronized (mLock) {
            List<LrcEntryData.Tone> tones = new ArrayList<>();
            float min = Float.MAX_VALUE;
            float max = -Float.MAX_VALUE;
            int pitched = 0;
            if (data != null && data.entrys != null) {
                for (LrcEntryData entry : data.entrys) {
                    if (entry.tones == null) continue;
                    for (LrcEntryData.Tone tone : entry.tones) {
                        tones.add(tone);
                        if (tone.pitch > 0) {
                            pitched++;
                            min = Math.min(min, tone.pitch);
                            max = Math.max(max, tone.pitch);
                        }
                    }
                }
            }
            mTones = tones;
            mHit = new boolean[tones.size()];
            mScores = new double[tones.size()];
            mMinPitch = min;
            mMaxPitch = max;
            mTotalScore = 100.0 * pitched;
            mCumulativeScore = mInitialScore;
            mOriginalCount = 0;
            mScoringIndex = 0;
            mSamples = 0;
            mHits = 0;
            mCurrentTime = 0;
            mLocalPitch = 0;
        }
        postInvalidate();
    }

    /**
     * The playing position in ms. Scores the tones that ended and reports the tone sung now.
     */
    public void updateTime(long time) {
        synchronized (mLock) {
            if (time < mCurrentTime) {
                // Going back: scoring goes on from the first tone not yet over; the samples of the
                // tone being scored are kept unless that tone changes.
                int index = 0;
                while (index < mTones.size() && mTones.get(index).end <= time) {
                    index++;
                }
                if (index != mScoringIndex) {
                    mScoringIndex = index;
                    mSamples = 0;
                    mHits = 0;
                }
            }
            mCurrentTime = time;
            while (mScoringIndex < mTones.size() && mTones.get(mScoringIndex).end <= time) {
                finishTone(mScoringIndex);
                mScoringIndex++;
            }
            LrcEntryData.Tone tone = toneAt(time);
            if (tone != null && onActionListener != null) {
                onActionListener.onOriginalPitch(tone.pitch, ++mOriginalCount);
            }
        }
        postInvalidate();
    }

    /**
     * The singer's pitch now; 0 when silent.
     */
    public void updateLocalPitch(float pitch) {
        synchronized (mLock) {
            mLocalPitch = pitch;
            if (mScoringIndex < mTones.size()) {
                LrcEntryData.Tone tone = mTones.get(mScoringIndex);
                if (tone.pitch > 0 && tone.begin <= mCurrentTime && mCurrentTime < tone.end) {
                    mSamples++;
                    if (pitch > 0 && semitonesApart(pitch, tone.pitch) <= HIT_SEMITONES) {
                        mHits++;
                    }
                }
            }
        }
        postInvalidate();
    }

    private void finishTone(int index) {
        LrcEntryData.Tone tone = mTones.get(index);
        if (tone.pitch > 0) {
            double score = mSamples == 0 ? 0 : 100.0 * mHits / mSamples;
            mHit[index] = score >= HIT_SCORE;
            mCumulativeScore += score - mScores[index];
            mScores[index] = score;
            if (onActionListener != null) {
                onActionListener.onScore(score, mCumulativeScore, mTotalScore);
            }
        }
        mSamples = 0;
        mHits = 0;
    }

    private LrcEntryData.Tone toneAt(long time) {
        for (int i = mScoringIndex; i < mTones.size(); i++) {
            LrcEntryData.Tone tone = mTones.get(i);
            if (tone.begin > time) break;
            if (time < tone.end) return tone;
        }
        return null;
    }

    /**
     * Distance on the scale with octaves folded together, 0 to 6.
     */
    private static double semitonesApart(float a, float b) {
        double semitones = Math.abs(12 * Math.log(a / b) / Math.log(2)) % 12;
        return Math.min(semitones, 12 - semitones);
    }

    private float pitchToY(float pitch) {
        float top = mDotRadius;
        float bottom = getHeight() - mDotRadius;
        if (mMaxPitch <= mMinPitch) return (top + bottom) / 2;
        float clamped = Math.max(mMinPitch, Math.min(mMaxPitch, pitch));
        return bottom - (clamped - mMinPitch) / (mMaxPitch - mMinPitch) * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (mLock) {
            if (mTotalScore <= 0) return;
            float markerX = getWidth() * MARKER_X_RATIO;
            float pxPerMs = getWidth() / (float) VISIBLE_TIME_MS;

            mPaint.setStrokeWidth(mBarHeight);
            for (int i = 0; i < mTones.size(); i++) {
                LrcEntryData.Tone tone = mTones.get(i);
                if (tone.pitch <= 0) continue;
                float left = markerX + (tone.begin - mCurrentTime) * pxPerMs;
                float right = markerX + (tone.end - mCurrentTime) * pxPerMs;
                if (right < 0) continue;
                if (left > getWidth()) break;
                float y = pitchToY(tone.pitch);
                mPaint.setColor(mHit[i] ? mDoneColor : mNormalColor);
                canvas.drawLine(left, y, right, y, mPaint);
            }

            mPaint.setStrokeWidth(1);
            mPaint.setColor(mNormalColor);
            canvas.drawLine(markerX, 0, markerX, getHeight(), mPaint);

            if (mLocalPitch > 0) {
                float y = pitchToY(mLocalPitch);
                mDotPaint.setShader(new LinearGradient(markerX - mDotRadius, y, markerX + mDotRadius, y,
                        mStartColor, mEndColor, Shader.TileMode.CLAMP));
                canvas.drawCircle(markerX, y, mDotRadius, mDotPaint);
            }
        }
    }
}
