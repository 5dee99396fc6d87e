/*
 * Collects an email through the forgot-password view and checks only that it is not empty. It then
 * asks ForgotPasswordViewModel to send the email with the device language code. The repository is
 * built with the forgot-password endpoint from the stored default data, or with an empty URL when
 * that entry is missing. The view model's result LiveData drives the rest of the screen: it hides
 * the spinner and shows one message both in the view and as a toast.
 */
package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.di.ServiceLocator
import app.lormera.repository.ForgotPasswordRepository
import app.viewmodel2.ForgotPasswordViewModel
import base.BaseFragment
import databinding.FragmentForgotPasswordBinding
import forgotpassword.ForgotPasswordListener
import java.util.Locale
import resource.Resource
import utils.StringFormatter

/**
 * The forgot-password screen (opened from sign-in): sends the email and the app's language to the
 * shop, which mails a reset link, and shows the shop's answer.
 */
class ForgotPasswordFragment :
    BaseFragment<ForgotPasswordViewModel, FragmentForgotPasswordBinding, ForgotPasswordRepository>(),
    ForgotPasswordListener {

    override fun getViewModelClass() = ForgotPasswordViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentForgotPasswordBinding.inflate(inflater, container, false)
    /**
     * The endpoint is read once, when the repository is created. A missing api_version_info or
     * endpoint gives an empty string rather than null.
     */
    override fun createRepository() = ForgotPasswordRepository(
        ServiceLocator.createApi(helper),
        ApiData.getDefaultData(requireContext()).api_version_info?.api_ams_wc_post_forgot_password?.apiUrl.orEmpty()
    )
    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.forgotPasswordView.listener = this
        // A null result is skipped, so the spinner and the current message stay as they are. An
        // error without a server body falls back to the generic try-again text.
        viewModel.result.observe(viewLifecycleOwner) { result ->
            if (result == null) return@observe
            binding.progressBar.visibility = View.GONE
            val message = when (result) {
                is Resource.Success -> result.value.message
                is Resource.Error -> result.errorBody?.message ?: getString(R.string.try_again_later)
            }
            binding.forgotPasswordView.showMessage(message)
            StringFormatter.showToast(this, message)
        }
    }

    override fun onBackClicked() = navigateBack()

    override fun onSendClicked(email: String) {
        // Only emptiness is checked here, so the spinner is never shown for an empty field.
        if (email.isEmpty()) {
            binding.forgotPasswordView.showMessage(getString(R.string.email_empty))
            return
        }
        binding.progressBar.visibility = View.VISIBLE
        // Locale.getDefault().language is the bare lowercase language code, for example "en" for
        // an English locale, not the full language tag.
        viewModel.forgotPassword(email, Locale.getDefault().language)
    }
}
