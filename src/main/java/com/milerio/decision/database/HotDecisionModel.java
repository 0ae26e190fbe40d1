package com.milerio.decision.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class HotDecisionModel extends BaseModel {
    long id;
    String title;
    String itemString;
    Boolean isCollect;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getItemString() {
        return itemString;
    }

    public void setItemString(String itemString) {
        this.itemString = itemString;
    }

    public Boolean getCollect() {
        return isCollect;
    }

    public void setCollect(Boolean collect) {
        isCollect = collect;
    }
}
