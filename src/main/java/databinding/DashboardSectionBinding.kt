/*
 * Binds one home-screen section: its title, the see-all text, a horizontal scroller, a row of
 * product tiles and a RecyclerView for list-style items. Fields are found once in the constructor,
 * and inflate inflates layout_dashboard_section.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.lormera.android.R

/**
 * One section of the home screen, layout_dashboard_section: label, see-all, and its items as
 * product tiles or in a list.
 */
class DashboardSectionBinding(private val rootView: View) : ViewBinding {
    @JvmField
    val tvSectionTitle: TextView = rootView.findViewById(R.id.tv_section_title)

    @JvmField
    val tvSeeAll: TextView = rootView.findViewById(R.id.tv_see_all)

    @JvmField
    val hsvProducts: HorizontalScrollView = rootView.findViewById(R.id.hsv_products)

    /**
     * A plain LinearLayout, so tiles added here are all laid out at once rather than recycled as
     * rows are in rvItems.
     */
    @JvmField
    val llProducts: LinearLayout = rootView.findViewById(R.id.ll_products)

    @JvmField
    val rvItems: RecyclerView = rootView.findViewById(R.id.rv_items)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): DashboardSectionBinding =
            DashboardSectionBinding(inflater.inflate(R.layout.layout_dashboard_section, parent, attach))
    }
}
