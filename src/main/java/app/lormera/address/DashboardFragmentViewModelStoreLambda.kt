package app.lormera.address

import androidx.fragment.app.Fragment

/**
 * Lambda class returning the activity's ViewModelStore
 * 
 * */
class DashboardFragmentViewModelStoreLambda(private val fragment: Fragment) : Function0<Any> {
    /**
     * Returns the activity's store, so ViewModels are shared across fragments.
     */
    override fun invoke(): Any {
        return fragment.requireActivity().viewModelStore
    }
}
