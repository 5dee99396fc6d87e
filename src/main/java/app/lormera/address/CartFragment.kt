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
import databinding.FragmentCartBinding

/**
 * The cart screen. Its list and checkout come with the cart issue; here it has its title bar.
 */
class CartFragment : BaseFragment<SimpleViewModel, FragmentCartBinding, BaseRepository>(), BaseFragmentCallbacks {
    override fun getViewModelClass() = SimpleViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCartBinding.inflate(inflater, container, false)
    override fun createRepository(): BaseRepository = object : BaseRepository() {}
    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.titleBar.setTitleBarHeading(getString(R.string.cart))
        binding.titleBar.setTitleBarListener(this)
    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        setTitleBarLeftButton(buttonType ?: return, this)
    }
}
