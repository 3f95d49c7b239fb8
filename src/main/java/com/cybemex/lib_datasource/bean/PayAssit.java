package com.cybemex.lib_datasource.bean;

/**
 * Extra data kept beside a pay order (table PayAssit), joined to it by orderId.
 */
public class PayAssit {
    public Long id;
    public String orderId;
    public String extra1;
    public String extra2;
}
