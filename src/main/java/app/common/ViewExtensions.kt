/*
 * Adds a View extension that makes the view visible.
 */
package app.common

import android.view.View

fun View.show() {
    this.visibility = View.VISIBLE
}
