package app.lormera.address

import androidx.fragment.app.Fragment

/**
 * Lambda class returning the activity's default ViewModelFactory
 * 
 * */
class DashboardViewModelFactoryLambdaAlt(private val fragment: Fragment) : Function0<Any> {
    /**
     * Returns the activity's default factory, so ViewModels are created with activity scope.
     */
    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
