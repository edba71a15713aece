/*
 * Lists the permission kinds the app tells apart, each pairing a numeric code with the string
 * resource for its missing-permission message.
 */
package permission

import com.zensatia.R

enum class PermissionType(private var code: Int
                          , val messageRes: Int
) {
    /**
     * Codes run 0, then 2 through 11; no entry uses 1.
     */
    Camera(0, R.string.p_no_camera_permission), Photo(2
        , R.string.p_no_photo_permission),

    Write(3
        , R.string.p_no_write_permission),

    Read(4, R.string.p_no_read_permission),

    ReadWrite(5
        , R.string.p_no_readwrite_permission),

        PhoneState(6,R.string.p_no_phonestate_permission), Location(
        7, R.string.p_no_location_permission),

    Notification(8, R.string.p_no_notification_permission),

    GPS(9, R.string.p_no_gps_permission), Bluetooth(
        10
        , R.string.p_no_bluetooth_permission),

    FloatWindow(11, R.string.p_no_floatwindow_permission)

}
