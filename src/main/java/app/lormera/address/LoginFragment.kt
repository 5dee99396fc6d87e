package app.lormera.address

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.lormera.di.ServiceLocator
import app.lormera.repository.LoginRepository
import app.viewmodel2.FlagsViewModel
import base.BaseFragment

/**
 * The sign-in screen. Its own issue (the account) completes it; the cart opens it when checkout needs a signed-in user.
 */
class LoginFragment : BaseFragment<FlagsViewModel, ViewBinding, LoginRepository>() {
    override fun getViewModelClass() = FlagsViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FrameLayout(inflater.context).let { root -> ViewBinding { root } }
    override fun createRepository() = LoginRepository(ServiceLocator.createApi(helper))
    override fun getApplicationInstance(): Application = requireActivity().application
}
