/*
 * Tests whether a value is empty: null, a zero-length String array, or a String that is blank
 * after trimming, such as "  ". Any other object counts as non-empty, so an Integer 0 gives false.
 */
package com.galrato.app.wifipro.request.utils;

public class StringUtil {
    public static boolean isNull(Object pp_Obj){
        if(pp_Obj == null)
            return true;
        if(pp_Obj instanceof String[]){
            return isNull((String[]) pp_Obj);
        }
        if(pp_Obj instanceof String){
            // The argument's static type is String, so this calls the private String overload
            // rather than this method again.
            return isNull(pp_Obj.toString());
        }
        return false;
    }

    private static boolean isNull(String pp_Str[]){
        if(pp_Str == null){
            return true;
        }
        if(pp_Str.length == 0){
            return true;
        }
        return false;
    }

    private static boolean isNull(String pp_Str){
        if(pp_Str == null)
            return true;
        if(pp_Str.trim().equals(""))
            return true;
        return false;

    }
}
