package app.lormera.address

import androidx.compose.runtime.Composer

class StateUpdateLambda(private val f: StateHost, private val i: Int) : Function2<Composer?, Int, Unit> {
    public override fun invoke(composer: Composer?, changed: Int) {
        // Forces bit 1 of the changed flags on before recomposing Settings.
        f.Settings(composer, i or 1)
    }
}
