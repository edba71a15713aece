/*
 * Holds per-app sets of named boolean flags in memory, keyed by appId. setGateKeepers replaces an
 * app's whole set, and getGateKeepers returns its values as a list, or null for an app never set.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

/**
 * 管理应用的 GateKeeper 列表
 */
class GateKeeperRegistry {

    // key: appId , value: GateKeeper name -> GateKeeper
    private val cache: MutableMap<String, ConcurrentHashMap<String, GateKeeper>> = ConcurrentHashMap()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        val result = cache[appId]?.map { entry -> entry.value }
        return result
    }

    fun setGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val map = ConcurrentHashMap<String, GateKeeper>()
        // A later entry with the same name overwrites an earlier one.
        gateKeeperList.forEach { gateKeeper: GateKeeper ->
            map[gateKeeper.name] = gateKeeper
        }
        cache[appId] = map
    }
}
