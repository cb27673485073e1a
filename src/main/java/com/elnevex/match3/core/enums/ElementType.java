/*
 * Defines each kind of board cell content with a short code, an image path and two flags,
 * checkMatch and active. Only ele1 to ele5 set both flags true; every divider, barrier, goal,
 * seed, devourer, bath and blank constant sets both false. Several constants share the image
 * elements/eleBlank, so the image cannot tell them apart, while each code is distinct. All four
 * fields are public and mutable, so a write through a field or a setter changes the shared
 * constant everywhere.
 */
package com.elnevex.match3.core.enums;

public enum ElementType {
    //第一组元素
    ele1("A", "elements/eleA", true, true),
    ele2("B", "elements/eleB", true, true),
    ele3("C", "elements/eleC", true, true),
    ele4("D", "elements/eleD", true, true),
    ele5("E", "elements/eleE", true, true),

    //第二组元素
    dividerA("A2", "elements/eleBlank", false, false),
    dividerB("B2", "elements/eleBlank", false, false),
    dividerC("C2", "elements/eleBlank", false, false),
    dividerD("D2", "elements/eleBlank", false, false),
    dividerE("E2", "elements/eleBlank", false, false),

    //第三组元素
    barrierA("A3", "elements/eleBarrierA", false, false),
    barrierB("B3", "elements/eleBarrierB", false, false),
    barrierC("C3", "elements/eleBarrierC", false, false),
    barrierD("D3", "elements/eleBarrierD", false, false),
    barrierE("E3", "elements/eleBarrierE", false, false),

    //障碍
    barrier("G", "elements/eleBarrier", false, false),
    barrierTwo("H", "elements/eleBarrier2", false, false),
    barrierThree("I", "elements/eleBarrier3", false, false),
    barrierFour("J", "elements/eleBarrier4", false, false),

    //目标
    goal("L", "elements/eleGoal", false, false),

    seed("M", "elements/eleBlank", false, false),
    seedResult("N", "elements/eleSeedResult", false, false),

    devourer("O", "elements/eleBlank", false, false),

    bath("V", "elements/eleBath", false, false),

    //空
    blank("#", "elements/eleBlank", false, false) ,
    dropableBlank("^", "elements/eleBlank", false, false) ,

    nullHolder("*", "elements/eleBlank", false, false),
    ;

    public String code;
    public String imageName;

    public boolean checkMatch;
    public boolean active;

    ElementType(String code, String imageName, boolean checkMatch, boolean active) {
        this.code = code;
        this.imageName = imageName;
        this.checkMatch = checkMatch;
        this.active = active;
    }

    public final String getCode() {
        return code;
    }

    public final String getImageName() {
        return imageName;
    }

    public final boolean isActive() {
        return active;
    }

    public final boolean isCheckMatch() {
        return checkMatch;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setCheckMatch(boolean checkMatch) {
        this.checkMatch = checkMatch;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
