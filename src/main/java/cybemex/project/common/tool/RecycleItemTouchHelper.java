/*
 * Adapts ItemTouchHelper to a two-method listener: every row can be dragged up or down and swiped
 * in the directions given at construction, and each move or swipe is passed on as adapter
 * positions. No data is changed here, so the listener is where rows are reordered or removed and
 * the adapter notified.
 */
package cybemex.project.common.tool;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleItemTouchHelper extends ItemTouchHelper.Callback {

    /* LOG */
    private static final String TAG = "RecycleItemTouchHelper";

    /* 模拟移除callback */
    private final ItemTouchHelperCallback mHelperCallback;

    /* 滑动删除支持的方向 */
    private final int mDeleteState;

    /**
     * Recycle Item TouchHelper Constructor
     *
     * @param helperCallback  Item Listener
     * @param swipeDirFlags   Support Swiped Orientation
     */
    public RecycleItemTouchHelper(ItemTouchHelperCallback helperCallback, int swipeDirFlags) {
        mHelperCallback = helperCallback;
        // Swipe direction flags such as ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT; 0 turns
        // swiping off.
        mDeleteState = swipeDirFlags;
    }

    /**
     * 移动和滑动的标识;
     *
     * @param recyclerView
     * @param viewHolder
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The same flags apply to every row, whatever its view type.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, mDeleteState);
    }

    /**
     * 是否允许长按拖拽
     */
    @Override
    public boolean isLongPressDragEnabled() {
        // Keeps the default, which allows drag on long press.
        return super.isLongPressDragEnabled();
    }

    /**
     * 是否允许滑动删除
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return super.isItemViewSwipeEnabled();
    }

    /**
     * 上下移动一个item重新排列;
     *
     * @param recyclerView
     * @param source
     * @param target
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper every move succeeded; a position can be
        // RecyclerView.NO_POSITION if the holder's adapter position is not yet known.
        mHelperCallback.onMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * 左右滑动删除
     *
     * @param viewHolder
     * @param i
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // The swipe direction is ignored, so any enabled direction deletes.
        mHelperCallback.onItemDelete(viewHolder.getAdapterPosition());
    }

    /**
     * 当触控改变的时候触发
     *
     * @param viewHolder
     * @param actionState
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Item Touch Callback
     */
    public interface ItemTouchHelperCallback {

        void onMove(int fromPosition, int toPosition);

        void onItemDelete(int position);
    }

}
