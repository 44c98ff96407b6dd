package com.lansalia.farmoonplus.model;

/**
 * The latest recording of a live camera, filled by JSONParser.getCameraLiveLocationDetails.
 */
public class CameraLiveLocationDetails {

    private String down_link;
    private Long mtime;

    public String getDown_link() {
        return down_link;
    }

    public void setDown_link(String down_link) {
        this.down_link = down_link;
    }

    public Long getMtime() {
        return mtime;
    }

    public void setMtime(Long mtime) {
        this.mtime = mtime;
    }
}
