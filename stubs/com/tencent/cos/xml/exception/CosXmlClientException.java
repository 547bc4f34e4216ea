/*
 * Stand-in for Tencent COS's client-side error (see CosXmlService): the upload could not be sent or
 * its file not read.
 */
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(Throwable cause) {
        super(cause);
    }
}
