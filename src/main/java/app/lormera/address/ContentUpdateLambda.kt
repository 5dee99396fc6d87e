package app.lormera.address

import androidx.compose.runtime.Composer

class ContentUpdateLambda(private val f: ContentHost, private val i: Int) : Function2<Composer?, Int, Unit> {
    public override fun invoke(composer: Composer?, changed: Int) {
        // Forces bit 1 of the changed flags on before recomposing Content.
        f.Content(composer, i or 1)
    }
}
