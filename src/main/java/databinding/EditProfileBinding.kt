/*
 * Holds edit-profile views that the caller passes in rather than finding them itself: the title
 * bar, the save button, the email and name inputs with the name input layouts, and a progress bar.
 * There is no inflate, so whoever builds the binding must supply matching views, and getRoot
 * returns the ConstraintLayout given first.
 */
package databinding

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The edit-profile screen's layout, fragment_edit_profile, with the views EditProfileFragment finds.
 */
class EditProfileBinding(
    private val rootView: ConstraintLayout,
    val titleBar: AMSTitleBar,
    val btnSave: AppCompatButton,
    val etEmail: TextInputEditText,
    val etFirstName: TextInputEditText,
    val etLastName: TextInputEditText,
    val progressBar: ProgressBar,
    val tilFirstName: TextInputLayout,
    val tilLastName: TextInputLayout
) : ViewBinding {
    override fun getRoot(): View = rootView
}

/** The edit-profile screen's binding as ProfileUpdateAction names it. */
typealias ProfileBinding = EditProfileBinding
