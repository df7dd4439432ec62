/*
 * Binds the activity_login layout to a RelativeLayout root with twenty-five child views. These are
 * six text fields, a login button, a checkbox, a Material TabLayout, two image views, four
 * LinearLayout and two RelativeLayout containers, seven text views and one plain View. Both
 * inflate overloads finish in bind. bind looks up every child by id in a fixed order inside a
 * labeled block and constructs the binding only when all are present. Otherwise it throws
 * NullPointerException naming the first missing id. All fields are final and assigned once in the
 * private constructor.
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

import com.google.android.material.tabs.TabLayout;
import com.briverex.jxestate.R;

public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts rootView to RelativeLayout, so this holds only if
     * the layout's root element is one.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btLogin;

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
    public final EditText editUsername;

    @NonNull
    public final EditText editVerification;

    @NonNull
    public final ImageView headBackIv;

    @NonNull
    public final RelativeLayout headLogin;

    @NonNull
    public final ImageView imgShow;

    @NonNull
    public final LinearLayout llAccount;

    @NonNull
    public final LinearLayout llIdCard;

    @NonNull
    public final LinearLayout llLogin;

    @NonNull
    public final LinearLayout llPhone;

    /**
     * TabLayout comes from the Material components library, so the layout must use that class or a
     * subclass for the lookup's cast to succeed.
     */
    @NonNull
    public final TabLayout loginTablayout;

    @NonNull
    public final RelativeLayout relayout;

    @NonNull
    public final TextView tv86;

    @NonNull
    public final TextView tvForgetPassword;

    @NonNull
    public final TextView tvGetVerification;

    @NonNull
    public final TextView tvLicence;

    @NonNull
    public final TextView tvRegister;

    @NonNull
    public final TextView tvServiceAgreement;

    /**
     * Declared as plain View, so any widget carrying the view id satisfies the lookup; callers get
     * no type-specific API from it.
     */
    @NonNull
    public final View view;

    /**
     * Private, so a binding exists only after bind has found all twenty-five children; the
     * argument order matches the field order and the lookup order in bind.
     */
    private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button btLogin,
            @NonNull CheckBox cbLicence, @NonNull TextView commHeadTitle,
            @NonNull EditText editIdcard, @NonNull EditText editName, @NonNull EditText editPassword,
            @NonNull EditText editPhone, @NonNull EditText editUsername,
            @NonNull EditText editVerification, @NonNull ImageView headBackIv,
            @NonNull RelativeLayout headLogin, @NonNull ImageView imgShow,
            @NonNull LinearLayout llAccount, @NonNull LinearLayout llIdCard,
            @NonNull LinearLayout llLogin, @NonNull LinearLayout llPhone,
            @NonNull TabLayout loginTablayout, @NonNull RelativeLayout relayout,
            @NonNull TextView tv86, @NonNull TextView tvForgetPassword,
            @NonNull TextView tvGetVerification, @NonNull TextView tvLicence,
            @NonNull TextView tvRegister, @NonNull TextView tvServiceAgreement, @NonNull View view) {
        this.rootView = rootView;
        this.btLogin = btLogin;
        this.cbLicence = cbLicence;
        this.commHeadTitle = commHeadTitle;
        this.editIdcard = editIdcard;
        this.editName = editName;
        this.editPassword = editPassword;
        this.editPhone = editPhone;
        this.editUsername = editUsername;
        this.editVerification = editVerification;
        this.headBackIv = headBackIv;
        this.headLogin = headLogin;
        this.imgShow = imgShow;
        this.llAccount = llAccount;
        this.llIdCard = llIdCard;
        this.llLogin = llLogin;
        this.llPhone = llPhone;
        this.loginTablayout = loginTablayout;
        this.relayout = relayout;
        this.tv86 = tv86;
        this.tvForgetPassword = tvForgetPassword;
        this.tvGetVerification = tvGetVerification;
        this.tvLicence = tvLicence;
        this.tvRegister = tvRegister;
        this.tvServiceAgreement = tvServiceAgreement;
        this.view = view;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same root instance on every call, the view that bind received.
        return this.rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout attributes are not turned into
        // parent-specific layout params and the caller must attach the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false, so the returned view is the layout root and not the
        // parent; the parent, when non-null, is still used to build the root's layout params.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent fails here with NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        // Example: if tv_86 is missing, the eighteen lookups before it succeed, id is set to
        // R.id.tv_86, the null check breaks out, and the exception reports that name.
        // tv_forget_password and the later ids are never searched, so a second missing view only
        // shows up after the first is restored.
        missingId: {
            id = R.id.bt_login;
            // findViewById checks rootView and all its descendants and returns the first match;
            // its generic result is cast to the local's type, so a view of the wrong class throws
            // ClassCastException instead of breaking out.
            Button btLogin = rootView.findViewById(id);
            if (btLogin == null) {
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

            // Ids are matched exactly as declared, case included, as with edit_Idcard, tv_Register
            // and tv_Service_Agreement; renaming one in the layout without changing it here makes
            // bind throw.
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

            id = R.id.edit_username;
            EditText editUsername = rootView.findViewById(id);
            if (editUsername == null) {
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

            id = R.id.head_login;
            RelativeLayout headLogin = rootView.findViewById(id);
            if (headLogin == null) {
                break missingId;
            }

            id = R.id.img_show;
            ImageView imgShow = rootView.findViewById(id);
            if (imgShow == null) {
                break missingId;
            }

            id = R.id.ll_account;
            LinearLayout llAccount = rootView.findViewById(id);
            if (llAccount == null) {
                break missingId;
            }

            id = R.id.ll_idCard;
            LinearLayout llIdCard = rootView.findViewById(id);
            if (llIdCard == null) {
                break missingId;
            }

            id = R.id.ll_login;
            LinearLayout llLogin = rootView.findViewById(id);
            if (llLogin == null) {
                break missingId;
            }

            id = R.id.ll_phone;
            LinearLayout llPhone = rootView.findViewById(id);
            if (llPhone == null) {
                break missingId;
            }

            id = R.id.login_tablayout;
            TabLayout loginTablayout = rootView.findViewById(id);
            if (loginTablayout == null) {
                break missingId;
            }

            id = R.id.relayout;
            RelativeLayout relayout = rootView.findViewById(id);
            if (relayout == null) {
                break missingId;
            }

            id = R.id.tv_86;
            TextView tv86 = rootView.findViewById(id);
            if (tv86 == null) {
                break missingId;
            }

            id = R.id.tv_forget_password;
            TextView tvForgetPassword = rootView.findViewById(id);
            if (tvForgetPassword == null) {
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

            id = R.id.tv_Register;
            TextView tvRegister = rootView.findViewById(id);
            if (tvRegister == null) {
                break missingId;
            }

            id = R.id.tv_Service_Agreement;
            TextView tvServiceAgreement = rootView.findViewById(id);
            if (tvServiceAgreement == null) {
                break missingId;
            }

            // Any View subclass satisfies this lookup, so only a missing id, not a type mismatch,
            // can fail this step.
            id = R.id.view;
            View view = rootView.findViewById(id);
            if (view == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null, so all fields of the new binding
            // are set.
            return new ActivityLoginBinding((RelativeLayout) rootView, btLogin, cbLicence,
                    commHeadTitle, editIdcard, editName, editPassword, editPhone, editUsername,
                    editVerification, headBackIv, headLogin, imgShow, llAccount, llIdCard, llLogin,
                    llPhone, loginTablayout, relayout, tv86, tvForgetPassword, tvGetVerification,
                    tvLicence, tvRegister, tvServiceAgreement, view);
        }
        // id still holds the value from the failed step because each step assigns it before
        // searching; getResourceName turns it into package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
