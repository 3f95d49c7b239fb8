/*
 * A FrameLayout that only carries settable fields (ids, world width and height, a disabled flag
 * and a source string) with empty, zero or false defaults; it adds no layout or drawing behaviour
 * of its own.
 */
package cybemex.project.common.bridge.pet

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class GdxRNContainer : FrameLayout {

  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  var rnId = ""
  var roleId = ""
  var worldWidth = 0
  var worldHeight = 0
  var disabled = false
  var from  = ""
}
