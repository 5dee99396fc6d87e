package databinding

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * A post row, layout_item_post: the grid cell and the list row, one of them shown.
 */
class PostItemBinding(
    private val rootView: RelativeLayout,
    @JvmField val ivGridPost: ImageView,
    @JvmField val ivListPost: ImageView,
    @JvmField val rlGrid: RelativeLayout,
    @JvmField val rlList: RelativeLayout,
    @JvmField val tvGridDate: TextView,
    @JvmField val tvGridPostDescription: TextView,
    @JvmField val tvListDate: TextView,
    @JvmField val tvListPostDescription: TextView
) : ViewBinding {
    /**
     * This binding receives its views already found and looks nothing up itself. getRoot narrows
     * the return type to RelativeLayout.
     */
    override fun getRoot(): RelativeLayout = rootView
}
