/*
 * Binds the activity_register layout, rooted at a LinearLayout, to thirteen child views. These are
 * five text fields, a register button, a checkbox, an image, a RelativeLayout and four text views.
 * Both inflate overloads end in bind. bind looks each child up by id in field order and builds the
 * binding only when all are present. Otherwise it throws NullPointerException naming the first id
 * it cannot find.
 */
package com.briverex.jxestate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briverex.jxestate.R;

public final class ActivityRegisterBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts rootView to LinearLayout, so a layout with another root type
     * fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btRegister;

    @NonNull
    public final CheckBox cbLicence;

    @NonNull
    public final TextView commHeadTitle;

    @NonNull
    public final EditText editIdcard;

    @NonNull
    public final EditText editName;

    @NonNull
    public final EditText editPassword;

    @NonNull
    public final EditText editPhone;

    @NonNull
    public final EditText editVerification;

    @NonNull
    public final ImageView headBackIv;

    @NonNull
    public final RelativeLayout headRegister;

    @NonNull
    public final TextView tvGetVerification;

    @NonNull
    public final TextView tvLicence;

    @NonNull
    public final TextView tvServiceAgreement;

    /**
     * Private, so instances come only from bind once all thirteen lookups have succeeded;
     * parameters follow the same order as the fields and the lookups.
     */
    private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull Button btRegister,
            @NonNull CheckBox cbLicence, @NonNull TextView commHeadTitle,
            @NonNull EditText editIdcard, @NonNull EditText editName, @NonNull EditText editPassword,
            @NonNull EditText editPhone, @NonNull EditText editVerification,
            @NonNull ImageView headBackIv, @NonNull RelativeLayout headRegister,
            @NonNull TextView tvGetVerification, @NonNull TextView tvLicence,
            @NonNull TextView tvServiceAgreement) {
        this.rootView = rootView;
        this.btRegister = btRegister;
        this.cbLicence = cbLicence;
        this.commHeadTitle = commHeadTitle;
        this.editIdcard = editIdcard;
        this.editName = editName;
        this.editPassword = editPassword;
        this.editPhone = editPhone;
        this.editVerification = editVerification;
        this.headBackIv = headBackIv;
        this.headRegister = headRegister;
        this.tvGetVerification = tvGetVerification;
        this.tvLicence = tvLicence;
        this.tvServiceAgreement = tvServiceAgreement;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root's layout params are not built for any container and
        // nothing is attached; the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so inflate returns the layout root that bind expects; the parent,
        // when given, still shapes the root's layout params.
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        if (attachToParent) {
            // Needs a non-null parent; attachToParent true with a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        // Example: with edit_password missing, bt_register through edit_name are found, id becomes
        // R.id.edit_password, the null check breaks out and the message names edit_password;
        // edit_phone and the later ids are never searched.
        missingId: {
            id = R.id.bt_register;
            // findViewById covers rootView and its descendants; the result is cast to the local's
            // type, so a same-id view of another class throws ClassCastException before the null
            // check.
            Button btRegister = rootView.findViewById(id);
            if (btRegister == null) {
                break missingId;
            }

            id = R.id.cb_licence;
            CheckBox cbLicence = rootView.findViewById(id);
            if (cbLicence == null) {
                break missingId;
            }

            id = R.id.comm_head_title;
            TextView commHeadTitle = rootView.findViewById(id);
            if (commHeadTitle == null) {
                break missingId;
            }

            // Id names must match the layout exactly, case included, as with edit_Idcard and
            // tv_Service_Agreement.
            id = R.id.edit_Idcard;
            EditText editIdcard = rootView.findViewById(id);
            if (editIdcard == null) {
                break missingId;
            }

            id = R.id.edit_name;
            EditText editName = rootView.findViewById(id);
            if (editName == null) {
                break missingId;
            }

            id = R.id.edit_password;
            EditText editPassword = rootView.findViewById(id);
            if (editPassword == null) {
                break missingId;
            }

            id = R.id.edit_phone;
            EditText editPhone = rootView.findViewById(id);
            if (editPhone == null) {
                break missingId;
            }

            id = R.id.edit_verification;
            EditText editVerification = rootView.findViewById(id);
            if (editVerification == null) {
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

            id = R.id.tv_get_verification;
            TextView tvGetVerification = rootView.findViewById(id);
            if (tvGetVerification == null) {
                break missingId;
            }

            id = R.id.tv_licence;
            TextView tvLicence = rootView.findViewById(id);
            if (tvLicence == null) {
                break missingId;
            }

            id = R.id.tv_Service_Agreement;
            TextView tvServiceAgreement = rootView.findViewById(id);
            if (tvServiceAgreement == null) {
                break missingId;
            }

            // Reached only when every lookup was non-null, so every field of the binding is set.
            return new ActivityRegisterBinding((LinearLayout) rootView, btRegister, cbLicence,
                    commHeadTitle, editIdcard, editName, editPassword, editPhone, editVerification,
                    headBackIv, headRegister, tvGetVerification, tvLicence, tvServiceAgreement);
        }
        // id holds the failing step's value because each step assigns it before searching;
        // getResourceName renders it as package:type/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
