/*
 * A no-argument factory that builds VillageApi from the shared Retrofit instance.
 */
package com.evrerel.universalapp.smarthome.village.domain

internal object VillageRepoApiInit : () -> VillageApi {
    override fun invoke(): VillageApi =
        VillageRetrofit.instance.retrofit.create(VillageApi::class.java)
}
