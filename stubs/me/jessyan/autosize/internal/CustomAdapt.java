// Replacement of AutoSize's CustomAdapt, written for this project: an activity that gives its own
// design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
