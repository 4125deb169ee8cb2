/*
 * Gathers the lock module's resource ids into one class, with nested groups by type, so that
 * module code names LocksResources.Id.x instead of R.id.x. Every field is a static final copy of
 * the R field with the same name, set when its nested class is first loaded, so the two always
 * agree. Adding a resource means adding it to the resources and then adding a line here with the
 * same name.
 */
package com.norvomex.module.locks;

/**
 * Resource id constants for the lock module, grouped by resource type in the style of a generated
 * R class. Each value is the id that aapt gives the resource, taken from the generated R; Anim
 * holds window-animation styles.
 */
public final class LocksResources {
    /**
     * View ids for findViewById on the module's inflated layouts. A lookup returns null when the
     * view is not in the layout that was inflated.
     */
    public static final class Id {
        public static final int ivy_module_popup_reset_password = R.id.ivy_module_popup_reset_password;
        public static final int ivy_module_popup_hide_path = R.id.ivy_module_popup_hide_path;
        public static final int ivy_module_popup_random_keydom = R.id.ivy_module_popup_random_keydom;
        public static final int ivy_module_popup_input_feedback = R.id.ivy_module_popup_input_feedback;
        public static final int ivy_module_popup_hide_path2 = R.id.ivy_module_popup_hide_path2;
        public static final int ivy_module_popup_random_keydom2 = R.id.ivy_module_popup_random_keydom2;
        public static final int ivy_module_popup_input_feedback2 = R.id.ivy_module_popup_input_feedback2;
        public static final int ivy_module_popup_set_question = R.id.ivy_module_popup_set_question;
        public static final int ivy_module_popup_enable_screenlock = R.id.ivy_module_popup_enable_screenlock;
        public static final int ivy_module_popup_screenlock_password = R.id.ivy_module_popup_screenlock_password;
        public static final int ivy_module_popup_hide_path_img = R.id.ivy_module_popup_hide_path_img;
        public static final int ivy_module_popup_random_key_img = R.id.ivy_module_popup_random_key_img;
        public static final int ivy_module_popup_input_feedback_img = R.id.ivy_module_popup_input_feedback_img;
        public static final int ivy_module_popup_enable_screenlock_img = R.id.ivy_module_popup_enable_screenlock_img;
        public static final int ivy_module_popup_enable_screenlock_password_img = R.id.ivy_module_popup_enable_screenlock_password_img;
        public static final int ivy_module_popup_back = R.id.ivy_module_popup_back;
        public static final int ivy_module_popup_pattern = R.id.ivy_module_popup_pattern;
        public static final int ivy_module_popup_digital = R.id.ivy_module_popup_digital;
        public static final int ivy_module_popup_view_bac = R.id.ivy_module_popup_view_bac;
        public static final int ivy_module_popup_bv_ad_par = R.id.ivy_module_popup_bv_ad_par;
        public static final int ivy_module_popup_bv_ad_view = R.id.ivy_module_popup_bv_ad_view;
        public static final int iv_crop = R.id.iv_crop;
        public static final int ivy_module_popup_bv_time = R.id.ivy_module_popup_bv_time;
        public static final int ivy_module_popup_bv_date = R.id.ivy_module_popup_bv_date;
        public static final int ivy_module_popup_black_mask = R.id.ivy_module_popup_black_mask;
        public static final int ivy_module_popup_myMainDialog_viewpager = R.id.ivy_module_popup_myMainDialog_viewpager;
        public static final int ivy_module_popup_error_countdown = R.id.ivy_module_popup_error_countdown;
        /**
         * BatteryView reaches its level text, state text and container through these three ids, so
         * the layout it inflates must contain all three.
         */
        public static final int ivy_module_popup_battery_level = R.id.ivy_module_popup_battery_level;
        public static final int ivy_module_popup_battery_state = R.id.ivy_module_popup_battery_state;
        public static final int ivy_module_popup_battery_container = R.id.ivy_module_popup_battery_container;
    }

    /**
     * Layout ids for LayoutInflater. SetupPattern does not use this group: it finds its two
     * layouts by name with getIdentifier, so those names must exist as layout resources.
     */
    public static final class Layout {
        public static final int ivy_module_popup_seting_all = R.layout.ivy_module_popup_seting_all;
        public static final int ivy_module_popup_show_lock_reset_password = R.layout.ivy_module_popup_show_lock_reset_password;
        public static final int ivy_module_popup_testviewpager = R.layout.ivy_module_popup_testviewpager;
        public static final int ivy_module_popup_battery_view = R.layout.ivy_module_popup_battery_view;
        public static final int ivy_module_popup_screen_lock_view = R.layout.ivy_module_popup_screen_lock_view;
        public static final int ivy_module_popup_nor = R.layout.ivy_module_popup_nor;
        public static final int ivy_module_popup_native_ad_lockscreen = R.layout.ivy_module_popup_native_ad_lockscreen;
        public static final int ivy_module_popup_forbidden = R.layout.ivy_module_popup_forbidden;
    }

    /**
     * Drawable ids. SetupPattern sets ivy_module_popup_beijing as the background of its root view.
     */
    public static final class Drawable {
        public static final int ivy_module_popup_new_menu_open = R.drawable.ivy_module_popup_new_menu_open;
        public static final int ivy_module_popup_new_menu_close = R.drawable.ivy_module_popup_new_menu_close;
        public static final int ivy_module_popup_beijing = R.drawable.ivy_module_popup_beijing;
    }

    /**
     * Color resource ids. Turning one into a colour value needs a Context.
     */
    public static final class Color {
        public static final int theme_primary = R.color.theme_primary;
        public static final int ivy_module_popup_transparent = R.color.ivy_module_popup_transparent;
    }

    /**
     * Holds an R.style id rather than an R.anim id, because a window's animations are given as a
     * style resource, which is what WindowManager.LayoutParams.windowAnimations expects.
     */
    public static final class Anim {
        public static final int ivy_module_popup_dialog_animation = R.style.ivy_module_popup_dialog_animation;
    }
}
