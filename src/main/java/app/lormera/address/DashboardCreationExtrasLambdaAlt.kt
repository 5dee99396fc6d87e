package app.lormera.address

import androidx.fragment.app.Fragment

/**
 * Lambda class returning the activity's default CreationExtras
 * 
 * */
class DashboardCreationExtrasLambdaAlt(private val fragment: Fragment) : Function0<Any> {
  /**
   * Returns the activity's extras for ViewModels scoped to the activity.
   */
  override fun invoke(): Any {
    return fragment.requireActivity().defaultViewModelCreationExtras
  }
}
