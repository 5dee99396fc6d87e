package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.lormera.android.R
import app.viewmodel2.SimpleViewModel
import base.BaseFragment
import base.BaseRepository
import callbacks.BaseFragmentCallbacks
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.FragmentLoginBinding

/**
 * The sign-in screen, opened where a job needs a signed-in user. Its form comes with the account
 * issue; here it has its title bar.
 */
class LoginFragment : BaseFragment<SimpleViewModel, FragmentLoginBinding, BaseRepository>(), BaseFragmentCallbacks {
    override fun getViewModelClass() = SimpleViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentLoginBinding.inflate(inflater, container, false)
    override fun createRepository(): BaseRepository = object : BaseRepository() {}
    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.titleBar.setTitleBarHeading(getString(R.string.title_bar_sign_in))
        binding.titleBar.setTitleBarListener(this)
    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        setTitleBarLeftButton(buttonType ?: return, this)
    }
}
