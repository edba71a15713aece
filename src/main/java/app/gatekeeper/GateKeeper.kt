/*
 * A named boolean flag; GateKeeperRegistry indexes these by name.
 */
package app.gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean
)
