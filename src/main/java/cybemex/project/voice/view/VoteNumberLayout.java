/*
 * A LinearLayout that packs the views it is given into horizontal rows of four, each row being a
 * child LinearLayout. Each new row is inserted at index 0, so the newest row appears on top.
 * childrenView keeps the rows in creation order, and itemChildCount counts the views placed so
 * far. removeAllViews resets both, and destroy clears only the row list.
 */
package cybemex.project.voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.garteria.PLog;
import com.garteria.view.ScreenUtils;
import com.mirezo.action.Destroyable;

import java.util.ArrayList;
import java.util.List;

public class VoteNumberLayout extends LinearLayout implements Destroyable {

    private Context mContext;
    /**
     * The number of views placed in each row.
     */
    private final int col = 4;

    /**
     * Rows in the order they were created, so index n is row n of the count-based scheme even
     * though rows appear reversed on screen.
     */
    private final List<LinearLayout> childrenView = new ArrayList<>();
    /**
     * The number of views added since the last reset. It picks the row for the next view.
     */
    private int itemChildCount = 0;

    public VoteNumberLayout(Context context) {
        super(context);
        init(context);
    }

    public VoteNumberLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public VoteNumberLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void addVoteView(View view) {
        if (view == null) return;

        // The count is divided by 4 before it is incremented. Counts 0–3 give row 0, 4–7 row 1, and
        // 8–11 row 2, so every row holds 4 views.
        int index = (itemChildCount++) / col;
        int size = childrenView.size();

        LinearLayout linearLayout = null;
        if (size > 0) {
            // An index one past the last row throws, and the catch leaves the row null so that a
            // new one is made. For example, the 5th view gives index 1 while only row 0 exists.
            try {
                linearLayout = childrenView.get(index);
            } catch (IndexOutOfBoundsException e) {
                //do nothing
            }
        }

        if (linearLayout == null) {
            linearLayout = new LinearLayout(mContext);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = ScreenUtils.dip2px(2);
            linearLayout.setLayoutParams(params);
            linearLayout.setOrientation(HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            // Inserted at the top of this layout but appended to childrenView, so screen order and
            // list order run opposite ways.
            addView(linearLayout, 0);

            childrenView.add(linearLayout);
        }

        linearLayout.addView(view);
        PLog.e("VoteNumberLayout", "bevote: " + itemChildCount);
    }

    @Override
    public void removeAllViews() {
        // Clears the row list and the count along with the views, so the next view starts again in
        // row 0.
        super.removeAllViews();
        childrenView.clear();
        itemChildCount = 0;
    }

    @Override
    public void destroy() {
        // Only the row list is cleared. The views stay attached and itemChildCount keeps its
        // value.
        childrenView.clear();
    }
}
