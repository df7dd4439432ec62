package com.briverex.jxestate;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class MyApplication extends Application {

  public static Context context;

  @Override
  public void onCreate() {
    super.onCreate();
    context = this;
    // utilcodex initialises itself from its own manifest's provider, which is not merged here
    Utils.init(this);
  }
}
