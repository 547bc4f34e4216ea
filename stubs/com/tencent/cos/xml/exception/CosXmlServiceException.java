/*
 * Stand-in for Tencent COS's server-side error (see CosXmlService): the store answered with an
 * error status.
 */
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
