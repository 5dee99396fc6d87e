package app.lormera.address

import androidx.compose.runtime.Composer

/**
 * A screen part with restartable Settings. Here only Settings in compiled form; what it draws
 * comes with its screen's job.
 */
class StateHost {
    /** Settings(), restartable: recomposing its scope calls StateUpdateLambda. */
    fun Settings(composer: Composer?, changed: Int) {
        composer!!.startRestartGroup(SETTINGS_KEY)
        // A null from endRestartGroup means there is no restart scope, and StateUpdateLambda is
        // never registered.
        composer.endRestartGroup()?.updateScope(StateUpdateLambda(this, changed))
    }

    private companion object {
        const val SETTINGS_KEY = 0x5f1c_0a03
    }
}
