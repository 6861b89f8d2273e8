/*
 * Filled by Jackson through the setter after the no-arg constructor; keys other than the known
 * ones are dropped silently.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Device;

import java.io.Serializable;
import java.util.List;

/**
 * The user's devices, under the key "devices" (Jackson, device API).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDeviceListResponse extends CommonResponse implements Serializable {

    /**
     * Remains null if the response omits devices, so a loop over it needs a null check.
     */
    private List<Device> devices;

    public GetDeviceListResponse() {
    }

    public List<Device> getDevices() {
        return devices;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }
}
