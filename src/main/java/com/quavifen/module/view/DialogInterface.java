/*
 * Declares a single no-argument, no-result callback method for implementers.
 */
package com.quavifen.module.view;

public interface DialogInterface {
    void callBack();
}
