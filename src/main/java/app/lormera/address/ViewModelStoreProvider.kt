/*
 * Returns the host activity's view model store, so view models obtained through it are shared by
 * that activity's fragments.
 */
package app.lormera.address

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
