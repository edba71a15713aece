/*
 * Maps onboarding progress to steps and perks. fromStage and isRegistrationStep read a numeric
 * stage against the stage numbers in OnboardingStep. findFirstIncompleteStep walks a Client's
 * profile fields in a fixed order and returns the first step whose data is missing.
 * getPerksForStage builds a perk list that shrinks as the stage rises. No state is shared; each
 * function works only from its argument.
 */
package app.onboarding2

import com.melbedex.lovestruckpremium.data.profile.Client
import membership.CarouselItem
import app.common.StringUtil

object OnboardingSteps {
    @JvmStatic
    fun fromStage(stage: Int): OnboardingStep {
        // The first matching case wins. Stage 1 is tested before 0, and the explicit 0 case keeps
        // stage-0 steps such as COMPLETE_PROFILE from being returned.
        val regStep =
            when (stage) {
                OnboardingStep.REGISTER_INPUT_NAME.stage -> OnboardingStep.REGISTER_INPUT_NAME
                0 -> OnboardingStep.REGISTER_INPUT_NAME
                OnboardingStep.REGISTER_INPUT_JOB.stage -> OnboardingStep.REGISTER_INPUT_JOB
                OnboardingStep.REGISTER_GENDER.stage -> OnboardingStep.REGISTER_GENDER
                OnboardingStep.BIRTHDAY.stage -> OnboardingStep.BIRTHDAY
                OnboardingStep.REGISTER_INPUT_EMAIL.stage -> OnboardingStep.REGISTER_INPUT_EMAIL
                OnboardingStep.WELCOME_TO_MATCHMAKING.stage -> OnboardingStep.WELCOME_TO_MATCHMAKING
                else -> null
            }
        if (regStep != null) {
            return regStep
        }
        // Only stages outside 0 to 6 get here: 7 or 12 gives WELCOME_TO_MATCHMAKING, and -1 gives
        // REGISTER_INPUT_NAME.
        return if (stage >= OnboardingStep.WELCOME_TO_MATCHMAKING.stage) {
            OnboardingStep.WELCOME_TO_MATCHMAKING
        } else {
            OnboardingStep.REGISTER_INPUT_NAME
        }
    }

    /**
     * Returns the first onboarding step whose data the [Client] is still missing, or null when
     * nothing is missing.
     */
    @JvmStatic
    fun findFirstIncompleteStep(client: Client?): OnboardingStep? {
        // The order of these checks is the order steps are offered. A null client reads as level
        // 0, so it always gets EDUCATION_LEVEL.
        if ((client?.education_level_id ?: 0) == 0) {
            return OnboardingStep.EDUCATION_LEVEL
        }
        // Asked only for a level of 1 or more, so a negative level skips the university step.
        if (!StringUtil.hasText(client?.university_name) && (client?.education_level_id ?: 0) >= 1) {
            return OnboardingStep.UNIVERSITY_NAME
        }
        if (!StringUtil.hasText(client?.annual_income)) {
            return OnboardingStep.ANNUAL_INCOME
        }
        if (!StringUtil.hasText(client?.relationship_status)) {
            return OnboardingStep.RELATIONSHIP_STATUS
        }
        // Only an exact 0 counts as missing here, unlike the text fields, which are tested with
        // StringUtil.hasText.
        if (client?.height == 0) {
            return OnboardingStep.HEIGHT
        }
        if (!StringUtil.hasText(client?.ethnicity_id)) {
            return OnboardingStep.ETHNICITY
        }
        if (!StringUtil.hasText(client?.religion_id)) {
            return OnboardingStep.RELIGION
        }
        if (client?.exercise_id == 0) {
            return OnboardingStep.EXERCISE
        }
        if (!StringUtil.hasText(client?.smoking_id)) {
            return OnboardingStep.SMOKE
        }
        if (!StringUtil.hasText(client?.drinking_id)) {
            return OnboardingStep.DRINK
        }
        if (!StringUtil.hasText(client?.client_requirement?.relationship_type_ids)) {
            return OnboardingStep.REGISTER_LOOKING_RELATIONSHIP
        }
        if (!StringUtil.hasText(client?.child_plans)) {
            return OnboardingStep.CHILD_PLANS
        }
        if (!StringUtil.hasText(client?.self_intro)) {
            return OnboardingStep.ABOUT_YOURSELF
        }
        // A client with one photo gets FIRST_PHOTO; two or more moves on.
        val photoCount = client?.photos?.size ?: 0
        if (photoCount < 2) {
            return OnboardingStep.FIRST_PHOTO
        }
        // re-upload document if disapproved
        if (!StringUtil.isValidValue(client?.identity_card) &&
            StringUtil.isValidValue(client?.photo_id_disapproved_time)
        ) {
            return OnboardingStep.VERIFY_PHOTO_ID_FAIL
        }
        // A valid identity_card_proof alone is enough to skip this step.
        if (!StringUtil.isValidValue(client?.identity_card_proof) &&
            !StringUtil.isValidValue(client?.identity_card)
        ) {
            return OnboardingStep.VERIFY_PHOTO_ID
        }
        // Reached only when every check above passed.
        return null
    }

    /**
     * Returns true for stages 0 to 5 by number alone, so REGISTER_AGE (stage 4) also counts, while
     * 6 and above give false.
     */
    @JvmStatic
    fun isRegistrationStep(stage: Int): Boolean {
        return stage == 0 ||
            stage == OnboardingStep.REGISTER_INPUT_NAME.stage ||
            stage == OnboardingStep.REGISTER_INPUT_JOB.stage ||
            stage == OnboardingStep.REGISTER_GENDER.stage ||
            stage == OnboardingStep.BIRTHDAY.stage ||
            stage == OnboardingStep.REGISTER_INPUT_EMAIL.stage
    }

    /**
     * Given a stage, returns the perks to show, in order.
     */
    @JvmStatic
    fun getPerksForStage(stage: Int): MutableList<CarouselItem> {
        // A new list is built on each call, so callers may change it freely. For example, 0 or 1
        // gives five perks, 2 four, 3 three, 4 two, and 5 only MATCH_WITH_ELITES. Negative stages
        // and stages of 6 or more give an empty list.
        val items = mutableListOf<CarouselItem>()
        when {
            stage >= 0 && stage < 2 -> {
                items.add(CarouselItem.VERIFIED_MATCHES)
                items.add(CarouselItem.ADVANCED_MATCH_FILTERS)
                items.add(CarouselItem.PERSONAL_MATCHMAKER)
                items.add(CarouselItem.PRIORITY_MATCHING)
                items.add(CarouselItem.PRIVACY_MODE)
            }
            stage == 2 -> {
                items.add(CarouselItem.ADVANCED_MATCH_FILTERS)
                items.add(CarouselItem.PERSONAL_MATCHMAKER)
                items.add(CarouselItem.PRIORITY_MATCHING)
                items.add(CarouselItem.PRIVACY_MODE)
            }
            stage == 3 -> {
                items.add(CarouselItem.PERSONAL_MATCHMAKER)
                items.add(CarouselItem.PRIORITY_MATCHING)
                items.add(CarouselItem.PRIVACY_MODE)
            }
            stage == 4 -> {
                items.add(CarouselItem.PRIORITY_MATCHING)
                items.add(CarouselItem.PRIVACY_MODE)
            }
            stage == 5 -> {
                items.add(CarouselItem.MATCH_WITH_ELITES)
            }
        }
        return items
    }
}
