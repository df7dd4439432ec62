package com.briverex.jxestate;

public class Constanturl {

  // The system property jxestate.api points the app at another API server (the stub one on 127.0.0.1)
  public static final String BASE_URL = System.getProperty("jxestate.api", "http://203.0.113.10");
}
