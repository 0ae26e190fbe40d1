// Replacement of DBFlow's BaseModel, written for this project: a model that saves itself through its adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {
    @SuppressWarnings("unchecked")
    public boolean save() {
        return FlowManager.getInstanceAdapter(getClass()).save(this);
    }
}
