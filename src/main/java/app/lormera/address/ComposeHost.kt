package app.lormera.address

import androidx.compose.runtime.Composer

/**
 * The edit-profile screen, opened with the profile's first_name, last_name and email arguments:
 * EditProfileFragment, the fullest form of that screen (ProfileUpdateAction saves it).
 */
typealias ComposeHost = EditProfileFragment

/**
 * Content(), restartable, in compiled form: recomposing its scope calls ComposeUpdateLambda. The
 * screen draws with its views, so the group composes nothing.
 */
fun ComposeHost.Content(composer: Composer?, changed: Int) {
    // The start and end must pair. endRestartGroup gives null when nothing in the group can
    // recompose, and then no update lambda is set.
    composer!!.startRestartGroup(CONTENT_KEY)
    composer.endRestartGroup()?.updateScope(ComposeUpdateLambda(this, changed))
}

/**
 * This key differs from ContentHost's, so the two groups are never taken for one another.
 */
private const val CONTENT_KEY = 0x5f1c_0a01
