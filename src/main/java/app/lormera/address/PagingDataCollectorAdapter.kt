package app.lormera.address

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector

class PagingDataCollectorAdapter(
    private val fragment: ProductDetailFragment
) : FlowCollector<PagingData<Post>> {
    /**
     * A page emitted before the adapter exists is dropped, not queued.
     */
    override suspend fun emit(value: PagingData<Post>) {
        with(fragment.binding.productDetails) {
            if (postListAdapter != null) {
                androidx.activity.s.H("Base Library", "Inside Submit list")
                // submitData suspends, so this collector waits until the adapter takes the page.
                postListAdapter!!.submitData(value)
            }
        }
    }
}
