/*
 * Serves as the base of the response types: a status enum, a text enum and a thread flag that
 * subclasses inherit. Unknown JSON properties are ignored on read.
 */
package com.jalnenix.sponsorlive.fanlive.controller.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnenix.sponsorlive.fanlive.controller.enumeration.ResponseStatus;
import com.jalnenix.sponsorlive.fanlive.controller.enumeration.ResponseText;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonResponse {

    private ResponseStatus responseStatus;
    private ResponseText responseText;
    /**
     * The accessors are named getThread and setThread, so bean-based serializers expose this as
     * the property thread, not isThread.
     */
    private Boolean isThread;

    public CommonResponse() {
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public ResponseText getResponseText() {
        return responseText;
    }

    public Boolean getThread() {
        return isThread;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public void setResponseText(ResponseText responseText) {
        this.responseText = responseText;
    }

    public void setThread(Boolean thread) {
        isThread = thread;
    }

    /**
     * Prints status and text only; the thread flag is left out.
     */
    @Override
    public String toString() {
        return "CommonResponse{" +
                "responseStatus=" + responseStatus +
                ", responseText=" + responseText +
                '}';
    }
}
