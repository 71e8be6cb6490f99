/*
 * Plain data holder pairing an access_point_id and uid with an interception_count and a created_at
 * string. The constructors either leave every field at its default or set all four, and toString
 * prints each field.
 */
package com.quamenia.wifipartner.bean;

import com.quamenia.wifipartner.model.DataModel;

public class MyGuardInfoBean extends DataModel {
    public int access_point_id;
    public String uid;
    public int interception_count;
    public String created_at;

    public MyGuardInfoBean() {

    }

    public MyGuardInfoBean(int access_point_id, String uid, int interception_count, String created_at) {
        this.access_point_id = access_point_id;
        this.uid = uid;
        this.interception_count = interception_count;
        this.created_at = created_at;
    }

    @Override
    public String toString() {
        return "MyGuardApBean{" +
                "access_point_id=" + access_point_id +
                ", uid='" + uid + '\'' +
                ", interception_count=" + interception_count +
                ", created_at='" + created_at + '\'' +
                '}';
    }
}
