/*
 * A no-op zero-argument function that always returns Unit.
 */
package app.lormera.address

object EmptyUnitLambda : Function0<Unit>{ override fun invoke() = Unit }
