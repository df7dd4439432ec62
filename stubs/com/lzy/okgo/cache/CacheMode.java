package com.lzy.okgo.cache;

/** Stand-in for OkGo's cache modes: DEFAULT leaves caching to HTTP itself. */
public enum CacheMode {
  DEFAULT
}
