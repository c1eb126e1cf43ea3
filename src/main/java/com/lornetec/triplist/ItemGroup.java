/*
 * Named group of Baggage items. The no-argument constructor leaves the name empty and the item
 * list null.
 */
package com.lornetec.triplist;

import java.util.ArrayList;

public class ItemGroup
{
    private String name = "";

    private ArrayList<Baggage> items;

    public ItemGroup()
    {

    }

    public ItemGroup(String name, ArrayList<Baggage> items)
    {
        this.name = name;
        this.items = items;
    }

    public String getName()
    {
        return name;
    }

    public ArrayList<Baggage> getItems()
    {
        return items;
    }
}
