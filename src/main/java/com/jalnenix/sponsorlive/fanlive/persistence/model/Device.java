/*
 * Describes the phone the app runs on: an id, a display name, a device type, a platform, a device
 * id and a creation date. Equality and hashing rest on id alone, so two Device objects with the
 * same deviceId stay unequal until both carry the same id. getName fills the name lazily from the
 * Build constants on first call and keeps it, and toString relies on that.
 */
package com.jalnenix.sponsorlive.fanlive.persistence.model;

import android.os.Build;

import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.persistence.model.enumeration.DeviceType;
import com.jalnenix.sponsorlive.fanlive.persistence.model.enumeration.Platform;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.text.WordUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Device implements Serializable {

    // =====================================================
    // Attributes
    // =====================================================

    private Integer id;
    @Column(name = "name")
    private String name;
    /**
     * New objects start as ANDROID on MOBILE unless a setter or parser replaces these values.
     */
    private DeviceType deviceType = DeviceType.ANDROID;
    private Platform platform = Platform.MOBILE;
    /**
     * The column is declared unique with REPLACE on conflict, so saving a second row with the same
     * device_id replaces the first instead of failing.
     */
    @Column(name = "device_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private String deviceId;
    private Date creationDate;

    public Device() {
    }

    public Device(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Identity rests on id alone. With a null id, only the same-object case returns true.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o != null && getClass() == o.getClass()) {
            return id != null && id.equals(((Device) o).id);
        } else {
            return false;
        }
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        // Once a name is stored, either by setName or by the fallback below, it wins. Calling
        // setName(null) makes the next call rebuild the name from Build.
        if (name != null) {
            return name;
        } else {
            // Device model
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // The prefix test is case-sensitive. For example, manufacturer "maker" with model
            // "maker tab 7" gives "Maker Tab 7". Model "tab 7" gives "Maker tab 7", because in
            // that branch only the manufacturer is capitalized.
            if (model.startsWith(manufacturer)) {
                this.name = WordUtils.capitalize(model);
                return this.name;
            } else {
                this.name = WordUtils.capitalize(manufacturer) + " " + model;
                return this.name;
            }
        }
    }

    public Platform getPlatform() {
        return platform;
    }

    /**
     * Returns 0 while id is unset, so the hash changes once setId is called.
     */
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    @Override
    public String toString() {
        // This calls getName, so printing may store a name as a side effect. A null creationDate
        // prints as Empty, and the month name follows the default locale.
        return String.format("Name: %s - Device Type: %s - Platform: %s - Device ID: %s - Creation: %s", getName(), getDeviceType(), getPlatform(), getDeviceId(),
                (creationDate != null ? new SimpleDateFormat("MMMM dd, yyyy").format(creationDate) : "Empty"));
    }
}
