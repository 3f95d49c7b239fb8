/*
 * Plain data holder for an avatar outfit: one HairDTO per slot (eyebrow, lipstick, pupil, rouge,
 * shoes, upper, lower, hair, eyelash), plus gender, pid and model, all public fields with no
 * logic.
 */
package com.cybemex.lib_datasource.bean;

public class DressBean {

    public HairDTO eyebrow;

    public HairDTO lipstick;

    public HairDTO pupil;

    public HairDTO rouge;

    public HairDTO shoes;

    public HairDTO upper;

    public HairDTO lower;

    public HairDTO hair;

    public HairDTO eyelash;
    /**
     * Boxed Integer, so gender can be null as well as a number.
     */
    public Integer gender;
    public String pid;
    public String model;

    public static class KakoBean {
        public String body;
        public String upper;

        public KakoBean() {
        }
    }

    /**
     * Describes one item in a slot; binds holds an array of strings and name holds the item's text
     * per language.
     */
    public static class HairDTO {
        public String type;
        public String display;
        public String model;
        public String id;
        public String color;
        public String icon;
        public String[] binds;
        //多语言
        public LocalMsg name;
        public String status;

        public HairDTO() {

        }
    }




    /**
     * Holds one string each for simplified Chinese, traditional Chinese and English.
     */
    public static class LocalMsg {
        public String zhHans;
        public String zhHant;
        public String en;

        public LocalMsg() {

        }

    }




}
