package app.lormera.address

import androidx.fragment.app.Fragment

/**
 * Lambda class returning the activity's default CreationExtras
 * 
 * */
class CreationExtrasLambda(private val fragment: Fragment) : Function0<Any> {
    /**
     * Returns the activity's extras, used when building activity-scoped ViewModels.
     */
    override fun invoke():Any {
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
