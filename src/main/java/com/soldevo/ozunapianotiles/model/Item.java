/*
 * Parcelable list entry whose fields are set directly by callers.
 */
package com.soldevo.ozunapianotiles.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Item implements Parcelable {
    public static final Creator<Item> CREATOR = new ItemCreator();

    public float height;
    public int resourceId;
    public String title;
    public int width;
    public int count;

    public Item() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reads in Item(Parcel); swapping one side shifts every
        // later value.
        dest.writeInt(this.resourceId);
        dest.writeString(this.title);
        dest.writeFloat(this.height);
        dest.writeInt(this.width);
        dest.writeInt(this.count);
    }

    /**
     * Used by ItemCreator; reads resourceId, title, height, width and count in write order.
     */
    protected Item(Parcel in) {
        this.resourceId = in.readInt();
        this.title = in.readString();
        this.height = in.readFloat();
        this.width = in.readInt();
        this.count = in.readInt();
    }
}
