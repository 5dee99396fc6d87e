/*
 * Callback that re-invokes the host's Content with the captured flags, their lowest bit set by or
 * 1.
 */
package app.lormera.address

import androidx.compose.runtime.Composer

class ContentUpdateLambda(private val host: ContentHost, private val flags: Int) : Function2<Composer?, Int, Unit> {
    public override fun invoke(composer: Composer?, changed: Int) {
        host.Content(composer, flags or 1)
    }
}
