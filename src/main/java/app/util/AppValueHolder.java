/*
 * Holds one process-wide string in a static field, replaced wholesale by setValue.
 */
package app.util;

public class AppValueHolder {

    public static   String  value = "";

    public static   void  setValue(String value2){
        value = value2;
    }


}
