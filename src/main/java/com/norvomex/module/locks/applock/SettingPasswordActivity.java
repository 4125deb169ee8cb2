/*
 * Settings screen for the lock module that shows on/off images for hide-path, random-key,
 * input-feedback, screen lock and screen lock password, and flips the matching stored flag on each
 * tap. onCreate inflates the layout and wires every row to this activity's onClick. onResume
 * repaints all switch images from LockConfig and KeyguardHelper, and onClick dispatches on the
 * view id. Through this screen, the password flag is never left on while screen lock is off. Other
 * rows open a password check before the security question screen, or a bottom dialog that starts
 * pattern or keypad setup.
 */
package com.norvomex.module.locks.applock;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvomex.module.locks.LocksResources;
import com.norvomex.module.locks.container.LockConfig;
import com.norvomex.module.locks.keyguard.KeyguardHelper;
import com.norvomex.module.locks.manager.LockWidgetManager;

public class SettingPasswordActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Switch images found in initViews. They stay null until onCreate has run, and refreshSwitches
     * and onClick depend on them.
     */
    ImageView hidePathImage;
    ImageView randomKeyImage;
    ImageView inputFeedbackImage;
    ImageView enableScreenlockImage;
    ImageView enableScreenlockPasswordImage;


    /**
     * Must run after setContentView, because findViewById searches the content view and returns
     * null before that view exists.
     */
    private void initViews() {
        // Every row, including the second rows whose ids end in 2, uses this activity as its
        // listener, so every tap goes through the id chain in onClick.
        findViewById(LocksResources.Id.ivy_module_popup_reset_password).setOnClickListener(this);
        findViewById(LocksResources.Id.ivy_module_popup_hide_path).setOnClickListener(this);
        findViewById(LocksResources.Id.ivy_module_popup_random_keydom).setOnClickListener(this);
        findViewById(LocksResources.Id.ivy_module_popup_input_feedback).setOnClickListener(this);
        findViewById(LocksResources.Id.ivy_module_popup_hide_path2).setOnClickListener(this);
        findViewById(LocksResources.Id.ivy_module_popup_random_keydom2).setOnClickListener(this);
        findViewById(LocksResources.Id.ivy_module_popup_input_feedback2).setOnClickListener(this);
        findViewById(LocksResources.Id.ivy_module_popup_set_question).setOnClickListener(this);
        findViewById(LocksResources.Id.ivy_module_popup_enable_screenlock).setOnClickListener(this);
        findViewById(LocksResources.Id.ivy_module_popup_screenlock_password).setOnClickListener(this);
        // Only the image views are kept in fields; the rows are looked up once to attach listeners
        // and are not stored.
        hidePathImage = (ImageView) findViewById(LocksResources.Id.ivy_module_popup_hide_path_img);
        randomKeyImage = (ImageView) findViewById(LocksResources.Id.ivy_module_popup_random_key_img);
        inputFeedbackImage = (ImageView) findViewById(LocksResources.Id.ivy_module_popup_input_feedback_img);
        enableScreenlockImage = (ImageView) findViewById(LocksResources.Id.ivy_module_popup_enable_screenlock_img);
        enableScreenlockPasswordImage = (ImageView) findViewById(LocksResources.Id.ivy_module_popup_enable_screenlock_password_img);
        findViewById(LocksResources.Id.ivy_module_popup_back).setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.setStatusBarColor exists only from API level 21, so older devices skip the tint
        // rather than fail on a missing method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(LocksResources.Color.theme_primary));
        }
        setContentView(LocksResources.Layout.ivy_module_popup_seting_all);
        initViews();
    }

    @Override
    protected void onResume() {
        // Reading state on every resume, not only in onCreate, repaints the images after flags
        // have changed elsewhere, such as on another screen.
        refreshSwitches();
        super.onResume();
    }

    /**
     * Each image shows the open drawable when its flag is true and the close drawable otherwise.
     * The first three flags come from LockConfig and the screen lock pair from KeyguardHelper.
     */
    private void refreshSwitches() {
        if(LockConfig.isInputFeedbackEnabled()){
            inputFeedbackImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_open);
        }else {
            inputFeedbackImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_close);
        }
        if(LockConfig.isRandomKeyEnabled()){
            randomKeyImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_open);
        }else {
            randomKeyImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_close);
        }
        if(LockConfig.isHidePathEnabled()){
            hidePathImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_open);
        }else {
            hidePathImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_close);
        }
        if (KeyguardHelper.isScreenlockEnabled()) {
            enableScreenlockImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_open);
        } else {
            enableScreenlockImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_close);
        }
        if(KeyguardHelper.isScreenlockPasswordEnabled()){
            enableScreenlockPasswordImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_open);
        }else {
            enableScreenlockPasswordImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_close);
        }
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==LocksResources.Id.ivy_module_popup_reset_password){
            showResetPasswordDialog(this);
        }
        else if(id==LocksResources.Id.ivy_module_popup_hide_path){
            // Each toggle reads the stored flag, writes its negation and sets the image to match,
            // so the image and the stored value flip together.
            if (LockConfig.isHidePathEnabled()) {
                hidePathImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_close);
                LockConfig.setHidePath(false);
            } else {
                hidePathImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_open);
                LockConfig.setHidePath(true);
            }
        }
        else if(id==LocksResources.Id.ivy_module_popup_random_keydom){
            if (LockConfig.isRandomKeyEnabled()) {
                LockConfig.setRandomKey(false);
                randomKeyImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_close);
            } else {
                LockConfig.setRandomKey(true);
                randomKeyImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_open);
            }
        }
        else if(id==LocksResources.Id.ivy_module_popup_input_feedback){
            if (LockConfig.isInputFeedbackEnabled()) {
                inputFeedbackImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_close);
                LockConfig.setInputFeedback(false);
            } else {
                inputFeedbackImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_open);
                LockConfig.setInputFeedback(true);
            }
        }
        else if(id==LocksResources.Id.ivy_module_popup_set_question){
            // The question screen opens only from onSuccess. onFailure is empty, so a failed check
            // leaves the user on this screen with nothing changed.
            PasswordVerifyDialog.show(this, new PasswordVerifyDialog.Callback() {
                @Override
                public void onSuccess() {
                    Intent i = new Intent();
                    i.setClass(SettingPasswordActivity.this, SecurityQuestionActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }

                @Override
                public void onFailure() {

                }
            });

        }
        else if(id==LocksResources.Id.ivy_module_popup_input_feedback2){
            if (LockConfig.isInputFeedbackEnabled()) {
                inputFeedbackImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_close);
                LockConfig.setInputFeedback(false);
            } else {
                inputFeedbackImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_open);
                LockConfig.setInputFeedback(true);
            }
        }
        else if(id==LocksResources.Id.ivy_module_popup_hide_path2){
            if (LockConfig.isHidePathEnabled()) {
                hidePathImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_close);
                LockConfig.setHidePath(false);
            } else {
                hidePathImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_open);
                LockConfig.setHidePath(true);
            }
        }
        else if(id==LocksResources.Id.ivy_module_popup_random_keydom2){
            if (LockConfig.isRandomKeyEnabled()) {
                LockConfig.setRandomKey(false);
                randomKeyImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_close);
            } else {
                LockConfig.setRandomKey(true);
                randomKeyImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_open);
            }
        }
        else if(id==LocksResources.Id.ivy_module_popup_back){
            finish();
        }
        else if (id == LocksResources.Id.ivy_module_popup_enable_screenlock) {
            // Turning screen lock off also clears the password flag. Example: with both on, a tap
            // here leaves both off and both images closed; turning screen lock back on leaves the
            // password flag off.
            if (KeyguardHelper.isScreenlockEnabled()) {
                KeyguardHelper.setScreenlockEnabled(false);
                enableScreenlockImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_close);
                if(KeyguardHelper.isScreenlockPasswordEnabled()) {
                    KeyguardHelper.setScreenlockPasswordEnabled(false);
                    enableScreenlockPasswordImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_close);
                }
            } else {
                KeyguardHelper.setScreenlockEnabled(true);
                enableScreenlockImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_open);
            }
        }
        else if(id== LocksResources.Id.ivy_module_popup_screenlock_password){
            if(KeyguardHelper.isScreenlockPasswordEnabled()){
                KeyguardHelper.setScreenlockPasswordEnabled(false);
                enableScreenlockPasswordImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_close);
            }
            else {
                // Enabling the password first enables screen lock if it is off. Example: with both
                // off, a tap here leaves both on; turning the password off later leaves screen
                // lock on.
                if (!KeyguardHelper.isScreenlockEnabled()) {
                    KeyguardHelper.setScreenlockEnabled(true);
                    enableScreenlockImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_open);
                }
                KeyguardHelper.setScreenlockPasswordEnabled(true);
                enableScreenlockPasswordImage.setImageResource(LocksResources.Drawable.ivy_module_popup_new_menu_open);
            }
        }
    }




    /**
     * Builds a bottom-anchored dialog from the reset-password layout and offers two choices; each
     * one starts a setup flow through LockWidgetManager and then closes the dialog. The context
     * and the dialog are final so the anonymous listeners can capture them.
     */
    public void showResetPasswordDialog(final Context context){
        View view = View.inflate(context, LocksResources.Layout.ivy_module_popup_show_lock_reset_password, null);
        LinearLayout pattern=(LinearLayout)view.findViewById(LocksResources.Id.ivy_module_popup_pattern);
        LinearLayout digital=(LinearLayout)view.findViewById(LocksResources.Id.ivy_module_popup_digital);
        final AlertDialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialog = builder.create();
        // Animation and gravity are set on the created dialog's window before show, so the first
        // appearance already uses them.
        dialog.getWindow().setWindowAnimations(LocksResources.Anim.ivy_module_popup_dialog_animation);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setView(view);
        dialog.show();
        // Attaching listeners after show still works, because taps are delivered on the main
        // thread only after this method returns.
        pattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both choices pass the same "admin" key, so pattern setup and keypad setup target
                // the same entry; cancel then dismisses the dialog.
                LockWidgetManager.getInstance().startPatternSetup(context, "admin");
                dialog.cancel();
            }
        });

        digital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LockWidgetManager.getInstance().startKeypadSetup(context, "admin");
                dialog.cancel();
            }
        });
    }
}
