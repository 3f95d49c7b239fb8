package com.cybemex.lib_tools.action;

/**
 * 稳定的数据类型,表示数据,基本不去更改
 */

public interface Stable {
}
