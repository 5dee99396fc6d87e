/*
 * Checks a typed coupon code on the server through this screen's view model, whose answer arrives
 * on couponResult. A coupon that is found must pass the minimum-amount test against the cart total
 * in the arguments. It then joins the coupon list held by the activity-scoped cart view model, and
 * that model's couponData and appliedCoupons are published again. The list adapter is built on
 * that same list and is told to redraw after each add or remove.
 */
package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.dashboard.adapters.AppliedCouponAdapter
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.cart.CouponData
import app.lormera.android.network.models.cart.CouponModelElement
import app.lormera.android.network.models.settings.SettingsData
import app.lormera.di.ServiceLocator
import app.lormera.repository.CouponRepository
import app.viewmodel2.ApplyCouponViewModel
import app.viewmodel2.SharedCartViewModel
import base.BaseFragment
import callbacks.BaseFragmentCallbacks
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.CouponBinding
import resource.Resource
import utils.DateFormatter

/**
 * The coupon screen, opened from the cart with its total (total_price): a code is looked up on the
 * server and, when the cart total reaches the coupon's minimum, applied to the cart. The applied
 * coupons are listed; a row's cross removes its coupon, the row itself goes back to the cart.
 */
class CouponFragment : BaseFragment<ApplyCouponViewModel, CouponBinding, CouponRepository>(), BaseFragmentCallbacks {

    /**
     * Scoped to the activity, so the applied coupons and their LiveData outlive this screen and
     * are seen by the other screens of that activity.
     */
    private val cartViewModel: SharedCartViewModel by activityViewModels()
    private lateinit var adapter: AppliedCouponAdapter

    override fun getViewModelClass() = ApplyCouponViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CouponBinding.inflate(inflater, container, false)
    override fun createRepository() = CouponRepository(ServiceLocator.createApi(helper))
    override fun getApplicationInstance(): Application = requireActivity().application

    /** The coupons applied to the cart. */
    fun getCouponData(): CouponData = cartViewModel.couponData.value ?: CouponData(cartViewModel.couponList)

    fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setTitleBarHeading(getString(R.string.coupons))
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.titleBar.setTitleBarListener(this)

        // The row callback's flag picks the action: true returns to the previous screen, false
        // removes that row's coupon.
        adapter = AppliedCouponAdapter(requireContext(), cartViewModel.couponList) { coupon, useIt ->
            if (useIt) navigateBack() else removeCoupon(coupon)
        }
        binding.rvAppliedCoupons.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAppliedCoupons.adapter = adapter

        binding.btnApply.setOnClickListener(ActionClickListener(0, this, binding.btnApply))
        // Null answers are skipped because onCouponChecked sets the value back to null once
        // handled, so a re-attached observer is not handed the last answer again.
        viewModel.couponResult.observe(viewLifecycleOwner) { result -> if (result != null) onCouponChecked(result) }
    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        // A null button type falls back to BACK.
        setTitleBarLeftButton(buttonType ?: AMSTitleBar.LeftButtonType.BACK, this)
    }

    /** The server's answer: the coupon, or its message (unknown, expired, used up). */
    private fun onCouponChecked(result: Resource<List<CouponModelElement>>) {
        // On success only the first coupon of the list is used; an empty list does nothing and
        // shows no message.
        when (result) {
            is Resource.Success -> result.value.firstOrNull()?.let { apply(it) }
            is Resource.Error -> showMessage(result.errorBody?.message ?: getString(R.string.coupon_error))
        }
        viewModel.couponResult.value = null
    }

    /** Applies the coupon when the cart total reaches its minimum; a coupon for individual use replaces the others. */
    private fun apply(coupon: CouponModelElement) {
        // A missing or non-numeric minimum becomes 0, which means no minimum at all.
        val minimum = coupon.minimum_amount?.toDoubleOrNull() ?: 0.0
        // Without arguments the total is 0, so any coupon with a positive minimum is refused.
        val total = arguments?.getDouble("total_price") ?: 0.0
        // Example: minimum "50.00" with a total of 40.0 shows the minimum message and nothing is
        // applied, while a total of 50.0 passes.
        if (minimum > 0 && total < minimum) {
            val context = requireContext()
            val settings = ApiData.getSettingsData(context) ?: SettingsData()
            // The stored symbol may be HTML-encoded, so it is turned into plain text before being
            // formatted into the price.
            val currency = Html.fromHtml(ApiData.getDefaultData(context).currency_symbol.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
            showMessage(getString(R.string.coupon_minimum, DateFormatter.formatPrice(minimum.toString(), settings, currency)))
            return
        }
        val coupons = cartViewModel.couponList
        // Codes are compared ignoring case, so "SAVE10" matches an applied "save10"; the duplicate
        // is dropped without any message.
        if (coupons.any { it.code.equals(coupon.code, true) }) return
        // An individual-use coupon clears every applied coupon before it is added.
        if (coupon.individual_use == true) coupons.clear()
        coupons.add(coupon)
        // Wrapping the list in a new CouponData sets a fresh value, so observers of couponData are
        // notified.
        cartViewModel.couponData.value = CouponData(coupons)
        cartViewModel.appliedCoupons.value = coupons
        adapter.notifyDataSetChanged()
        binding.couponInput.setText("")
        showMessage(getString(R.string.coupon_applied))
    }

    /**
     * The same steps as in apply, minus the checks: change the shared list, publish both LiveData
     * values, then redraw.
     */
    private fun removeCoupon(coupon: CouponModelElement) {
        cartViewModel.couponList.remove(coupon)
        cartViewModel.couponData.value = CouponData(cartViewModel.couponList)
        cartViewModel.appliedCoupons.value = cartViewModel.couponList
        adapter.notifyDataSetChanged()
    }

    companion object {
        @JvmField val DEFAULT_INDEX = 0
    }
}
