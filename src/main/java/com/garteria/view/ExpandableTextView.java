/*
 * Shows text folded to a set number of lines with a tappable open label, or unfolded with a close
 * label. setOriginalText stores the text and calls refresh, which measures it with a StaticLayout
 * built from this view's own paint and spacing and then picks plain, folded or unfolded text. The
 * label's ClickableSpan flips mExpanded and calls refresh again, so both share that flag. The
 * label setters and setMaxLines only store values, so call them before setOriginalText or they
 * take effect at the next refresh.
 */
package com.garteria.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that folds to setMaxLines lines with a tappable "open" label, and unfolds to the whole text
 * with a tappable "close" label. Text that fits shows without a label. Set the text with
 * setOriginalText.
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final String ELLIPSIS = "\u2026";

    private CharSequence mOriginalText = "";
    private int mCollapseLines;
    private boolean mExpanded;
    private boolean mOpenInNewLine;
    private boolean mCloseInNewLine;
    private CharSequence mOpenSuffix = "";
    private CharSequence mCloseSuffix = "";
    private int mOpenSuffixColor = Color.BLUE;
    private int mCloseSuffixColor = Color.BLUE;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // LinkMovementMethod is what makes taps reach the label's ClickableSpan; the transparent
        // highlight hides the tap colour.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Lines shown while folded.
     */
    @Override
    public void setMaxLines(int maxLines) {
        // Kept apart from the TextView limit because refresh raises that limit when unfolded or
        // when the label sits on its own line.
        mCollapseLines = maxLines;
        super.setMaxLines(maxLines);
    }

    /**
     * Folding and unfolding switch at once; no animation is played.
     */
    public void setHasAnimation(boolean hasAnimation) {
    }

    public void setOpenInNewLine(boolean openInNewLine) {
        mOpenInNewLine = openInNewLine;
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        mCloseInNewLine = closeInNewLine;
    }

    public void setOpenSuffix(String openSuffix) {
        mOpenSuffix = openSuffix == null ? "" : openSuffix;
    }

    public void setCloseSuffix(String closeSuffix) {
        mCloseSuffix = closeSuffix == null ? "" : closeSuffix;
    }

    public void setOpenSuffixColor(int color) {
        mOpenSuffixColor = color;
    }

    public void setCloseSuffixColor(int color) {
        mCloseSuffixColor = color;
    }

    /**
     * Shows the text folded.
     */
    public void setOriginalText(CharSequence text) {
        mOriginalText = text == null ? "" : text;
        // Any new text starts folded, even if the previous text was unfolded.
        mExpanded = false;
        refresh();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change alters the line breaks; post runs refresh as a later message instead
        // of inside the layout pass now running.
        if (w != oldw && mOriginalText.length() > 0) {
            post(this::refresh);
        }
    }

    private void refresh() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // With setMaxLines never called the count stays 0, so the text is shown whole;
        // Integer.MAX_VALUE also means no limit.
        boolean limited = mCollapseLines > 0 && mCollapseLines != Integer.MAX_VALUE;
        // Before the first layout the width is unknown; onSizeChanged folds the text later.
        if (width <= 0 || !limited || layout(mOriginalText, width).getLineCount() <= mCollapseLines) {
            setText(mOriginalText);
            return;
        }
        SpannableStringBuilder builder;
        if (mExpanded) {
            builder = new SpannableStringBuilder(mOriginalText);
            if (mCloseInNewLine) {
                builder.append('\n');
            }
            appendSuffix(builder, mCloseSuffix, mCloseSuffixColor);
            super.setMaxLines(Integer.MAX_VALUE);
        } else {
            // Offset just past the last line that fits when folded. Example: with 2 folded lines
            // and lines ending at 40, 82 and 120, end is 82.
            int end = layout(mOriginalText, width).getLineEnd(mCollapseLines - 1);
            if (mOpenInNewLine) {
                // Ellipsis after the cut text, label on a line of its own, so one extra line is
                // allowed.
                builder = folded(end);
                builder.append('\n');
                appendSuffix(builder, mOpenSuffix, mOpenSuffixColor);
                super.setMaxLines(mCollapseLines + 1);
            } else {
                // Drops characters until text, ellipsis and label fit in the folded lines.
                do {
                    builder = folded(end);
                    appendSuffix(builder, mOpenSuffix, mOpenSuffixColor);
                    end--;
                } while (end > 0 && layout(builder, width).getLineCount() > mCollapseLines);
                super.setMaxLines(mCollapseLines);
            }
        }
        setText(builder);
    }

    private SpannableStringBuilder folded(int end) {
        // Trailing whitespace, including the newline that getLineEnd may take in, is dropped so
        // the ellipsis follows the last visible character. Example: "abc  \n" gives "abc…".
        CharSequence head = mOriginalText.subSequence(0, end);
        int last = head.length();
        while (last > 0 && Character.isWhitespace(head.charAt(last - 1))) {
            last--;
        }
        return new SpannableStringBuilder(head.subSequence(0, last)).append(ELLIPSIS);
    }

    private void appendSuffix(SpannableStringBuilder builder, CharSequence suffix, int color) {
        int start = builder.length();
        builder.append(suffix);
        // The span covers only the label, so taps elsewhere in the text do nothing.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mExpanded = !mExpanded;
                refresh();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the label in its colour and without the underline links get by default.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private StaticLayout layout(CharSequence text, int width) {
        // Uses the content width and the view's line spacing and font padding so the counted lines
        // match what the view will draw.
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }
}
