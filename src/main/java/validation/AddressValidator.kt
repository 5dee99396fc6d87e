package validation

/**
 * Checks on address fields.
 */
object AddressValidator {
    /** Whether any of the values is not blank. */
    fun hasAnyValue(vararg values: String?): Boolean = values.any { !it.isNullOrBlank() }
}
