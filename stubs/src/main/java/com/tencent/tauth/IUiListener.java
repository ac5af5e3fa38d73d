// Stand-in for the QQ SDK (com.tencent.tauth.IUiListener), which is not served: the outcome of a QQ
// login or share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
