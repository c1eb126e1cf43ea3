package com.lornetec.triplist;

import java.io.Serializable;

/**
 * Currency choice. The selected flag is set by CurrencyClickListener.
 */
public class CurrencyItem implements Serializable {

    private String name = "";
    private boolean selected = false;

    public String getName() {
        return name;
    }

    public void setSelected(boolean s) {
        selected = s;
    }

    public boolean isSelected(){
        return selected;
    }

    public CurrencyItem(String name) {
        super();
        this.name = name;
    }
}
