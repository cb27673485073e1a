/*
 * Catalogue of the five boosters. Each one carries a lookup code, an image path, a display name, a
 * description, a price and an unlockedLevel. Every field can be overwritten through its setter.
 * Enum constants are shared singletons, so such a change is seen by all code using that constant
 * for the rest of the run.
 */
package com.elnevex.match3.core.enums;

public enum BoosterType {

    addMoves("addMoves", "commons/boosterAddMoves", "Add Moves", "Gives you 5 extra moves.", 300, 3),
    removeOne("removeOne", "commons/boosterRemoveOne", "Scissors", "Remove single element.", 300, 7),
    horizontal("horizontal", "commons/boosterHorizontal", "Tornado", "Remove all elements on one line.", 400, 10),
    vertical("vertical", "commons/boosterVertical", "Water Hun", "Remove all elements on one column.", 400, 10),
    /**
     * The trailing comma before the semicolon is legal Java and declares no extra constant.
     */
    bomb("bomb", "commons/boosterBomb", "Grenade", "Remove all elements in 3x3 square.", 400, 13),;

    String code;

    String image;
    String name;
    String desc;
    /**
     * Prices are 300 for addMoves and removeOne and 400 for the other three constants.
     */
    int price;

    /**
     * Stored as given. The constants use 3, 7, 10, 10 and 13, so horizontal and vertical share the
     * same value.
     */
    int unlockedLevel;

    BoosterType(String code, String image, String name, String desc, int price, int unlockedLevel) {
        this.code = code;
        this.image = image;
        this.name = name;
        this.desc = desc;
        this.price = price;
        this.unlockedLevel = unlockedLevel;
    }

    public final String getCode() {
        return code;
    }

    public final String getDesc() {
        return desc;
    }

    public final String getImage() {
        return image;
    }

    public final String getName() {
        return name;
    }

    public final int getPrice() {
        return price;
    }

    public final int getUnlockedLevel() {
        return unlockedLevel;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPrice(int price) {
        this.price = price;
    }

    public final void setUnlockedLevel(int unlockedLevel) {
        this.unlockedLevel = unlockedLevel;
    }
}
