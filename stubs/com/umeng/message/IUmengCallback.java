// Stand-in for Umeng push's IUmengCallback (com.umeng.message): the answer to enabling push.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String description);
}
