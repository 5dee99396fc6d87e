/*
 * Shows the user's first name, last name and email from fragment arguments and lets the names be
 * edited and saved. The view is built by hand into a binding, the login and default data are
 * loaded from ApiData when the view is created, and the save button runs ProfileUpdateAction
 * through saveProfile. The result arrives through the view model's profileEdit live data: success
 * stores the returned profile as JSON, marks the shared flags view model as loaded and calls the
 * home activity's onHomeClick, while an error shows its message in a toast.
 */
package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.login.LoginData
import app.lormera.android.ui.activities.HomeActivity
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import toast.ToastHelper
import androidx.compose.runtime.mutableStateOf
import app.lormera.di.ServiceLocator
import app.lormera.repository.ProfileRepository
import app.viewmodel2.FlagsViewModel
import app.viewmodel2.ProfileViewModel
import base.BaseFragment
import base.BaseRepository
import callbacks.BaseFragmentCallbacks
import databinding.EditProfileBinding
import resource.Resource

class EditProfileFragment :
  BaseFragment<ProfileViewModel, EditProfileBinding, BaseRepository>(), BaseFragmentCallbacks {
  /**
   * Scoped to the activity, so the isLoaded flag set after a save is seen by other fragments of
   * that activity.
   */
  private val flagsViewModel: FlagsViewModel by activityViewModels()

  /**
   * Set in onViewCreated; reading it earlier throws because it is lateinit.
   */
  lateinit var defaultData: DefaultData
  var loginData: LoginData? = null

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): EditProfileBinding {
    val rootView = inflater.inflate(R.layout.fragment_edit_profile, container, false)
    // Every view is required; a missing one fails with its resource name
    fun <T : View> findRequiredView(id: Int): T =
      rootView.findViewById<T>(id)
        ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    val titleBar = findRequiredView<AMSTitleBar>(R.id.ams_title_bar)
    val btnSave = findRequiredView<AppCompatButton>(R.id.btn_save)
    val etEmail = findRequiredView<TextInputEditText>(R.id.et_email)
    val etFirstName = findRequiredView<TextInputEditText>(R.id.et_first_name)
    val etLastName = findRequiredView<TextInputEditText>(R.id.et_last_name)
    val progressBar = findRequiredView<ProgressBar>(R.id.progress_bar)
    // Checked for presence only, not kept in the binding
    findRequiredView<TextInputLayout>(R.id.til_email_name)
    val tilFirstName = findRequiredView<TextInputLayout>(R.id.til_first_name)
    val tilLastName = findRequiredView<TextInputLayout>(R.id.til_last_name)
    // The root is cast to ConstraintLayout, so the layout's root view must be one.
    return EditProfileBinding(
      rootView as ConstraintLayout,
      titleBar,
      btnSave,
      etEmail,
      etFirstName,
      etLastName,
      progressBar,
      tilFirstName,
      tilLastName,
    )
  }

  override fun createRepository(): BaseRepository {
    return ProfileRepository(ServiceLocator.createApi(helper))
  }

  override fun getViewModelClass(): Class<ProfileViewModel> {
    return ProfileViewModel::class.java
  }

  /**
   * A null button type is passed on as NONE.
   */
  override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
    setTitleBarLeftButton(buttonType ?: AMSTitleBar.LeftButton.NONE, this)
  }

  override fun onRightButtonClick(buttonType: AMSTitleBar.RightButton?) {
  }

  override fun onTitleBarSearchClick() {
  }

  override fun onSearchTextChanged(textValue: String) {
  }

  override fun onHomeClick() {
  }

  override fun getApplicationInstance(): Application {
    return requireActivity().application
  }

  /**
   * Kept across saves; ProfileUpdateAction sets them and saveProfile maps them to the field errors
   * afterwards.
   */
  private val firstNameError = mutableStateOf(false)
  private val lastNameError = mutableStateOf(false)

  /**
   * Save: ProfileUpdateAction checks the names (an empty one shows its error under its field) and
   * sends them.
   */
  fun saveProfile() {
    // The names are trimmed into fresh states, so "  Ann " is sent as "Ann" and a name of only
    // spaces arrives as an empty string.
    ProfileUpdateAction(
      firstNameError,
      lastNameError,
      mutableStateOf(binding.etFirstName.text.toString().trim()),
      mutableStateOf(binding.etLastName.text.toString().trim()),
      this
    )()
    // Read after the action returns; a false flag clears any error left from the last attempt.
    binding.tilFirstName.error = if (firstNameError.value) getString(R.string.first_name_empty) else null
    binding.tilLastName.error = if (lastNameError.value) getString(R.string.last_name_empty) else null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Missing arguments fall back to empty strings, so the fields start blank rather than showing
    // null.
    val first_name = arguments?.getString("first_name") ?: ""
    val last_name = arguments?.getString("last_name") ?: ""
    val email = arguments?.getString("email", "") ?: ""

    // ApiData is created if absent before each static read or write.
    if (ApiData.instance == null) {
      ApiData.instance = ApiData()
    }
    defaultData = ApiData.getDefaultData(requireContext())

    if (ApiData.instance == null) {
      ApiData.instance = ApiData()
    }
    loginData = ApiData.getLoginData(requireContext())

    binding.titleBar.setTitleBarHeading(getString(R.string.my_profle))
    binding.titleBar.setTitleBarListener(this)
    binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
    binding.btnSave.setOnClickListener {
      saveProfile()
    }
    binding.etFirstName.setText(first_name)
    binding.etLastName.setText(last_name)
    binding.etEmail.setText(email)
    viewModel.profileEdit.observe(viewLifecycleOwner) {
      if (it != null) {
        // Null values are ignored; any other result hides the progress bar before the outcome is
        // shown.
        binding.progressBar.visibility = View.GONE
        when (it) {
          is Resource.Success -> {
            ToastHelper.success(
              requireContext(),
              getString(R.string.profile_update_success),
              Toast.LENGTH_LONG
            ).show()
            if (ApiData.instance == null) {
              ApiData.instance = ApiData()
            }
            // The returned value is stored as JSON via Gson before navigating home.
            ApiData.saveUserProfileData(
              requireContext(),
              Gson().toJson(it.value)
            )
            // Marks the shared flags as loaded before returning home.
            flagsViewModel.isLoaded.value = true
            (requireActivity() as HomeActivity).onHomeClick(this@EditProfileFragment)
          }

          is Resource.Error -> {
            val error = it.errorBody
            ToastHelper.error(
              requireContext(),
              error?.message.toString()
            ).show()
          }
        }
      }
    }
  }
}
