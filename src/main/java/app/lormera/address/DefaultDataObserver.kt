/*
 * Reacts to each Resource emitted for the default data screen. A Success hands its DefaultData to
 * the fragment for binding; any other non-null resource shows a retry toast and hides the progress
 * bar. Null values are ignored.
 */
package app.lormera.address

import android.view.View
import androidx.lifecycle.Observer
import app.lormera.android.network.models.defaultData.DefaultData
import databinding.DefaultDataBinding
import resource.Resource
import utils.StringFormatter

class DefaultDataObserver(
    private val fragment: DefaultDataFragment
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val resource = value as Resource<*>?
        if (resource != null) {
            val isSuccess = resource is Resource.Success<*>
            if (isSuccess) {
                val defaultData = (resource as Resource.Success<*>).data as DefaultData
                fragment.bindDefaultData(defaultData)
            } else {
                StringFormatter.showToast(fragment, "Please try again later!")
                (fragment.binding as DefaultDataBinding).progressBar.setVisibility(View.GONE)
            }
        }
    }
}
