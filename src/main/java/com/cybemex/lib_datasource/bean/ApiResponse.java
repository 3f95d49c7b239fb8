package com.cybemex.lib_datasource.bean;

/**
 * The server's reply envelope: code 1000 means success and data then holds the result; any other
 * code comes with a message to show.
 */
public class ApiResponse<T> {
    public int code;
    public String message;
    public T data;
}
