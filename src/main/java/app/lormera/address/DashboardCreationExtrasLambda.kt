package app.lormera.address

import androidx.fragment.app.Fragment

/**
 * Lambda class returning the activity's default CreationExtras
 * 
 * */
class DashboardCreationExtrasLambda(private val fragment: Fragment) : Function0<Any> {
    /**
     * Returns the activity's extras for creating ViewModels scoped to the activity.
     */
    override fun invoke():Any {
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
