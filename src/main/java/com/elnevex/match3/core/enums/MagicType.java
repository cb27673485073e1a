/*
 * Lists the board magic kinds, each with a one-letter code, a name equal to the constant's own
 * name, and a positive flag. The first five, horizontal through grid, are positive. The two frozen
 * levels, badCover, show and fog are not.
 */
package com.elnevex.match3.core.enums;

/**
 * 魔法类型
 */
public enum MagicType {
    horizontal("a", "horizontal", true) ,//    横向消除
    vertical("b", "vertical", true) ,//    纵向消除
    cross("c", "cross", true) ,//    十字消除
    same("d", "same", true) ,//    相同消除
    grid("e", "grid", true) ,//    九宫消除
    /**
     * Code f is skipped between grid and frozen, and i between frozen2 and badCover.
     */
    frozen("g", "frozen", false) ,//     冰冻
    frozen2("h", "frozen2", false) ,//     冰冻2级

    badCover("j", "badCover", false) ,//     劣质覆盖
    show("k", "show", false) ,//     使隐藏显示
    fog("l", "fog", false) ,//     迷雾覆盖
    ;

    String code;
    String name;
    boolean positive;

    MagicType(String code, String name, boolean positive) {
        this.code = code;
        this.name = name;
        this.positive = positive;
    }

    public final String getCode() {
        return code;
    }

    public final String getName() {
        return name;
    }

    public final boolean isPositive() {
        return positive;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPositive(boolean positive) {
        this.positive = positive;
    }
}
