package exceptions

/** The first page of a list could not be had: the list shows its empty/retry state. */
class EmptyDataException : Exception("No data")
