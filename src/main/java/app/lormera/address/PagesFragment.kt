package app.lormera.address

import androidx.viewbinding.ViewBinding
import app.lormera.android.network.models.pagesData.PagesDataItem

/**
 * A screen listing pages (PageListFragment, TaxonomyListFragment), as PagesObserver fills it: its
 * binding and the pages it keeps to resolve taps.
 */
interface PagesFragment {
    val binding: ViewBinding
    /**
     * An ArrayList, so whoever fills the screen can change it in place.
     */
    val pagesItems: ArrayList<PagesDataItem>
}
