package com.briverex.jsinterfacelib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/** Stand-in for jsinterfacelib's image helper (not served). */
public class ImageUtil {

  /** The image in the file at path, compressed as PNG, in Base64; null where it is no image. */
  public static String ImageToBase64Compress(Context context, String path) {
    Bitmap bitmap = BitmapFactory.decodeFile(path);
    if (bitmap == null) {
      return null;
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
  }
}
