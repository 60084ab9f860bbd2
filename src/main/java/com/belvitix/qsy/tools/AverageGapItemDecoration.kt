/*
 * Gives every grid cell left and right offsets. The outer edges get edgeSpacing and the gaps
 * between columns get horizontalSpacing, while every column loses the same total width. Values are
 * in dp and are multiplied by the screen density on each call. Any layout manager that is not a
 * grid or a staggered grid is treated as a single column.
 */
package com.belvitix.qsy.tools

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 网格列表等间距分割：horizontalSpacing 列间距、verticalSpacing 行间距、edgeSpacing 左右边距（单位 dp），
 * 每列分得的总间距相同，所以各列等宽
 */
class AverageGapItemDecoration(
    private val horizontalSpacing: Float,
    private val verticalSpacing: Float,
    private val edgeSpacing: Float
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val density = parent.resources.displayMetrics.density
        val h = horizontalSpacing * density
        val edge = edgeSpacing * density
        val position = parent.getChildAdapterPosition(view)
        // The column comes from each child's spanIndex, so a child's offsets depend on where it
        // sits, not on its adapter position.
        val (spanCount, column) = when (val lm = parent.layoutManager) {
            is StaggeredGridLayoutManager ->
                lm.spanCount to (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
            is GridLayoutManager ->
                lm.spanCount to (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
            else -> 1 to 0
        }
        // 每个 item 分得的左右间距之和
        val each = (2 * edge + (spanCount - 1) * h) / spanCount
        // Example with 2 columns, edge 16 and gap 8 px: each is 20. Column 0 gets left 16 and
        // right 4, and column 1 gets left 4 and right 16. The middle gap is therefore 8, and both
        // cells lose 20.
        val left = column * (h - each) + edge
        outRect.left = left.toInt()
        outRect.right = (each - left).toInt()
        // Only adapter positions below spanCount count as the first row and get no top gap;
        // NO_POSITION (-1) gets the gap too. Offsets are truncated to whole pixels.
        outRect.top = if (position in 0 until spanCount) 0 else (verticalSpacing * density).toInt()
    }
}
