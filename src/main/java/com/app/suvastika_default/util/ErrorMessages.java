/*
 * Holds four instance message fields and a static lookup that returns an empty string for every
 * code.
 */
package com.app.suvastika_default.util;

public class ErrorMessages {
    String error_1 = "";
    String error_2 = "";
    String error_3 = "";
    String error_4 = "";






    public static String errorMessages(String errorCode){
        return "";
    }
}
