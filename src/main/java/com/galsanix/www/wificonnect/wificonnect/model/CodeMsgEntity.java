/*
 * Holds an integer code paired with a text message, with getters, setters and a readable toString;
 * the subclass in this package gives the codes their meaning.
 */
package com.galsanix.www.wificonnect.wificonnect.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CodeMsgEntity implements Parcelable {

    private int mCode;
    private String mMsg;

    public CodeMsgEntity(int code, String msg) {
        this.mCode = code;
        this.mMsg = msg;
    }

    public CodeMsgEntity() {
    }

    /**
     * Clears only the message; the code keeps its value.
     */
    public void destroySelf() {
        mMsg = null;
    }

    public int getmCode() {
        return mCode;
    }

    public String getmMsg() {
        return mMsg;
    }

    public void setmCode(int mCode) {
        this.mCode = mCode;
    }

    public void setmMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    @Override
    public String toString() {
        // For code 5 and message "x" this gives CodeMsgEntity{mCode=5, mMsg='x'}; a null message
        // prints as 'null'.
        return "CodeMsgEntity{" +
                "mCode=" + mCode +
                ", mMsg='" + mMsg + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }
}
