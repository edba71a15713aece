package ui

import android.content.Context

object AssetTextReader {

    /**
     * Reads a whole text file from the app's assets as UTF-8.
     */
    fun read(context: Context, fileName: String): String {
        return context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
    }
}
