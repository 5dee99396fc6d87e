/*
 * Binds the home screen layout: the refresh container, the product compose view, the section
 * container, the social icon row, a title-bar row and the title bar. Each is resolved by
 * findViewById once, when the binding is built. Inflate inflates fragment_dashboard and passes the
 * result in, so callers get every field ready.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The home screen's layout, fragment_dashboard.
 */
class DashboardBinding(private val rootView: View) : ViewBinding {
    /**
     * The type is non-null, so a swipe_refresh id absent from the layout fails construction with
     * an exception instead of leaving null.
     */
    @JvmField
    val swipeRefresh: SwipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh)

    @JvmField
    val productView: AmsComposeView = rootView.findViewById(R.id.product_view)

    /** The sections, one view each. */
    @JvmField
    val contentContainer: LinearLayout = rootView.findViewById(R.id.content_container)

    @JvmField
    val llSocialIcons: LinearLayout = rootView.findViewById(R.id.ll_social_icons)

    @JvmField
    val rlTitleBar: RelativeLayout = rootView.findViewById(R.id.rl_title_bar)

    @JvmField
    val titleBar: AMSTitleBar = rootView.findViewById(R.id.title_bar)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): DashboardBinding =
            DashboardBinding(inflater.inflate(R.layout.fragment_dashboard, parent, attach))
    }
}
