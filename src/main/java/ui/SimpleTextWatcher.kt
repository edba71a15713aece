package ui

import android.text.TextWatcher

/**
 * Supplies empty before- and on-change callbacks so that subclasses only have to implement
 * afterTextChanged.
 */
abstract class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
