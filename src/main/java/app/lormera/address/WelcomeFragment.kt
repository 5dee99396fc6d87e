package app.lormera.address

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import base.BaseFragment
import base.BaseRepository

/**
 * A welcome screen; its continue tap (SwitchingClickListener case 2) opens the home screen. Written
 * with what its caller uses: it is a BaseFragment, and its marker.
 */
class WelcomeFragment : BaseFragment<WelcomeFragment.Model, ViewBinding, WelcomeFragment.Repository>() {
    class Model : ViewModel()

    class Repository : BaseRepository()

    override fun getViewModelClass() = Model::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val title = TextView(inflater.context).apply { setText(R.string.home_welcome) }
        return ViewBinding { title }
    }

    override fun createRepository() = Repository()

    override fun getApplicationInstance(): Application = requireActivity().application

    companion object {
        @JvmField
        val index = 0
    }
}
