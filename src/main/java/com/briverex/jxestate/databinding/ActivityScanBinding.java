/*
 * Binds the activity_scan layout, whose RelativeLayout root holds two Buttons looked up by id.
 * inflate builds the tree and hands it to bind, and bind returns a binding only when both buttons
 * are present, otherwise throwing a NullPointerException with the resource name of the missing id.
 */
package com.briverex.jxestate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briverex.jxestate.R;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button face;

  @NonNull
  public final Button scan;

  private ActivityScanBinding(@NonNull RelativeLayout rootView, @NonNull Button face,
      @NonNull Button scan) {
    this.rootView = rootView;
    this.face = face;
    this.scan = scan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent by hand when attachToParent is true;
   * a null parent in that case throws NullPointerException.
   */
  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order face then scan and break on the first null, so only that id is
    // reported.
    missingId: {
      id = R.id.face;
      Button face = rootView.findViewById(id);
      if (face == null) {
        break missingId;
      }

      id = R.id.scan;
      Button scan = rootView.findViewById(id);
      if (scan == null) {
        break missingId;
      }

      return new ActivityScanBinding((RelativeLayout) rootView, face, scan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
