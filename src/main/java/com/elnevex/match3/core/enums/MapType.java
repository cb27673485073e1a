/*
 * Two map kinds, each pairing a one-letter code with an image path. The fields are private but
 * still writable through the setters, which alter the shared constant.
 */
package com.elnevex.match3.core.enums;

public enum MapType {
    mapV2("R", "elements/mapV"),
    mapH2("S", "elements/mapH"),
    ;

    private String code;
    private String imageName;

    MapType(String code, String imageName) {
        this.code = code;
        this.imageName = imageName;
    }

    public final String getCode() {
        return code;
    }

    public final String getImageName() {
        return imageName;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
