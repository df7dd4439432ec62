/*
 * Binds the activity_licence_access layout, rooted at a RelativeLayout, to a checkbox, a bottom
 * LinearLayout, four text views and a WebView. inflate produces the root and hands it to bind.
 * bind resolves the children by id in declaration order and throws on the first id it cannot find.
 */
package com.briverex.jxestate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briverex.jxestate.R;

public final class ActivityLicenceAccessBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox cbLicence;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final TextView tvAgree;

    @NonNull
    public final TextView tvLicence;

    @NonNull
    public final TextView tvQuite;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final WebView webview;

    /**
     * Private: instances come only from bind, after every view has been found.
     */
    private ActivityLicenceAccessBinding(@NonNull RelativeLayout rootView,
            @NonNull CheckBox cbLicence, @NonNull LinearLayout llBottom, @NonNull TextView tvAgree,
            @NonNull TextView tvLicence, @NonNull TextView tvQuite, @NonNull TextView tvTitle,
            @NonNull WebView webview) {
        this.rootView = rootView;
        this.cbLicence = cbLicence;
        this.llBottom = llBottom;
        this.tvAgree = tvAgree;
        this.tvLicence = tvLicence;
        this.tvQuite = tvQuite;
        this.tvTitle = tvTitle;
        this.webview = webview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityLicenceAccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLicenceAccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so inflate returns the layout root itself, which bind needs;
        // attaching to parent happens afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_licence_access, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLicenceAccessBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        // Lookups run in field order; the first null breaks out with id naming that view, so later
        // views are never looked up and only one missing id is reported.
        missingId: {
            id = R.id.cb_licence;
            CheckBox cbLicence = rootView.findViewById(id);
            if (cbLicence == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = rootView.findViewById(id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.tv_agree;
            TextView tvAgree = rootView.findViewById(id);
            if (tvAgree == null) {
                break missingId;
            }

            id = R.id.tv_licence;
            TextView tvLicence = rootView.findViewById(id);
            if (tvLicence == null) {
                break missingId;
            }

            id = R.id.tv_quite;
            TextView tvQuite = rootView.findViewById(id);
            if (tvQuite == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The WebView id comes from another library's R class, not the app's, so the layout
            // must carry that id for this lookup to succeed.
            id = com.chinaums.opensdk.R.id.webview;
            WebView webview = rootView.findViewById(id);
            if (webview == null) {
                break missingId;
            }

            // Reached only when all seven children were found, so every field of the binding is
            // non-null.
            return new ActivityLicenceAccessBinding((RelativeLayout) rootView, cbLicence, llBottom,
                    tvAgree, tvLicence, tvQuite, tvTitle, webview);
        }
        // getResourceName gives a readable name for the failing id and can itself throw
        // Resources.NotFoundException if the id has no entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
