package app.lormera.address

import androidx.fragment.app.Fragment

/**
 * Lambda class returning the activity's ViewModelStore
 * 
 * */
class DashboardViewModelStoreLambda(private val fragment: Fragment) : Function0<Any> {
    /**
     * Returns the activity's store; ViewModels survive while the activity lives.
     */
    override fun invoke(): Any {
        return fragment.requireActivity().viewModelStore
    }
}
