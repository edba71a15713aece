package app.onboarding

import wheel.RangeWheelAdapter

class OnboardingPagerAdapter(
    minValue: Int,
    maxValue: Int
) : RangeWheelAdapter(minValue, maxValue) {

    override fun getItem(position: Int): Any? {
        // The position indexes MonthNames directly, so minValue and maxValue do not shift it.
        if (position in 0 until MonthNames.names.size) {
            return MonthNames.names[position]
        }

        // Positions outside the list show an empty label.
        return ""
    }
}
