package app.lormera.address

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.lormera.di.ServiceLocator
import app.lormera.repository.ShippingRepository
import app.viewmodel2.FlagsViewModel
import base.BaseFragment

/**
 * The checkout summary for stores with the checkout-field-editor plugin (completed with the checkout).
 */
class CheckoutFragment : BaseFragment<FlagsViewModel, ViewBinding, ShippingRepository>() {
    override fun getViewModelClass() = FlagsViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FrameLayout(inflater.context).let { root -> ViewBinding { root } }
    override fun createRepository() = ShippingRepository(ServiceLocator.createApi(helper))
    override fun getApplicationInstance(): Application = requireActivity().application
}
