/*
 * Wraps the reply's numeric code so that it can sit in RequestClient's map.
 */
package com.quavevio.strings;

/** The status of a recommendation reply: code 0 is success. */
public class StatusResult {
    public int code;

    public StatusResult(int code) {
        this.code = code;
    }
}
