/*
 * Lists the pick sources a caller can request: gallery, camera or both.
 */
package picker

enum class PickSource {
    GALLERY, CAMERA, BOTH
}
