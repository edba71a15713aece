/*
 * Builds a fingerprint of the app's own signing certificates. It reads them from PackageManager,
 * hashes each one with SHA1, Base64-encodes each digest and joins them with ':'. A missing package
 * or an unavailable algorithm returns an empty string.
 */
package app.security

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SignatureHelper {
    /**
     * Returns the Base64-encoded SHA1 digests of the app's signing certificates,
     * separated by ':', or an empty string if they cannot be read.
     */
    @JvmStatic
    fun getSignatureDigest(ctx: Context): String {
       try {
           val info = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES)
           val signatures = info.signatures
           val SEPARATOR: Char = ':'
           val sb = StringBuilder()
           val md = MessageDigest.getInstance("SHA1")
           for (sig in signatures) {
               md.update(sig.toByteArray())
               // digest() also resets md, so each certificate's hash covers only its own bytes and
               // none of the previous ones.
               val digest: ByteArray = md.digest()

               // NO_WRAP keeps line breaks out of each entry, so ':' stays the only separator.
               val hashKey: String = Base64.encodeToString(digest, Base64.NO_WRAP)
               sb.append(hashKey)
               sb.append(SEPARATOR)
           }
           // Drops the trailing ':'. With no signatures the builder stays empty and nothing is
           // trimmed.
           if (sb.isNotEmpty()) {
               sb.setLength(sb.length - 1)
           }
           return sb.toString()
       } catch (e: PackageManager.NameNotFoundException) {
           return ""
       } catch (e: NoSuchAlgorithmException) {
           return ""
       }
    }
}
