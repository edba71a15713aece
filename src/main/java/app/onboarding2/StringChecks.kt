package app.onboarding2

/**
 * This is a plain substring test: null gives false, and "14490" matches.
 */
object StringChecks {
    /**
     * @return True when the given text contains the code "449".
     */
    @JvmStatic
    fun hasMarkerCode(errorToString: String?): Boolean =
        (errorToString != null) && errorToString.contains("449")
}
