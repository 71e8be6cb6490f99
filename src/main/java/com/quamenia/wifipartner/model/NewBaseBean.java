/*
 * Holds a status code, two message fields and a data payload kept as a raw String, and isOk
 * decides success from the status alone.
 */
package com.quamenia.wifipartner.model;

import java.io.Serializable;

public class NewBaseBean implements Serializable {

    /**
     * status : status
     * message : message
     * data :
     */

    private String data;
    private int status;
    private String message;
    /**
     * Public, unlike message, and printed separately by toString, so the two texts can differ.
     */
    public String msg;

    @Override
    public String toString() {
        return "NewBaseBean{" +
                "data='" + data + '\'' +
                ", status=" + status +
                ", message='" + message + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }


    /**
     * 后台接口成功逻辑是 status=200
     * @return
     */
    public boolean isOk(){
        // Only 200 counts as success; a fresh object has status 0 and so reports false until
        // setStatus is called.
        return status==200;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public  void setMsg(String msg){this.msg = msg;}

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
