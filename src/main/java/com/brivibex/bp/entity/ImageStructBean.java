/*
 * Wraps a single file path and makes it Parcelable, so it can be passed between Android components
 * by writing and reading that one String.
 */
package com.brivibex.bp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageStructBean implements Parcelable{

    private String filepath;

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form holds no special objects such as file
        // descriptors.
        return 0;
    }

    public String getFilepath() {
        return filepath;
    }

    /**
     * Overwrites filepath with the parcel's next String. It must read in the same order that
     * writeToParcel wrote.
     */
    public void readFromParcel(Parcel in) {
        filepath = in.readString();
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public ImageStructBean() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filepath);
    }

    /**
     * CREATOR uses this constructor. It reads exactly the one String that writeToParcel writes, so
     * any added field needs a matching read here and in readFromParcel at the same position.
     */
    public ImageStructBean(Parcel in) {
        this.filepath = in.readString();
    }

    public static final Parcelable.Creator<ImageStructBean> CREATOR = new Parcelable.Creator<ImageStructBean>() {
        @Override
        public ImageStructBean createFromParcel(Parcel source) {
            return new ImageStructBean(source);
        }

        @Override
        public ImageStructBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the framework to fill.
            return new ImageStructBean[size];
        }
    };
}
