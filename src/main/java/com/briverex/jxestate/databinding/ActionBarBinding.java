/*
 * Binds the action_bar layout to its RelativeLayout root and one required back image. Either
 * inflate overload inflates the layout and then calls bind, so the id check runs on every path,
 * and the binding only exists once the image is found.
 */
package com.briverex.jxestate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briverex.jxestate.R;

public final class ActionBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView back;

    private ActionBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back) {
        this.rootView = rootView;
        this.back = back;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActionBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false even when attachToParent is true, so the returned view is the
        // layout root that bind needs and not the parent; a non-null parent still supplies the
        // root's layout params.
        View root = inflater.inflate(R.layout.action_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionBarBinding bind(@NonNull View rootView) {
        ImageView back = rootView.findViewById(R.id.back);
        if (back==null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                  rootView.getResources().getResourceName(R.id.back)
              ));
        }
        return new ActionBarBinding((RelativeLayout) rootView, back);
    }
}
