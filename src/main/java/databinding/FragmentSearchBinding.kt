/*
 * Binds the search layout: the title bar, a search input and two RecyclerViews, one for past
 * searches and one for results. Each is found once in the constructor from fragment_search.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The search screen's layout, fragment_search.
 */
class FragmentSearchBinding(private val rootView: View) : ViewBinding {
    @JvmField
    val titleBar: AMSTitleBar = rootView.findViewById(R.id.title_bar)

    @JvmField
    val etSearch: EditText = rootView.findViewById(R.id.et_search)

    /**
     * The history list and the results list are separate views, so each needs its own adapter and
     * layout manager.
     */
    @JvmField
    val rvSearchHistory: RecyclerView = rootView.findViewById(R.id.rv_search_history)

    @JvmField
    val rvSearchResults: RecyclerView = rootView.findViewById(R.id.rv_search_results)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentSearchBinding =
            FragmentSearchBinding(inflater.inflate(R.layout.fragment_search, parent, attach))
    }
}
