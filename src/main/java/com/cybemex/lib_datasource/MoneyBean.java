/*
 * Serializable holder of two long balances. getGold and setGold use kgold, getDim and setDim use
 * kdim, and toString prints those same two fields.
 */
package com.cybemex.lib_datasource;

import com.cybemex.lib_tools.action.Stable;

import java.io.Serializable;

public class MoneyBean implements Serializable, Stable {
    private long dim;
    private long gold;
    private long kdim;
    private long kgold;

    public long getGold() {
        return kgold;
    }

    public long getDim() {
        return kdim;
    }

    public void setGold(long gold) {
        this.kgold = gold;
    }

    public void setDim(long dim) {
        this.kdim = dim;
    }

    @Override
    public String toString() {
        return "MoneyBean{" +
                ", kgold=" + kgold +
                ", kdim=" + kdim +
                '}';
    }
}
