package com.melbedex.lovestruckpremium.v5.viewModel

/**
 * The panels of the registration wizard, in the order it shows them. [step] is the number sent
 * as onboarding_step_completed, rising along that order.
 */
enum class RegistrationStep(private val step: Int) {
    REGISTER_INIT(0),
    REGISTER_INPUT_NAME(1),
    REGISTER_INPUT_JOB(2),
    REGISTER_GENDER(3),
    REGISTER_AGE(4),
    REGISTER_INPUT_AGE(5),
    REGISTER_ABOUT_MELBEDEX(6),
    REGISTER_LOOKING_RELATIONSHIP(7),
    REGISTER_INPUT_EMAIL(8),
    REGISTER_NOTICE_SETTING(9);

    fun step(): Int = step
}
