/*
 * Holds app version data: a numeric version code, a version-name string and a file location. The
 * field names match the JSON keys listed below, so a name-based JSON mapper can fill them. The
 * accessors expose the fields under camel-case names, and getFileUrl returns the file field.
 */
package com.rennerix.client_v1.bean;

public class App {

    /**
     * version_code : int
     * version_number : string
     * file : string
     */

    private int version_code;
    private String version_number;
    private String file;

    public int getVersionCode() {
        return version_code;
    }

    public void setVersionCode(int version_code) {
        this.version_code = version_code;
    }

    public String getVersionNumber() {
        return version_number;
    }

    public void setVersionNumber(String version_number) {
        this.version_number = version_number;
    }

    public String getFileUrl() {
        return file;
    }

    public void setFileUrl(String file) {
        this.file = file;
    }
}
