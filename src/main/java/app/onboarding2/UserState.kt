package app.onboarding2

/**
 * The possible states of the current user.
 */
enum class UserState {
    /**
     * Reordering these entries changes their ordinals and the order of values().
     */
    PAY_COMPLETED,
    REGISTERED_NOT_COMPLETED,
    INCOMPLETE_DATA,
    NOT_LOGIN,
    LANDING,
}
