/*
 * Unchecked exception whose message comes from the second constructor argument.
 */
package com.quavifen.module.net;

class ApiException extends RuntimeException {

    ApiException(String code, String message) {
        super(message);
    }
}
