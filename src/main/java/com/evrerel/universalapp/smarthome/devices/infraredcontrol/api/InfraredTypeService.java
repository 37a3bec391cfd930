/*
 * Declares Retrofit GET endpoints for the device type list and for one type's brand list, each
 * emitted through an RxJava Observable.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.api;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.BrandList;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.SupportType;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * 红外类型数据API
 */
public interface InfraredTypeService {

    @GET("{presence}/infrared/gubei/type/type.json")
    Observable<SupportType> fetchTypeList(@Path(value = "presence", encoded = true) String presence);

    /**
     * typeId fills its path segment, and presence has encoded = true, so its text, slashes
     * included, goes into the URL unescaped.
     */
    @GET("{presence}/infrared/gubei/brand/{typeId}/hostBrand.json")
    Observable<BrandList> fetchBrandList(@Path("typeId") int typeId, @Path(value = "presence", encoded = true) String presence);

}
