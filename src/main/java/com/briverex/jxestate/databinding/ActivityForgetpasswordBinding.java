/*
 * Binds the activity_forgetpassword layout to eight typed child views under a LinearLayout root.
 * Either inflate overload inflates the layout and passes the root to bind. bind looks up each
 * child by id in a fixed order. It either builds the binding with all of them or throws, naming
 * the first id it could not find. The fields are final and set once, so a binding refers to the
 * views of one inflated tree.
 */
package com.briverex.jxestate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briverex.jxestate.R;

public final class ActivityForgetpasswordBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts rootView to LinearLayout, so a layout whose root is
     * another type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btResetPasswords;

    @NonNull
    public final TextView commHeadTitle;

    @NonNull
    public final EditText editVerification;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final ImageView headBackIv;

    @NonNull
    public final RelativeLayout headRegister;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView tvGetVerification;

    private ActivityForgetpasswordBinding(@NonNull LinearLayout rootView,
            @NonNull Button btResetPasswords, @NonNull TextView commHeadTitle,
            @NonNull EditText editVerification, @NonNull EditText etPhone,
            @NonNull ImageView headBackIv, @NonNull RelativeLayout headRegister,
            @NonNull TextView text, @NonNull TextView tvGetVerification) {
        this.rootView = rootView;
        this.btResetPasswords = btResetPasswords;
        this.commHeadTitle = commHeadTitle;
        this.editVerification = editVerification;
        this.etPhone = etPhone;
        this.headBackIv = headBackIv;
        this.headRegister = headRegister;
        this.text = text;
        this.tvGetVerification = tvGetVerification;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityForgetpasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout params are not resolved against any container and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForgetpasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_forgetpassword, parent, false);
        if (attachToParent) {
            // Only reached with attachToParent true, which needs a non-null parent; adding here
            // rather than through the inflater keeps root pointing at the layout's own root for
            // bind.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityForgetpasswordBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        // Each lookup stores its id before searching, and the first null result breaks out of this
        // block with that id still set. For example, if et_phone is absent, the three earlier
        // views are found and id becomes R.id.et_phone; the later ids are never looked up, so only
        // the first missing view is reported.
        missingId: {
            id = R.id.bt_reset_passwords;
            // findViewById searches rootView and its descendants; the result is cast to the
            // declared type, so a view of another class under this id throws ClassCastException
            // rather than reaching the null check.
            Button btResetPasswords = rootView.findViewById(id);
            if (btResetPasswords == null) {
                break missingId;
            }

            id = R.id.comm_head_title;
            TextView commHeadTitle = rootView.findViewById(id);
            if (commHeadTitle == null) {
                break missingId;
            }

            id = R.id.edit_verification;
            EditText editVerification = rootView.findViewById(id);
            if (editVerification == null) {
                break missingId;
            }

            id = R.id.et_phone;
            EditText etPhone = rootView.findViewById(id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.head_back_iv;
            ImageView headBackIv = rootView.findViewById(id);
            if (headBackIv == null) {
                break missingId;
            }

            id = R.id.head_register;
            RelativeLayout headRegister = rootView.findViewById(id);
            if (headRegister == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            id = R.id.tv_get_verification;
            TextView tvGetVerification = rootView.findViewById(id);
            if (tvGetVerification == null) {
                break missingId;
            }

            return new ActivityForgetpasswordBinding((LinearLayout) rootView, btResetPasswords,
                    commHeadTitle, editVerification, etPhone, headBackIv, headRegister, text,
                    tvGetVerification);
        }
        // Only reached through a break; getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
