/*
 * Serializable record of one media-store image: its id, name, file path, thumbnail path and
 * whether it is selected in the photo grid.
 */
package com.lornetec.triplist;

import java.io.Serializable;

public class PhotoItem implements Serializable
{
    public String  id;

    public String  displayName;

    public String  path;

    public String  thumbnailPath;

    public boolean selected = false;
}
