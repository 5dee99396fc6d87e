/*
 * Callback that re-runs the host's Settings with the captured flags, their lowest bit set by or 1.
 */
package app.lormera.address

import androidx.compose.runtime.Composer

class StateUpdateLambda(private val host: StateHost, private val changedFlags: Int) : Function2<Composer?, Int, Unit> {
    public override fun invoke(composer: Composer?, changed: Int) {
        host.Settings(composer, changedFlags or 1)
    }
}
