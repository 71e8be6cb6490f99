/*
 * Holds the string passed to the constructor plus a second extra string that starts empty.
 */
package app.model;

/**
 * 保存String的自定义类
 */
public class StringHolder {

    public String value = "";

    public String extra = "";

    public StringHolder(String s) {
        this.value = s;
    }

    public String getValue() {
        return value;
    }
}
