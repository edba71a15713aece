/*
 * Lists the entries of a directory that match a glob pattern, and closes the stream before
 * returning.
 */
package files

import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path

@Throws(IOException::class)
fun Path.listGlob(glob: String = "*"): List<Path> {
    return Files.newDirectoryStream(this, glob).use {
        it.toList()
    }
}
