// Stand-in for Umeng push's IUmengRegisterCallback (com.umeng.message): the answer to a push registration.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String description);
}
