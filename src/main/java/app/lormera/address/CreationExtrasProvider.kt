/*
 * Returns the host activity's default view model creation extras; requireActivity throws if the
 * fragment is detached.
 */
package app.lormera.address

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
