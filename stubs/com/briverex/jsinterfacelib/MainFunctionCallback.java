package com.briverex.jsinterfacelib;

/** Stand-in for jsinterfacelib (not served): answers the page's bridge call that it was handed with. */
public interface MainFunctionCallback {
  void functionCallBack(Object value);
}
