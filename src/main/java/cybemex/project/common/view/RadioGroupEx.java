/*
 * Places a RadioGroup's children left to right and moves a child to a new line when it would cross
 * the right padding edge. onMeasure keeps the widest line and sums the heights of all lines.
 * onLayout repeats the same wrapping walk to position each child, and both passes use the
 * children's measured sizes and MarginLayoutParams.
 */
package cybemex.project.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * RadioGroup that wraps its children onto new lines when they don't fit.
 */
public class RadioGroupEx extends RadioGroup {

    public RadioGroupEx(Context context) {
        super(context);
    }

    public RadioGroupEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        // Children are measured first so their measured widths and heights are ready for the
        // wrapping loop; the cast below expects each child to carry MarginLayoutParams.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            MarginLayoutParams margin = (MarginLayoutParams) v.getLayoutParams();
            int childWidth = v.getMeasuredWidth() + margin.leftMargin + margin.rightMargin;
            // Example: widthSize 300, padding 10 and 10, children 100, 120 and 90 wide including
            // margins. 120 and 240 fit, but 220+90+20=330 is over 300, so the third child starts
            // line two and width keeps 220.
            if (lineWidth + childWidth + getPaddingLeft() + getPaddingRight() > widthSize) {
                width = Math.max(lineWidth, width);
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = v.getMeasuredHeight() + margin.topMargin + margin.bottomMargin;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, v.getMeasuredHeight() + margin.topMargin + margin.bottomMargin);
            }
            // No wrap ever closes the last line, so its height and width are added here; with no
            // children the loop doesn't run and only padding remains.
            if (i == childCount - 1) {
                height += lineHeight;
                width = Math.max(width, lineWidth);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        // Only EXACTLY forces the parent's size; AT_MOST and UNSPECIFIED both report the wrapped
        // content size.
        int w = widthMode == MeasureSpec.EXACTLY ? widthSize : width;
        int h = heightMode == MeasureSpec.EXACTLY ? heightSize : height;
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int lineWidth = getPaddingLeft();
        int lineHeight = 0;
        int top = getPaddingTop();
        for (int i = 0; i < childCount; i++) {

            View v = getChildAt(i);
            MarginLayoutParams margin = (MarginLayoutParams) v.getLayoutParams();

            // Wraps when the child plus its margins would pass the right padding edge of this
            // view's own width r - l.
            boolean flag = margin.leftMargin + lineWidth + v.getMeasuredWidth() + margin.rightMargin + getPaddingRight() > r - l;

            if (flag) {
                lineWidth = getPaddingLeft();
                top += lineHeight;
                lineHeight = getChildAt(i).getMeasuredHeight() + margin.topMargin + margin.bottomMargin;
            } else {
                lineHeight = Math.max(lineHeight, v.getMeasuredHeight() + margin.topMargin + margin.bottomMargin);
            }

            //the first child of a wrapped line drops its left margin
            int cl = lineWidth + margin.leftMargin - (flag ? margin.leftMargin : 0);
            // A child's top is the current line's top plus its own top margin; top moves down by
            // the previous line's height only on a wrap.
            int ct = margin.topMargin + top;
            int cr = v.getMeasuredWidth() + cl;
            int cb = v.getMeasuredHeight() + ct;
            v.layout(cl, ct, cr, cb);

            // Example: paddingLeft 10, a child 80 wide with margins 5 and 5 on an unwrapped line
            // gives cl=15 and cr=95, and lineWidth becomes 100; a wrapped first child drops its
            // left margin from both cl and lineWidth.
            lineWidth += margin.rightMargin + v.getMeasuredWidth() + margin.leftMargin;
            lineWidth = lineWidth - (flag ? margin.leftMargin : 0);
        }
    }
}
