/*
 * A no-argument factory that returns a new VillageRepo on every call.
 */
package com.evrerel.universalapp.smarthome.village.domain

internal object VillageRepoInstanceInit : () -> VillageRepo {
    override fun invoke() = VillageRepo()
}
