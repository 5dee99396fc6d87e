/*
 * Handles the pages load result for a pages fragment. On success it sorts the pages in place with
 * PageTitleComparator, so both of the following lists share that order. It then appends them to
 * the fragment's page list and maps each one to a list item for the adapter.
 */
package app.lormera.address

import android.view.View
import androidx.lifecycle.Observer
import app.lormera.android.network.models.pagesData.PagesData
import resource.Resource
import databinding.FragmentPagesBinding
import java.util.ArrayList
import app.pages.PageItem

class PagesObserver(private val fragment: PagesFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // A null value returns here, leaving the progress bar visible.
        val resource = value as Resource<*>? ?: return
        val binding = fragment.binding as FragmentPagesBinding
        binding.progressBar.visibility = View.GONE

        if (resource is Resource.Success<*>) {
            val pages = resource.value as PagesData
            if (pages.size > 1) {
                pages.sortWith(PageTitleComparator())
            }
            fragment.pagesItems.addAll(pages)

            val newItems = ArrayList<PageItem>()
            for (item in pages) {
                val pageItem = PageItem()
                pageItem.title = item.title?.rendered
                // Each item carries the page id and parent id as strings in its description and
                // link fields.
                pageItem.description = item.id.toString()
                pageItem.link = item.parent.toString()
                newItems.add(pageItem)
            }
            binding.pagesAdapter.setItems(newItems)
        } else if (resource is Resource.Error && resource.isNetworkError) {
            // Only a network error shows the empty state.
            binding.pagesAdapter.showEmptyState()
        }
    }
}
