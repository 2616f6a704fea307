package com.seltetix.base.entity;

/**
 * The server's reply envelope {"message":{"statusCode":"200","statusMsg":"..."},"data":{...}}:
 * getMessageBean() carries the status, getData() the payload of type T.
 */
public class StarResponse<T> {

    private MessageBean message;
    private T data;

    public MessageBean getMessageBean() {
        return message;
    }

    public T getData() {
        return data;
    }

    public static class MessageBean {
        /** A String: compare it with equals, e.g. "200".equals(getStatusCode()). */
        private String statusCode;
        private String statusMsg;

        public String getStatusCode() {
            return statusCode;
        }
    }
}
