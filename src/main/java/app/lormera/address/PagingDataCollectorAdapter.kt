/*
 * Forwards each PagingData emitted by a flow to the product details post list adapter, and drops
 * it while that adapter is still null.
 */
package app.lormera.address

import android.util.Log
import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector

class PagingDataCollectorAdapter(
    private val fragment: ProductDetailFragment
) : FlowCollector<PagingData<Post>> {
    override suspend fun emit(value: PagingData<Post>) {
        with(fragment.binding.productDetails) {
            if (postListAdapter != null) {
                Log.d("Base Library", "Inside Submit list")
                postListAdapter!!.submitData(value)
            }
        }
    }
}
