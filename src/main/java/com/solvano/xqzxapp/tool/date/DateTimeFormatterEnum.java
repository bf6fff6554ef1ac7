package com.solvano.xqzxapp.tool.date;

import java.time.format.DateTimeFormatter;

/**
 * Date-time text formats shared by the screens and by JsonTool.
 */
public enum DateTimeFormatterEnum {
    yyyy_MM_dd_HH_mm_ss("yyyy-MM-dd HH:mm:ss");

    private final DateTimeFormatter dateTimeFormatter;

    DateTimeFormatterEnum(String pattern) {
        this.dateTimeFormatter = DateTimeFormatter.ofPattern(pattern);
    }

    public DateTimeFormatter getDateTimeFormatter() {
        return dateTimeFormatter;
    }
}
