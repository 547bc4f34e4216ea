/*
 * Stand-in for Tencent COS's result (see CosXmlService): accessUrl is where the stored object is
 * served.
 */
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;

    @Override
    public String toString() {
        return "CosXmlResult{accessUrl=" + accessUrl + "}";
    }
}
