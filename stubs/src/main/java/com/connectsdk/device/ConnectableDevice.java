// Stand-in for com.connectsdk.device.ConnectableDevice (Connect SDK, not served): a device entry; its capabilities come from the service it holds.
package com.connectsdk.device;

import com.connectsdk.service.capability.MediaControl;

import java.util.ArrayList;
import java.util.List;

public class ConnectableDevice {
    private String id;
    private String ipAddress;
    private String friendlyName;
    private String modelName;
    private String serviceId;
    private Object service;

    public ConnectableDevice() {
    }

    public ConnectableDevice(String ipAddress, String friendlyName, String modelName, String serviceId, Object service) {
        this.id = ipAddress;
        this.ipAddress = ipAddress;
        this.friendlyName = friendlyName;
        this.modelName = modelName;
        this.serviceId = serviceId;
        this.service = service;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getConnectedServiceNames() {
        return serviceId;
    }

    public List<Object> getServices() {
        List<Object> services = new ArrayList<>();
        if (service != null) {
            services.add(service);
        }
        return services;
    }

    public <T> T getCapability(Class<T> capability) {
        // Only the one held service object is checked, and only by its type.
        return capability.isInstance(service) ? capability.cast(service) : null;
    }

    public MediaControl getMediaControl() {
        return getCapability(MediaControl.class);
    }

    /**
     * Does nothing here, while the Connect SDK device disconnects each of its services.
     */
    public void disconnect() {
    }
}
