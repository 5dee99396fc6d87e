package app.lormera.address

import androidx.compose.runtime.Composer

/**
 * A screen part with a restartable Content, in the form ContentUpdateLambda calls it (composer and
 * changed flags); the group composes nothing.
 */
class ContentHost {
    /** Content(), restartable: recomposing its scope calls ContentUpdateLambda. */
    fun Content(composer: Composer?, changed: Int) {
        // The start and end must pair. With nothing composed between them, the end may give no
        // scope, hence the safe call.
        composer!!.startRestartGroup(CONTENT_KEY)
        composer.endRestartGroup()?.updateScope(ContentUpdateLambda(this, changed))
    }

    private companion object {
        /**
         * This key differs from ComposeHost's, so the two groups stay apart.
         */
        const val CONTENT_KEY = 0x5f1c_0a02
    }
}
