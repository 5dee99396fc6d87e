package helpers

import kotlin.jvm.internal.Lambda

/**
 * Singleton () -> Boolean object with arity 0; invoke always gives false.
 */
object FalseFunctionAlt:
	Lambda<Boolean> ( 0 ),
	() -> Boolean {

	override fun invoke ( ): Boolean =
		false

}
