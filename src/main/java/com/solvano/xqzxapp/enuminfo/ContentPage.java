/*
 * Lists four content pages and offers lookup by index, the page count and the page names.
 */
package com.solvano.xqzxapp.enuminfo;

public enum ContentPage {
    详情(0),
    服务记录(1),
    事件记录(2),
    服务合同(3);

    private final int position;

    ContentPage(int position) {
        this.position = position;
    }

    /**
     * Indexes by declaration order, not by the position field. The two agree while positions run 0
     * to 3, and any other index throws ArrayIndexOutOfBoundsException.
     */
    public static ContentPage getPage(int position) {
        ContentPage[] values = ContentPage.values();
        return values[position];
    }

    public static int size(){
        ContentPage[] values = ContentPage.values();
        return values.length;
    }

    public static String[] getPageNames(){
        ContentPage[] values = ContentPage.values();
        String[] strings=new String[values.length];
        for (int i = 0; i < values.length; i++) {
            strings[i]=values[i].name();
        }
        return strings;
    }

    public int getPosition() {
        return position;
    }
}
