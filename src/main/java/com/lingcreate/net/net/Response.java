package com.lingcreate.net.net;

/** The server's envelope: code 1 success, 0 failure with msg for the user, below 0 the client's own. */
public class Response<T> {
    public int code;
    public String msg;
    public T data;

    /**
     * Fields are public and mutable, and the constructor does not check code against the ranges
     * above.
     */
    public Response(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
