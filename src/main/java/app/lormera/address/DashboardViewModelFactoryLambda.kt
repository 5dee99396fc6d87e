package app.lormera.address

import androidx.fragment.app.Fragment

/**
 * Lambda class returning the activity's default ViewModelFactory
 * 
 * */
class DashboardViewModelFactoryLambda(private val fragment: Fragment) : Function0<Any> {
    /**
     * Returns the activity's default factory, so the resulting ViewModels share the activity's
     * scope.
     */
    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
