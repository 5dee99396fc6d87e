/*
 * Holds the three password texts, their error flags and two error messages as Compose state owned
 * by the fragment, so ChangePasswordAction can read and set them while the compose view redraws
 * from them. onViewCreated loads the stored data, sets up the title bar, draws three PasswordField
 * rows and a Save button wired to the action, then observes the view model's changePassword
 * result. Each non-null result hides the progress bar, and a success or error also shows a toast;
 * only a success goes back.
 */
package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.login.LoginData
import app.lormera.di.ServiceLocator
import app.lormera.repository.ProfileRepository
import app.viewmodel2.ProfileViewModel
import base.BaseFragment
import callbacks.BaseFragmentCallbacks
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.FragmentChangePasswordBinding
import resource.Resource
import utils.StringFormatter

/**
 * Change password: the current, new and repeated password; ChangePasswordAction checks them and
 * sends them; the shop checks the current one. Success closes the screen.
 */
class ChangePasswordFragment :
    BaseFragment<ProfileViewModel, FragmentChangePasswordBinding, ProfileRepository>(), BaseFragmentCallbacks {

    /**
     * Set in onViewCreated, so reading it before then throws; loginData stays null when no login
     * is stored.
     */
    lateinit var defaultData: DefaultData
    var loginData: LoginData? = null

    /**
     * These are fields of the fragment rather than state remembered in the composition, so the
     * action built outside setContent sees the same values the fields edit; they last as long as
     * the fragment instance.
     */
    private val currentPassword = mutableStateOf("")
    private val newPassword = mutableStateOf("")
    private val confirmPassword = mutableStateOf("")
    private val currentPasswordError = mutableStateOf(false)
    private val newPasswordError = mutableStateOf(false)
    private val confirmPasswordError = mutableStateOf(false)
    /**
     * These are the texts the new and repeated fields show under themselves while their flag is
     * set; the current-password field shows a fixed string instead.
     */
    private val newPasswordErrorMessage = mutableStateOf("")
    private val confirmPasswordErrorMessage = mutableStateOf("")

    override fun getViewModelClass() = ProfileViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentChangePasswordBinding.inflate(inflater, container, false)
    override fun createRepository() = ProfileRepository(ServiceLocator.createApi(helper))
    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultData = ApiData.getDefaultData(requireContext())
        loginData = ApiData.getLoginData(requireContext())
        binding.titleBar.setTitleBarHeading(getString(R.string.change_password))
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.titleBar.setTitleBarListener(this)
        // It is passed as the Save button's onClick, so it is a function with no arguments.
        // Several parameters share a type, so the compiler would not catch two swapped; keep to
        // the order of ChangePasswordAction's constructor.
        val save = ChangePasswordAction(
            currentPasswordError, newPasswordError, confirmPasswordError, currentPassword, newPassword,
            newPasswordErrorMessage, this, confirmPassword, confirmPasswordErrorMessage
        )
        binding.composeView.setContent {
            MaterialTheme {
                Column(Modifier.padding(16.dp)) {
                    PasswordField(R.string.current_password, currentPassword, currentPasswordError,
                        stringResource(R.string.enter_current_password), "current_password")
                    PasswordField(R.string.new_password, newPassword, newPasswordError, newPasswordErrorMessage.value, "new_password")
                    PasswordField(R.string.re_enter_password, confirmPassword, confirmPasswordError,
                        confirmPasswordErrorMessage.value, "confirm_password")
                    Button(onClick = save, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
                        Text(stringResource(R.string.save))
                    }
                }
            }
        }
        // Null results are skipped. A success shows the server's message, or the password_changed
        // text when there is none, and leaves the screen. An error shows the error body's message
        // or try_again_later. A result that is neither only hides the progress bar.
        viewModel.changePassword.observe(viewLifecycleOwner) { result ->
            if (result == null) return@observe
            binding.progressBar.visibility = View.GONE
            when (result) {
                is Resource.Success -> {
                    StringFormatter.showToast(this, result.value.message ?: getString(R.string.password_changed))
                    navigateBack()
                }
                is Resource.Error ->
                    StringFormatter.showToast(this, result.errorBody?.message ?: getString(R.string.try_again_later))
            }
        }
    }

    /**
     * A null button type does nothing.
     */
    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        buttonType?.let { setTitleBarLeftButton(it, this) }
    }

    @Composable
    private fun PasswordField(label: Int, value: MutableState<String>, error: MutableState<Boolean>, errorText: String, tag: String) {
        // This is remembered per call site, so each of the three fields toggles its own
        // visibility, and every field starts hidden.
        val visible = androidx.compose.runtime.remember { mutableStateOf(false) }
        TextField(
            value = value.value,
            onValueChange = { value.value = it },
            label = { Text(stringResource(label)) },
            isError = error.value,
            singleLine = true,
            visualTransformation = if (visible.value) VisualTransformation.None else PasswordVisualTransformation(),
            trailingIcon = { IconButton(onClick = { visible.value = !visible.value }) { PasswordVisibilityIcon(visible)() } },
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp).testTag(tag)
        )
        // The error text sits under the field only while the flag is set, and it is tagged with
        // the field's tag plus "_error" so tests can find it.
        if (error.value) Text(errorText, color = MaterialTheme.colors.error, modifier = Modifier.testTag(tag + "_error"))
    }
}
