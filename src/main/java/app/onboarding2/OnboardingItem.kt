/*
 * A plain holder pairing a fixed title and icon with a changeable count, subtitle and badge.
 */
package app.onboarding2

import android.graphics.drawable.Drawable

class OnboardingItem(
    var count: Int = 0,
    val title: String? = null,
    val icon: Drawable? = null,
    var subtitle: String? = null,
    var badge: Int? = null,
)
