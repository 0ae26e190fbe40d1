/*
 * Holds one decision: a title, its list of items and a collect flag, plus an id. Only the title,
 * the items and the flag are carried across a Parcel, and the private constructor must read them
 * in exactly the order that writeToParcel writes them.
 */
package com.milerio.decision.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class DecisionBean implements Parcelable {

    private Long        id;
    private String      title;
    private List<String> items;
    private Boolean isCollect;

    public DecisionBean() {
    }

    private DecisionBean(Parcel in) {
        title = in.readString();
        items = in.createStringArrayList();
        // The flag travels as an int, so any value other than 1 reads back as false.
        isCollect = in.readInt() == 1;
    }

    /**
     * Parcelable consumers use this to rebuild instances; newArray only allocates an array of
     * nulls.
     */
    public static final Creator <DecisionBean> CREATOR = new Creator <DecisionBean>() {
        @Override
        public DecisionBean createFromParcel(Parcel in) {
            return new DecisionBean(in);
        }

        @Override
        public DecisionBean[] newArray(int size) {
            return new DecisionBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeStringList(items);
        // A null flag is written as 0, so after a round trip it comes back as false, not null.
        dest.writeInt(Boolean.TRUE.equals(isCollect) ? 1 : 0);
    }

    public Boolean getCollect() {
        return isCollect;
    }

    public void setCollect(Boolean collect) {
        isCollect = collect;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List <String> getItems() {
        return items;
    }

    public void setItems(List <String> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "DecisionBean{" +
                "title='" + title + '\'' +
                ", items=" + items +
                ", isCollect=" + isCollect +
                '}';
    }
}
