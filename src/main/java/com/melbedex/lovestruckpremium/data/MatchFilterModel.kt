/*
 * Holds a match search filter: gender, float age and height bounds, a nullable choice per profile
 * attribute, and a matching isOpen flag for each choice plus an open count.
 */
package com.melbedex.lovestruckpremium.data

import com.melbedex.lovestruckpremium.server.response.AttributeResponse

/**
 * Only gender is a constructor property, so equals, hashCode, copy and toString ignore every field
 * declared in the body.
 */
data class MatchFilterModel(
    var gender: String = ""
) {
    var ageRange: String = ""
    /**
     * Age defaults span 18 to 99 and height 140 to 230.
     */
    var minAge: Float = 18f
    var maxAge: Float = 99f
    var height: String = ""
    var minHeight: Float = 140f
    var maxHeight: Float = 230f
    /**
     * Each attribute choice starts as null until one is set.
     */
    var relationshipStatus: AttributeResponse.RelationshipStatusBean? = null
    var minAnnualIncome: AttributeResponse.AnnualIncomeBean? = null
    var religion: AttributeResponse.ReligionBean? = null
    var educationMinLevel: AttributeResponse.EducationLevelBean? = null
    var ethnicity: AttributeResponse.EthnicityBean? = null
    var drinking: AttributeResponse.DrinkingBean? = null
    var smoking: AttributeResponse.SmokingBean? = null
    var childStatus: AttributeResponse.ChildStatusBean? = null
    var childPlan: AttributeResponse.ChildPlansBean? = null

    var isOpenRelationshipStatus: Boolean = false
    var isOpenMinAnnualIncome: Boolean = false
    var isOpenReligion: Boolean = false
    var isOpenEducationMinLevel: Boolean = false
    var isOpenEthnicity: Boolean = false
    var isOpenDrinking: Boolean = false
    var isOpenSmoking: Boolean = false
    var isOpenChildStatus: Boolean = false
    var isOpenChildPlan: Boolean = false
    var isOpenHeight: Boolean = false
    /**
     * This class does not derive openCount from the isOpen flags.
     */
    var openCount: Int = 0
}
