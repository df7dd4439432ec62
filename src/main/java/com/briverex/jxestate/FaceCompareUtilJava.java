/*
 * Starts FaceCompareActivity for a result and passes the name and ID card number as the "name" and
 * "idCard" extras. The result comes back to the caller's onActivityResult with request code 276.
 */
package com.briverex.jxestate;

import android.app.Activity;
import android.content.Intent;

import facesdk.FaceCompareActivity;

public class FaceCompareUtilJava {

  public static final int REQUEST_FACE_COMPARE = 276;

  public static void faceCompare(Activity activity, String name, String idCard) {
    Intent intent = new Intent(activity, FaceCompareActivity.class);
    intent.putExtra("name", name);
    intent.putExtra("idCard", idCard);
    activity.startActivityForResult(intent, REQUEST_FACE_COMPARE);
  }
}
