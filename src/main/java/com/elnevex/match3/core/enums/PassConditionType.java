/*
 * Level pass conditions, each with a short type key and an English description, plus a lookup that
 * turns a key string back into a constant.
 */
package com.elnevex.match3.core.enums;

/**
 * 过关类型的定义
 */
public enum PassConditionType {
    collectElements("element", "Collect Elements"),
    clearTiles("tile", "Clear All Tiles"),
    clearBarriers("barrier", "Clear All Barriers"),
    defeatBoss("boss", "Defeat the bad boss"),
    findMaps("map", "Find all the maps under tiles"),
    guideWaters("water", "Guide water to destination"),
    ;

    String containTypes;
    String type;
    /**
     * 描述
     */
    String description;

    PassConditionType(String type, String description) {
        this.type = type;
        this.description = description;
    }

    /**
     * Compares the key with each constant's type in turn. Anything unmatched falls back to
     * collectElements, including null, an unknown key or "element". For example, "map" gives
     * findMaps and "boss2" gives collectElements. A null argument does not throw, because equals
     * is called on the constant's type.
     */
    public static PassConditionType getType(String type) {
        PassConditionType r = collectElements;
        if (clearTiles.type.equals(type)) {
            r = clearTiles;
        } else if (clearBarriers.type.equals(type)) {
            r = clearBarriers;
        } else if (defeatBoss.type.equals(type)) {
            r = defeatBoss;
        } else if (findMaps.type.equals(type)) {
            r = findMaps;
        } else if (guideWaters.type.equals(type)) {
            r = guideWaters;
        }
        return r;
    }

    public final String getDescription() {
        return description;
    }

    public final String getType() {
        return type;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
