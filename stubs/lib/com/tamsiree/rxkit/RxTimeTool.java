// Stand-in for RxTool's RxTimeTool (tamsiree/RxTool RxKit): date parse and format.
package com.tamsiree.rxkit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RxTimeTool {
    public static String getCurrentDateTime(String format) {
        return simpleDateFormat(format, new Date());
    }

    public static String simpleDateFormat(String format, Date date) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static Date string2Date(String format, String date) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
