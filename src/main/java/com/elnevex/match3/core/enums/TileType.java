/*
 * Two tile kinds, each with a letter code, an image path and a needExplodeTimes count: 1 for tile1
 * and 2 for tile2.
 */
package com.elnevex.match3.core.enums;

public enum TileType {
    tile1("X", "elements/tile1", 1),
    tile2("Y", "elements/tile2", 2),
    ;

    public String code;
    public String imageName;
    /**
     * Has no getter or setter, so callers read or write this public field directly.
     */
    public int needExplodeTimes;

    TileType(String code, String imageName, int needExplodeTimes) {
        this.code = code;
        this.imageName = imageName;
        this.needExplodeTimes = needExplodeTimes;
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
