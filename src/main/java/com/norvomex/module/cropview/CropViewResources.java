/*
 * Holds integer resource ids for the crop view module, grouped into nested classes by resource
 * kind: drawables, view ids, layouts, a raw resource, strings, an animation and styleable
 * attributes. Callers look resources up by passing these constants to Android APIs, and nothing
 * here runs code. The Styleable group pairs an attribute id array with index constants into that
 * array.
 */
package com.norvomex.module.cropview;

/**
 * Final and holding only static members, the class acts as a namespace, and each nested class is
 * final too. Every int field is static final with a constant initializer, so Java copies its value
 * into each class that reads it at compile time. Changing a value here therefore has no effect on
 * already compiled callers until they are rebuilt.
 */
public final class CropViewResources {
    /**
     * Many image ids come in sets that share a stem, such as crop_dialog_camera,
     * crop_dialog_camera_drawable and crop_dialog_camera_pressed, and each of these is a separate
     * resource id.
     */
    public static final class Drawable {
        public static final int com_norvomex_module_cropview_drawable_crop_dialog_album = 0x7f02004d;
        public static final int com_norvomex_module_cropview_drawable_crop_dialog_album_drawable = 0x7f02004e;
        public static final int com_norvomex_module_cropview_drawable_crop_dialog_album_pressed = 0x7f02004f;
        public static final int com_norvomex_module_cropview_drawable_crop_dialog_camera = 0x7f020050;
        public static final int com_norvomex_module_cropview_drawable_crop_dialog_camera_drawable = 0x7f020051;
        public static final int com_norvomex_module_cropview_drawable_crop_dialog_camera_pressed = 0x7f020052;
        public static final int com_norvomex_module_cropview_drawable_picture_add = 0x7f020053;
        public static final int com_norvomex_module_cropview_drawable_picture_bk = 0x7f020054;
        public static final int com_norvomex_module_cropview_drawable_picture_choose = 0x7f020055;
        public static final int com_norvomex_module_cropview_drawable_picture_choose_pressed = 0x7f020056;
        public static final int com_norvomex_module_cropview_drawable_picture_default = 0x7f020057;
        public static final int com_norvomex_module_cropview_drawable_picture_edit_bt = 0x7f020058;
        public static final int com_norvomex_module_cropview_drawable_picture_frame = 0x7f020059;
        public static final int com_norvomex_module_cropview_drawable_picture_refresh = 0x7f02005a;
        public static final int com_norvomex_module_cropview_drawable_picture_refresh_bt = 0x7f02005b;
        public static final int com_norvomex_module_cropview_drawable_picture_refresh_pressed = 0x7f02005c;
        public static final int com_norvomex_module_cropview_drawable_picture_sure = 0x7f02005d;
        public static final int com_norvomex_module_cropview_drawable_picture_sure_bt = 0x7f02005e;
        public static final int com_norvomex_module_cropview_drawable_picture_sure_pressed = 0x7f02005f;
        public static final int com_norvomex_module_cropview_drawable_settingback = 0x7f020060;
        public static final int com_norvomex_module_cropview_drawable_superdialog_screenbottom_paper = 0x7f020061;
        public static final int com_norvomex_module_cropview_superdialog_screentop_paper = 0x7f020062;
    }

    /**
     * View ids are declared in name order, not value order: crop_dialog_title comes after
     * crop_dialog_content but has the smaller value. Views are matched by value alone, so the
     * order of declaration carries no meaning.
     */
    public static final class Id {
        public static final int com_norvomex_module_cropview_id_crop_dialog_content = 0x7f0e0063;
        public static final int com_norvomex_module_cropview_id_crop_dialog_title = 0x7f0e0062;
        public static final int com_norvomex_module_cropview_id_from_album = 0x7f0e0065;
        public static final int com_norvomex_module_cropview_id_from_camera = 0x7f0e0064;
        public static final int com_norvomex_module_cropview_id_picture_choose = 0x7f0e0068;
        public static final int com_norvomex_module_cropview_id_picture_layout = 0x7f0e0066;
        public static final int com_norvomex_module_cropview_id_picture_refresh = 0x7f0e006a;
        public static final int com_norvomex_module_cropview_id_picture_sure = 0x7f0e0069;
        public static final int com_norvomex_module_cropview_id_picture_view = 0x7f0e0067;
    }

    public static final class Layout {
        public static final int com_norvomex_module_cropview_layout_croplayout = 0x7f040019;
        public static final int com_norvomex_module_cropview_layout_picturescrop = 0x7f04001a;
    }

    public static final class Raw {
        public static final int com_norvomex_module_cropview_raw_picture_activity = 0x7f060000;
    }

    /**
     * Unlike most fields in the other groups, these string names carry no module prefix.
     */
    public static final class Strings {
        public static final int back = 0x7f070046;
        public static final int choose_picture_first = 0x7f070047;
        public static final int from_album = 0x7f07005b;
        public static final int from_camera = 0x7f070048;
        public static final int set_picture_success = 0x7f070053;
        public static final int toolbar_text = 0x7f070054;
    }

    public static final class Anim {
        public static final int fivestar_dialog_animation = 0x7f0a014b;
    }

    /**
     * The int constants here are indices into the array, not attribute ids. Picture is at 0,
     * cropbk at 1 and cropframe at 2, so reading cropbk uses index 1 and picks the second array
     * entry. If the array is reordered, these indices must change with it.
     */
    public static final class Styleable {
        public static final int com_norvomex_module_cropview_attr_PictureView_com_norvomex_module_cropview_attr_cropbk = 0x00000001;
        public static final int com_norvomex_module_cropview_attr_PictureView_com_norvomex_module_cropview_attr_cropframe = 0x00000002;
        public static final int com_norvomex_module_cropview_attr_PictureView_com_norvomex_module_cropview_attr_picture = 0x00000000;
        // Attribute ids in index order: picture, cropbk, cropframe
        public static final int[] com_norvomex_module_cropview_attr_PictureView = {
                0x7f010109,
                0x7f01010a,
                0x7f01010b
        };
    }
}
