/*
 * Shared keys and lookup values: intent-extra key strings, an asset image path prefix, a wallpaper
 * drawable table and numbered chat indexes.
 */
package com.master.btschatlanguage;

public class Constant {
    public static final String ASSETS_PATH = "file:///android_asset/image/";
    public static final String LISTCHAT = "LISTCHAT";
    public static final String MEMBER = "MEMBER";
    public static final String COUNTRY = "COUNTRY";
    public static final String CHAT1 = "CHAT1";
    public static final String CHAT2 = "CHAT2";
    public static final String CHAT3 = "CHAT3";
    public static final String CHAT4 = "CHAT4";
    public static final String CHAT5 = "CHAT5";
    public static final String CHAT6 = "CHAT6";
    public static final String CHAT7 = "CHAT7";
    /**
     * Call screens pick a wallpaper with Random.nextInt(wallPaper.length), so with these three
     * entries the index is 0, 1 or 2. Adding a drawable here widens that pick with no other
     * change.
     */
    public static final int[] wallPaper = new int[]{
            R.drawable.wp_19, R.drawable.wp_2, R.drawable.wp_20
    };
    public static final int CHAT1_INDEX = 1;
    public static final int CHAT2_INDEX = 2;
    public static final int CHAT3_INDEX = 3;
    public static final int CHAT4_INDEX = 4;
    public static final int CHAT5_INDEX = 5;
    public static final int CHAT6_INDEX = 6;
    public static final int CHAT7_INDEX = 7;
}
