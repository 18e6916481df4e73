package sg.weltatra.vds.weiget.smarttablayout

import android.view.View

/**
 * Outside layout, only ancestors are checked, not this view's own pending request.
 */
internal fun View.isLayoutSettled(): Boolean {
    return if (isInLayout) {
        // While in layout, the view is settled only if it has no pending layout request
        !isLayoutRequested
    } else {
        // Any ancestor with a pending layout request means the layout is not settled
        var parent = parent
        // The walk stops past the topmost parent, whose parent is null.
        while (parent != null) {
            if (parent.isLayoutRequested) {
                return false
            }
            parent = parent.parent
        }
        true
    }
}
