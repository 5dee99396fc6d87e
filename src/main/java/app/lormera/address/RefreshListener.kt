package app.lormera.address

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Pull to refresh on the product screen: loads the product again.
 */
class RefreshListener(private val fragment: ProductDetailFragment, private val action: Int) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.binding.swipeRefreshLayout.isRefreshing = false
        val product = fragment.viewModel.selectedProduct ?: return
        // A variation, with a non-zero parent_id, reloads its parent product; otherwise the
        // product's own id is used.
        fragment.loadProduct(if (product.parent_id == null || product.parent_id == 0) product.id else product.parent_id)
    }
}
