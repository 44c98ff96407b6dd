/*
 * A mutable record of one live camera: its identity, titles, coordinates, network info and
 * timestamps, set field by field, with title, coordinates and IP info readable through getters.
 */
package com.lansalia.farmoonplus.model;

/**
 * A live traffic camera and its position, filled by JSONParser.getCameraLiveLocations.
 */
public class CameraLiveLocations {

    /**
     * A primitive int, so an instance that never receives setId keeps 0.
     */
    private int id;
    private String title;
    private String englishTitle;
    /**
     * Latitude and longitude are held as strings exactly as set, so a caller placing a map marker
     * must parse them and handle a null or malformed value itself.
     */
    private String lat;
    private String lng;
    private String IPInfo;
    private String lastUpdate;
    private String provinceID;
    private String created_at;
    private String updated_at;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnglishTitle(String englishTitle) {
        this.englishTitle = englishTitle;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getIPInfo() {
        return IPInfo;
    }

    public void setIPInfo(String IPInfo) {
        this.IPInfo = IPInfo;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
