/*
 * Lists orders through a paging adapter fed from MyOrdersViewModel.uiState. First the view model
 * receives the orders endpoint, the saved authorization and this fragment as its empty-result
 * listener. Rows are plain TextViews built in code from each order map. A load-state listener
 * shows the retry button and the error text only while the first load has failed. The empty
 * message arrives through setEmpty from the view model.
 */
package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lormera.android.R
import app.lormera.di.ServiceLocator
import app.lormera.repository.MyOrdersRepository
import app.lormera.repository.ShopUrls
import app.viewmodel2.MyOrdersViewModel
import base.BaseFragment
import callbacks.BaseFragmentCallbacks
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.FragmentMyOrdersBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listener.FilterListener

/**
 * The signed-in user's orders, newest first, page by page (MyOrdersViewModel.uiState); a first page
 * that fails shows its error with a retry.
 */
class MyOrdersFragment : BaseFragment<MyOrdersViewModel, FragmentMyOrdersBinding, MyOrdersRepository>(),
    BaseFragmentCallbacks, FilterListener {

    /**
     * Created with the fragment rather than the view, so it outlives a view rebuild and is
     * attached again to the new RecyclerView in onViewCreated.
     */
    private val adapter = OrdersAdapter()

    override fun getViewModelClass() = MyOrdersViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentMyOrdersBinding.inflate(inflater, container, false)
    override fun createRepository() = MyOrdersRepository(ServiceLocator.createApi(helper))
    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setTitleBarHeading(getString(R.string.my_orders))
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.titleBar.setTitleBarListener(this)
        // The view model receives the listener, endpoint and authorization before the uiState
        // collection starts further down.
        viewModel.listener = this
        viewModel.url = ShopUrls.orders
        viewModel.token = CheckoutSupport.authorization(requireContext())
        binding.rvOrders.layoutManager = LinearLayoutManager(requireContext())
        binding.rvOrders.adapter = adapter
        // retry runs the failed load again.
        binding.btnRetry.setOnClickListener { adapter.retry() }
        // Only a failed refresh, meaning the first load or a reload, counts here. If refresh has
        // not failed, the retry button is hidden even when a later page failed.
        adapter.addLoadStateListener { states ->
            val error = states.refresh as? LoadState.Error
            binding.btnRetry.visibility = if (error != null) View.VISIBLE else View.GONE
            if (error != null) {
                binding.tvOrdersMessage.visibility = View.VISIBLE
                // The text is the failure's exception message.
                binding.tvOrdersMessage.text = error.error.message
            }
        }
        // The collection runs in the view's lifecycle scope, so it stops with the view.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.uiState.collectLatest { adapter.submitData(it) } }
    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        // A null button type is treated as BACK.
        setTitleBarLeftButton(buttonType ?: AMSTitleBar.LeftButtonType.BACK, this)
    }

    override fun setEmpty(isEmpty: Boolean) {
        // post runs the change on the UI thread, whichever thread the view model calls from.
        binding.tvOrdersMessage.post {
            binding.tvOrdersMessage.visibility = if (isEmpty) View.VISIBLE else View.GONE
            // The empty text replaces any error text the load-state listener had set.
            binding.tvOrdersMessage.setText(R.string.no_orders)
        }
    }

    /** One row per order: its number, status and total. */
    private class OrdersAdapter : PagingDataAdapter<Any, RecyclerView.ViewHolder>(Same) {
        /**
         * setPadding takes pixels, not dp.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Items that are not maps, including null placeholders, return before any text is set.
            val order = getItem(position) as? Map<*, *> ?: return
            val view = holder.itemView as TextView
            // order_row is filled with the number, status and total, in that order.
            view.text = view.context.getString(R.string.order_row, order["number"], order["status"], order["total"])
        }
    }

    private object Same : DiffUtil.ItemCallback<Any>() {
        /**
         * Two orders are the same item when their "id" entries are equal. Two items that are not
         * maps both give null and so count as the same.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = (oldItem as? Map<*, *>)?.get("id") == (newItem as? Map<*, *>)?.get("id")
        @Suppress("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }
}
