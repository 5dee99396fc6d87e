package app.lormera.address

import androidx.compose.runtime.Composer

class ComposeUpdateLambda(private val f: ComposeHost, private val i: Int) : Function2<Composer?, Int, Unit> {
    public override fun invoke(composer: Composer?, changed: Int) {
        f.Content(composer, i or 1)
    }
}
