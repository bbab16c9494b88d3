/*
 * One scratch-card definition: display name, cover, background color, a limit type and value, a
 * win id and an icon name.
 */
package com.altabex;

public class Club_ScratchMeta {


    public int id;
    public String name;
    public String coverUrl;
    public String bgColor;
    public int limitType;
    public int limitVal;

    public int type;
    public int winId;
    public String iconName;
}
