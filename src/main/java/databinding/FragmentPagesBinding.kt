package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.custompages.AMSPageListComposeView

/**
 * The page lists' layout, fragment_pages: the page-list view, the ComposeView inside it that draws
 * the paged list, and a progress bar. Fields carry each screen's names for the same views.
 */
class FragmentPagesBinding(private val rootView: View) : ViewBinding {
    @JvmField
    val amsPageListView: AMSPageListComposeView = rootView.findViewById(R.id.ams_page_list_view)

    /**
     * pageListView and pagesAdapter are this same view object, not copies. A change made through
     * one name shows through all three.
     */
    @JvmField
    val pageListView: AMSPageListComposeView = amsPageListView

    /** The view the pages observer fills. */
    @JvmField
    val pagesAdapter: AMSPageListComposeView = amsPageListView

    @JvmField
    val custAllPageView: ComposeView = rootView.findViewById(R.id.cust_all_page_view)

    /**
     * allPageView is custAllPageView under a second name.
     */
    @JvmField
    val allPageView: ComposeView = custAllPageView

    /**
     * The id is pages_progress_bar, not the progress_bar other layouts use.
     */
    @JvmField
    val progressBar: ProgressBar = rootView.findViewById(R.id.pages_progress_bar)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentPagesBinding =
            FragmentPagesBinding(inflater.inflate(R.layout.fragment_pages, parent, attach))
    }
}

/**
 * PageListBinding is FragmentPagesBinding itself; both inflate fragment_pages.
 */
typealias PageListBinding = FragmentPagesBinding
