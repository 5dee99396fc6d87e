package app.lormera.address

import androidx.compose.runtime.Composer
import androidx.fragment.app.Fragment

/**
 * The edit-profile screen, opened with the profile's first_name, last_name and email arguments.
 * Here only its Content in compiled form; what it draws comes with the edit-profile job.
 */
class ComposeHost : Fragment() {
    /** Content(), restartable: recomposing its scope calls ComposeUpdateLambda. */
    fun Content(composer: Composer?, changed: Int) {
        composer!!.startRestartGroup(CONTENT_KEY)
        composer.endRestartGroup()?.updateScope(ComposeUpdateLambda(this, changed))
    }

    private companion object {
        const val CONTENT_KEY = 0x5f1c_0a01
    }
}
