/*
 * Callback that receives the photo grid's new selected count after each toggle.
 */
package com.lornetec.triplist;

public interface SelectionListener
{
    void onSelectionChanged( int selected);
}
