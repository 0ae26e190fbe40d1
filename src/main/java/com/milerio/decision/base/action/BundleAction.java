/*
 * Gives any implementer typed reads from the Bundle that getBundle returns, and calls getBundle
 * again on every read. When getBundle returns null, the numeric getters return the given default
 * (0 when no default is passed) and the object getters return null. A key that is missing from a
 * non-null Bundle follows Bundle's own rule: the numeric getters return the default and the object
 * getters return null.
 */
package com.milerio.decision.base.action;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

public interface BundleAction {

    @Nullable
    Bundle getBundle();


    default int getInt(String key) {
        return getInt(key, 0);
    }

    default int getInt(String key, int defaultValue) {
        Bundle bundle = getBundle();
        if (bundle != null) {
            return bundle.getInt(key, defaultValue);
        }
        return defaultValue;
    }


    default long getLong(String key) {
        return getLong(key, 0);
    }

    /**
     * The default is taken as an int and widened to long, so getLong(key) with no default yields
     * 0L, and a default outside the int range cannot be passed.
     */
    default long getLong(String key, int defaultValue) {
        Bundle bundle = getBundle();
        return bundle == null ? defaultValue : bundle.getLong(key, defaultValue);
    }

    default float getFloat(String key) {
        return getFloat(key, 0);
    }

    default float getFloat(String key, int defaultValue) {
        Bundle bundle = getBundle();
        return bundle == null ? defaultValue : bundle.getFloat(key, defaultValue);
    }

    default double getDouble(String key) {
        return getDouble(key, 0);
    }

    default double getDouble(String key, int defaultValue) {

        Bundle bundle = getBundle();
        return bundle == null ? defaultValue : bundle.getDouble(key, defaultValue);
    }

    default String getString(String key) {

        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getString(key);
    }


    /**
     * The element type P is inferred from the caller's assignment, with no check at this point.
     */
    default <P extends Parcelable> P getParcelable(String key) {

        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getParcelable(key);
    }

    /**
     * Because the cast is unchecked, a stored value of another type raises a ClassCastException
     * only where the caller uses it as S.
     */
    default <S extends Serializable> S getSerializable(String key) {
        Bundle bundle = getBundle();
        return bundle == null ? null : (S) bundle.getSerializable(key);
    }

    default ArrayList<String> getStringArrayList(String key) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getStringArrayList(key);
    }

    default ArrayList<Integer> getIntegerArrayList(String key) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getIntegerArrayList(key);
    }


}
