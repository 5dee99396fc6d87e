/*
 * Callback that re-runs the host's Content, passing the captured flags with their lowest bit set.
 */
package app.lormera.address

import androidx.compose.runtime.Composer

class ComposeUpdateLambda(private val host: ComposeHost, private val flags: Int) : Function2<Composer?, Int, Unit> {
    public override fun invoke(composer: Composer?, changed: Int) {
        host.Content(composer, flags or 1)
    }
}
