// Stand-in for AutoSize (me.jessyan.autosize, not served): a screen that keeps the system's density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {}
