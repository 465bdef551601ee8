package us.renbenix.edit.sdk;

public final class R {
	public static final class attr {
		/**
		 * <p>如果定义了该圆角图片控件的背景图片，那么需要在这里设置圆角大小。
		 * <p>Must be a dimension value, which is a floating point number appended with a
		 *    unit such as "<code>14.5sp</code>".
		 * Available units are: px (pixels), dp (density-independent pixels),
		 * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.
		 */
		public static final int corner_radius = 0x7f01007e;
		/**
		 * <p>区域边框的宽度，如果不需要显示边框，则将该值设置为零即可。
		 * <p>Must be a dimension value, which is a floating point number appended with a
		 *    unit such as "<code>14.5sp</code>".
		 * Available units are: px (pixels), dp (density-independent pixels),
		 * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.
		 */
		public static final int border_width = 0x7f01007f;
		/**
		 * <p>区域边框的颜色值。
		 * <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
		 * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
		 * "<code>#<i>aarrggbb</i></code>".
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.
		 */
		public static final int border_color = 0x7f010080;
		/**
		 * <p>该属性与圆角图片控件的背景图片属性相同，可用来设置一个默认图片，表示当前图像正在加载。
		 * <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
		 * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
		 * "<code>#<i>aarrggbb</i></code>".
		 * <p>This may also be a reference to a resource (in the form
		 * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		 * theme attribute (in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		 * containing a value of this type.
		 */
		public static final int round_background = 0x7f010081;
		/**
		 * <p>该属性可以用来设置是否是圆形图片，该属性仅当还未定义该圆角图片控件的边框颜色或者边框宽度。</p>
		 * 
		 * 0---false  <br> 
		 * 1---true
		 */
		public static final int is_oval = 0x7f010082;
	}
	
	public static final class color {
		public static final int menu_item_bg = 0x7f0c00b5;
		public static final int menu_item_text_normal = 0x7f0c00b6;
		public static final int menu_item_text_selected = 0x7f0c00b7;
		public static final int menu_item_with_value_bg = 0x7f0c00b8;
		public static final int pg_sdk_edit_bg = 0x7f0c00cc;
		public static final int pg_sdk_edit_dialog_mask = 0x7f0c00cd;
		public static final int pg_sdk_edit_line = 0x7f0c00ce;
		public static final int pg_sdk_edit_seekbar_txt_selected = 0x7f0c00d1;
		public static final int pg_sdk_edit_top_bg = 0x7f0c00d2;
		public static final int pg_sdk_edit_txt_normal = 0x7f0c00d3;
		public static final int pg_sdk_edit_txt_selected = 0x7f0c00d4;
		public static final int transparent = 0x7f0c0101;
	}
	
	public static final class dimen {
		public static final int menu_item_big_text_size = 0x7f080001;
		public static final int menu_item_size = 0x7f080002;
		public static final int menu_item_text_size = 0x7f080003;
		public static final int menu_item_with_value_size = 0x7f080004;
		public static final int menu_item_with_value_text_margin = 0x7f080005;
		public static final int menu_item_with_value_text_number_size = 0x7f080006;
		public static final int menu_item_with_value_text_size = 0x7f080007;
		public static final int pg_sdk_edit_back_relativelayout_width = 0x7f080020;
		public static final int pg_sdk_edit_back_width_height = 0x7f080021;
		public static final int pg_sdk_edit_bottom_height = 0x7f080022;
		public static final int pg_sdk_edit_center_margin_bottom = 0x7f080023;
		public static final int pg_sdk_edit_center_margin_left_right = 0x7f080024;
		public static final int pg_sdk_edit_center_margin_top = 0x7f080025;
		public static final int pg_sdk_edit_center_move_top_height = 0x7f080026;
		public static final int pg_sdk_edit_effect_back_margin_left = 0x7f080027;
		public static final int pg_sdk_edit_effect_back_size = 0x7f080028;
		public static final int pg_sdk_edit_face_move_top = 0x7f080029;
		public static final int pg_sdk_edit_face_point_text_size = 0x7f08002a;
		public static final int pg_sdk_edit_face_radius = 0x7f08002b;
		public static final int pg_sdk_edit_first_margin_left = 0x7f08002c;
		public static final int pg_sdk_edit_other_1point5_margin_left = 0x7f08002d;
		public static final int pg_sdk_edit_other_margin_left = 0x7f08002e;
		public static final int pg_sdk_edit_second_bottom_down_height = 0x7f08002f;
		public static final int pg_sdk_edit_second_bottom_height = 0x7f080030;
		public static final int pg_sdk_edit_second_bottom_item_size = 0x7f080031;
		public static final int pg_sdk_edit_seekbar_margin = 0x7f080009;
		public static final int pg_sdk_edit_seekbar_width = 0x7f080032;
		public static final int pg_sdk_edit_start_store_icon_size = 0x7f080033;
		public static final int pg_sdk_edit_tilt_shift_seekbar_text_size = 0x7f08000a;
		public static final int pg_sdk_edit_tilt_shift_width = 0x7f080034;
		public static final int pg_sdk_edit_top_height = 0x7f080035;
		public static final int seekbar_button_height = 0x7f08000b;
		public static final int seekbar_gradient_seek_bar_line_width = 0x7f08000c;
		public static final int seekbar_layout_height = 0x7f08000d;
		public static final int seekbar_line_width = 0x7f08000e;
		public static final int seekbar_margin_left = 0x7f08000f;
		public static final int seekbar_margin_right = 0x7f080010;
		public static final int seekbar_nail_radius = 0x7f080011;
		public static final int seekbar_nail_stroke_width = 0x7f080012;
		public static final int seekbar_thumb_radius = 0x7f080013;
		public static final int dnd_effect_item_delete_container_width  = 0x7f08003b;
		public static final int effect_select_img_size  = 0x7f08007e;
	}
	
	public static final class drawable {
		public static final int menu_item_text = 0x7f02008f;
		public static final int pg_sdk_edit_about = 0x7f020097;
		public static final int pg_sdk_edit_about_click = 0x7f020098;
		public static final int pg_sdk_edit_about_close = 0x7f020099;
		public static final int pg_sdk_edit_about_close_click = 0x7f02009a;
		public static final int pg_sdk_edit_about_close_normal = 0x7f02009b;
		public static final int pg_sdk_edit_about_normal = 0x7f02009c;
		public static final int pg_sdk_edit_about_title = 0x7f02009d;
		public static final int pg_sdk_edit_adjust_class = 0x7f02009e;
		public static final int pg_sdk_edit_adjust_class_normal = 0x7f02009f;
		public static final int pg_sdk_edit_adjust_class_selected = 0x7f0200a0;
		public static final int pg_sdk_edit_adjust_color_temp = 0x7f0200a1;
		public static final int pg_sdk_edit_adjust_color_temp_normal = 0x7f0200a2;
		public static final int pg_sdk_edit_adjust_color_temp_selected = 0x7f0200a3;
		public static final int pg_sdk_edit_adjust_contrast = 0x7f0200a4;
		public static final int pg_sdk_edit_adjust_contrast_normal = 0x7f0200a5;
		public static final int pg_sdk_edit_adjust_contrast_selected = 0x7f0200a6;
		public static final int pg_sdk_edit_adjust_exposure = 0x7f0200a7;
		public static final int pg_sdk_edit_adjust_exposure_normal = 0x7f0200a8;
		public static final int pg_sdk_edit_adjust_exposure_selected = 0x7f0200a9;
		public static final int pg_sdk_edit_adjust_highlight = 0x7f0200aa;
		public static final int pg_sdk_edit_adjust_highlight_normal = 0x7f0200ab;
		public static final int pg_sdk_edit_adjust_highlight_selected = 0x7f0200ac;
		public static final int pg_sdk_edit_adjust_saturation = 0x7f0200ad;
		public static final int pg_sdk_edit_adjust_saturation_normal = 0x7f0200ae;
		public static final int pg_sdk_edit_adjust_saturation_selected = 0x7f0200af;
		public static final int pg_sdk_edit_adjust_shadow = 0x7f0200b0;
		public static final int pg_sdk_edit_adjust_shadow_normal = 0x7f0200b1;
		public static final int pg_sdk_edit_adjust_shadow_selected = 0x7f0200b2;
		public static final int pg_sdk_edit_adjust_sharpen = 0x7f0200b3;
		public static final int pg_sdk_edit_adjust_sharpen_normal = 0x7f0200b4;
		public static final int pg_sdk_edit_adjust_sharpen_selected = 0x7f0200b5;
		public static final int pg_sdk_edit_angle_random = 0x7f0200b6;
		public static final int pg_sdk_edit_angle_random_normal = 0x7f0200b7;
		public static final int pg_sdk_edit_angle_random_selected = 0x7f0200b8;
		public static final int pg_sdk_edit_back = 0x7f0200b9;
		public static final int pg_sdk_edit_back_normal = 0x7f0200ba;
		public static final int pg_sdk_edit_back_selected = 0x7f0200bb;
		public static final int pg_sdk_edit_banner = 0x7f0200bc;
		public static final int pg_sdk_edit_bg_effect_child_normal = 0x7f0200bd;
		public static final int pg_sdk_edit_bg_effect_child_selected = 0x7f0200be;
		public static final int pg_sdk_edit_child_item_bg = 0x7f0200bf;
		public static final int pg_sdk_edit_child_item_bg_selected = 0x7f0200c0;
		public static final int pg_sdk_edit_crop_crop11 = 0x7f0200c1;
		public static final int pg_sdk_edit_crop_crop11_normal = 0x7f0200c2;
		public static final int pg_sdk_edit_crop_crop11_selected = 0x7f0200c3;
		public static final int pg_sdk_edit_crop_crop169_selected = 0x7f0200c4;
		public static final int pg_sdk_edit_crop_crop23 = 0x7f0200c5;
		public static final int pg_sdk_edit_crop_crop23_normal = 0x7f0200c6;
		public static final int pg_sdk_edit_crop_crop23_selected = 0x7f0200c7;
		public static final int pg_sdk_edit_crop_crop32_selected = 0x7f0200c8;
		public static final int pg_sdk_edit_crop_crop34 = 0x7f0200c9;
		public static final int pg_sdk_edit_crop_crop34_normal = 0x7f0200ca;
		public static final int pg_sdk_edit_crop_crop34_selected = 0x7f0200cb;
		public static final int pg_sdk_edit_crop_crop43_selected = 0x7f0200cc;
		public static final int pg_sdk_edit_crop_crop618 = 0x7f0200cd;
		public static final int pg_sdk_edit_crop_crop618_horizontal_selected = 0x7f0200ce;
		public static final int pg_sdk_edit_crop_crop618_vertical_normal = 0x7f0200cf;
		public static final int pg_sdk_edit_crop_crop618_vertical_selected = 0x7f0200d0;
		public static final int pg_sdk_edit_crop_crop916 = 0x7f0200d1;
		public static final int pg_sdk_edit_crop_crop916_normal = 0x7f0200d2;
		public static final int pg_sdk_edit_crop_crop916_selected = 0x7f0200d3;
		public static final int pg_sdk_edit_crop_crop_free = 0x7f0200d4;
		public static final int pg_sdk_edit_crop_crop_free_normal = 0x7f0200d5;
		public static final int pg_sdk_edit_crop_crop_free_selected = 0x7f0200d6;
		public static final int pg_sdk_edit_crop_round = 0x7f0200d7;
		public static final int pg_sdk_edit_crop_side_horizontal = 0x7f0200d8;
		public static final int pg_sdk_edit_crop_side_vertical = 0x7f0200d9;
		public static final int pg_sdk_edit_custom_progress_dialog = 0x7f0200da;
		public static final int pg_sdk_edit_effect_back = 0x7f0200db;
		public static final int pg_sdk_edit_effect_back_normal = 0x7f0200dc;
		public static final int pg_sdk_edit_effect_back_selected = 0x7f0200dd;
		public static final int pg_sdk_edit_effect_check = 0x7f0200de;
		public static final int pg_sdk_edit_effect_child_selected_bg = 0x7f0200df;
		public static final int pg_sdk_edit_effect_class = 0x7f0200e0;
		public static final int pg_sdk_edit_effect_class_normal = 0x7f0200e1;
		public static final int pg_sdk_edit_effect_class_selected = 0x7f0200e2;
		public static final int pg_sdk_edit_effect_item_bg = 0x7f0200e3;
		public static final int pg_sdk_edit_effect_item_bg_selected = 0x7f0200e4;
		public static final int pg_sdk_edit_effect_mask_bg = 0x7f0200e5;
		public static final int pg_sdk_edit_effect_scroll = 0x7f0200e6;
		public static final int pg_sdk_edit_effect_start_store = 0x7f0200e7;
		public static final int pg_sdk_edit_effect_start_store_normal = 0x7f0200e8;
		public static final int pg_sdk_edit_effect_start_store_selected = 0x7f0200e9;
		public static final int pg_sdk_edit_face_art_custom_curve = 0x7f0200ea;
		public static final int pg_sdk_edit_face_art_light_color_color_blue = 0x7f0200eb;
		public static final int pg_sdk_edit_face_art_light_color_lighting = 0x7f0200ec;
		public static final int pg_sdk_edit_face_art_light_color_low_green = 0x7f0200ed;
		public static final int pg_sdk_edit_face_art_light_color_sweet = 0x7f0200ee;
		public static final int pg_sdk_edit_face_art_light_color_sweet_color_balance = 0x7f0200ef;
		public static final int pg_sdk_edit_face_art_none = 0x7f0200f0;
		public static final int pg_sdk_edit_face_art_skin_plus_bw = 0x7f0200f1;
		public static final int pg_sdk_edit_face_art_skin_plus_lab = 0x7f0200f2;
		public static final int pg_sdk_edit_face_art_skin_plus_red_clear = 0x7f0200f3;
		public static final int pg_sdk_edit_face_art_skin_plus_sunshine = 0x7f0200f4;
		public static final int pg_sdk_edit_face_art_sweet = 0x7f0200f5;
		public static final int pg_sdk_edit_face_class = 0x7f0200f6;
		public static final int pg_sdk_edit_face_class_normal = 0x7f0200f7;
		public static final int pg_sdk_edit_face_class_selected = 0x7f0200f8;
		public static final int pg_sdk_edit_face_point_normal = 0x7f0200f9;
		public static final int pg_sdk_edit_face_point_search_line = 0x7f0200fa;
		public static final int pg_sdk_edit_face_point_selected = 0x7f0200fb;
		public static final int pg_sdk_edit_face_portrait_art = 0x7f0200fc;
		public static final int pg_sdk_edit_face_portrait_art_normal = 0x7f0200fd;
		public static final int pg_sdk_edit_face_portrait_art_selected = 0x7f0200fe;
		public static final int pg_sdk_edit_face_portrait_face_lift = 0x7f0200ff;
		public static final int pg_sdk_edit_face_portrait_face_lift_normal = 0x7f020100;
		public static final int pg_sdk_edit_face_portrait_face_lift_selected = 0x7f020101;
		public static final int pg_sdk_edit_face_portrait_skin = 0x7f020102;
		public static final int pg_sdk_edit_face_portrait_skin_normal = 0x7f020103;
		public static final int pg_sdk_edit_face_portrait_skin_selected = 0x7f020104;
		public static final int pg_sdk_edit_face_show_point = 0x7f020105;
		public static final int pg_sdk_edit_face_skin_white = 0x7f020106;
		public static final int pg_sdk_edit_face_skin_white_normal = 0x7f020107;
		public static final int pg_sdk_edit_face_skin_white_selected = 0x7f020108;
		public static final int pg_sdk_edit_first_back_tip = 0x7f020109;
		public static final int pg_sdk_edit_frame_class = 0x7f02010a;
		public static final int pg_sdk_edit_frame_class_normal = 0x7f02010b;
		public static final int pg_sdk_edit_frame_class_selected = 0x7f02010c;
		public static final int pg_sdk_edit_hsl_class = 0x7f02010d;
		public static final int pg_sdk_edit_hsl_class_normal = 0x7f02010e;
		public static final int pg_sdk_edit_hsl_class_selected = 0x7f02010f;
		public static final int pg_sdk_edit_image_selector_bg = 0x7f020110;
		public static final int pg_sdk_edit_item_text = 0x7f020111;
		public static final int pg_sdk_edit_last = 0x7f020112;
		public static final int pg_sdk_edit_last_normal = 0x7f020114;
		public static final int pg_sdk_edit_last_disable = 0x7f020113;
		public static final int pg_sdk_edit_last_selected = 0x7f020115;
		public static final int pg_sdk_edit_lighting_class = 0x7f020116;
		public static final int pg_sdk_edit_lighting_class_normal = 0x7f020117;
		public static final int pg_sdk_edit_lighting_class_selected = 0x7f020118;
		public static final int pg_sdk_edit_lightzone_center_strong = 0x7f020119;
		public static final int pg_sdk_edit_lightzone_center_strong_normal = 0x7f02011a;
		public static final int pg_sdk_edit_lightzone_center_strong_selected = 0x7f02011b;
		public static final int pg_sdk_edit_lightzone_class = 0x7f02011c;
		public static final int pg_sdk_edit_lightzone_class_normal = 0x7f02011d;
		public static final int pg_sdk_edit_lightzone_class_selected = 0x7f02011e;
		public static final int pg_sdk_edit_lightzone_contrast = 0x7f02011f;
		public static final int pg_sdk_edit_lightzone_contrast_normal = 0x7f020120;
		public static final int pg_sdk_edit_lightzone_contrast_selected = 0x7f020121;
		public static final int pg_sdk_edit_lightzone_enhance = 0x7f020122;
		public static final int pg_sdk_edit_lightzone_enhance_normal = 0x7f020123;
		public static final int pg_sdk_edit_lightzone_enhance_selected = 0x7f020124;
		public static final int pg_sdk_edit_lightzone_exposure = 0x7f020125;
		public static final int pg_sdk_edit_lightzone_exposure_normal = 0x7f020126;
		public static final int pg_sdk_edit_lightzone_exposure_selected = 0x7f020127;
		public static final int pg_sdk_edit_lightzone_highlight = 0x7f020128;
		public static final int pg_sdk_edit_lightzone_highlight_normal = 0x7f020129;
		public static final int pg_sdk_edit_lightzone_highlight_selected = 0x7f02012a;
		public static final int pg_sdk_edit_lightzone_hue = 0x7f02012b;
		public static final int pg_sdk_edit_lightzone_hue_normal = 0x7f02012c;
		public static final int pg_sdk_edit_lightzone_hue_selected = 0x7f02012d;
		public static final int pg_sdk_edit_lightzone_saturation = 0x7f02012e;
		public static final int pg_sdk_edit_lightzone_saturation_normal = 0x7f02012f;
		public static final int pg_sdk_edit_lightzone_saturation_selected = 0x7f020130;
		public static final int pg_sdk_edit_lightzone_shadow = 0x7f020131;
		public static final int pg_sdk_edit_lightzone_shadow_normal = 0x7f020132;
		public static final int pg_sdk_edit_lightzone_shadow_selected = 0x7f020133;
		public static final int pg_sdk_edit_lightzone_sharpen = 0x7f020134;
		public static final int pg_sdk_edit_lightzone_sharpen_normal = 0x7f020135;
		public static final int pg_sdk_edit_lightzone_sharpen_selected = 0x7f020136;
		public static final int pg_sdk_edit_lightzone_skin = 0x7f020137;
		public static final int pg_sdk_edit_lightzone_temperature = 0x7f020138;
		public static final int pg_sdk_edit_lightzone_temperature_normal = 0x7f020139;
		public static final int pg_sdk_edit_lightzone_temperature_selected = 0x7f02013a;
		public static final int pg_sdk_edit_lightzone_vibrance = 0x7f02013b;
		public static final int pg_sdk_edit_lightzone_vibrance_normal = 0x7f02013c;
		public static final int pg_sdk_edit_lightzone_vibrance_selected = 0x7f02013d;
		public static final int pg_sdk_edit_lightzone_vignette_strong = 0x7f02013e;
		public static final int pg_sdk_edit_lightzone_vignette_strong_normal = 0x7f02013f;
		public static final int pg_sdk_edit_lightzone_vignette_strong_selected = 0x7f020140;
		public static final int pg_sdk_edit_loading = 0x7f020141;
		public static final int pg_sdk_edit_next = 0x7f020142;
		public static final int pg_sdk_edit_next_normal = 0x7f020144;
		public static final int pg_sdk_edit_next_disable = 0x7f020143;
		public static final int pg_sdk_edit_next_selected = 0x7f020145;
		public static final int pg_sdk_edit_replace_effect = 0x7f020146;
		public static final int pg_sdk_edit_replace_effect_normal = 0x7f020147;
		public static final int pg_sdk_edit_replace_effect_selected = 0x7f020148;
		public static final int pg_sdk_edit_rotate_left = 0x7f020149;
		public static final int pg_sdk_edit_rotate_left_normal = 0x7f02014a;
		public static final int pg_sdk_edit_rotate_left_selected = 0x7f02014b;
		public static final int pg_sdk_edit_rotate_right = 0x7f02014c;
		public static final int pg_sdk_edit_rotate_right_normal = 0x7f02014d;
		public static final int pg_sdk_edit_rotate_right_selected = 0x7f02014e;
		public static final int pg_sdk_edit_rotate_x = 0x7f02014f;
		public static final int pg_sdk_edit_rotate_x_normal = 0x7f020150;
		public static final int pg_sdk_edit_rotate_x_selected = 0x7f020151;
		public static final int pg_sdk_edit_rotate_y = 0x7f020152;
		public static final int pg_sdk_edit_rotate_y_normal = 0x7f020153;
		public static final int pg_sdk_edit_rotate_y_selected = 0x7f020154;
		public static final int pg_sdk_edit_save = 0x7f020155;
		public static final int pg_sdk_edit_save_normal = 0x7f020156;
		public static final int pg_sdk_edit_save_selected = 0x7f020157;
		public static final int pg_sdk_edit_seekbar_bg = 0x7f020158;
		public static final int pg_sdk_edit_seekbar_round = 0x7f020159;
		public static final int pg_sdk_edit_skin_class = 0x7f02015a;
		public static final int pg_sdk_edit_skin_class_normal = 0x7f02015b;
		public static final int pg_sdk_edit_skin_class_selected = 0x7f02015c;
		public static final int pg_sdk_edit_texture_class = 0x7f02015d;
		public static final int pg_sdk_edit_texture_class_normal = 0x7f02015e;
		public static final int pg_sdk_edit_texture_class_selected = 0x7f02015f;
		public static final int pg_sdk_edit_texture_item1 = 0x7f020160;
		public static final int pg_sdk_edit_texture_item10 = 0x7f020161;
		public static final int pg_sdk_edit_texture_item12 = 0x7f020162;
		public static final int pg_sdk_edit_texture_item14 = 0x7f020163;
		public static final int pg_sdk_edit_texture_item17 = 0x7f020164;
		public static final int pg_sdk_edit_texture_item18 = 0x7f020165;
		public static final int pg_sdk_edit_texture_item6 = 0x7f020166;
		public static final int pg_sdk_edit_texture_item9 = 0x7f020167;
		public static final int pg_sdk_edit_texture_rotate = 0x7f020168;
		public static final int pg_sdk_edit_three_seekbar_txt = 0x7f020169;
		public static final int pg_sdk_edit_three_seekbar_txt_bg = 0x7f02016a;
		public static final int pg_sdk_edit_three_seekbar_txt_bg_selected = 0x7f02016b;
		public static final int pg_sdk_edit_tilt_shift_seekbar_thumb = 0x7f02016c;
		public static final int pg_sdk_edit_tiltshift_class = 0x7f02016d;
		public static final int pg_sdk_edit_tiltshift_class_normal = 0x7f02016e;
		public static final int pg_sdk_edit_tiltshift_class_selected = 0x7f02016f;
		public static final int pg_sdk_edit_tiltshift_horizontal = 0x7f020170;
		public static final int pg_sdk_edit_tiltshift_horizontal_normal = 0x7f020171;
		public static final int pg_sdk_edit_tiltshift_horizontal_selected = 0x7f020172;
		public static final int pg_sdk_edit_tiltshift_line = 0x7f020173;
		public static final int pg_sdk_edit_tiltshift_line_normal = 0x7f020174;
		public static final int pg_sdk_edit_tiltshift_line_selected = 0x7f020175;
		public static final int pg_sdk_edit_tiltshift_none = 0x7f020176;
		public static final int pg_sdk_edit_tiltshift_none_normal = 0x7f020177;
		public static final int pg_sdk_edit_tiltshift_none_selected = 0x7f020178;
		public static final int pg_sdk_edit_tiltshift_round = 0x7f020179;
		public static final int pg_sdk_edit_tiltshift_round_normal = 0x7f02017a;
		public static final int pg_sdk_edit_tiltshift_round_selected = 0x7f02017b;
		public static final int pg_sdk_edit_tiltshift_vertical = 0x7f02017c;
		public static final int pg_sdk_edit_tiltshift_vertical_normal = 0x7f02017d;
		public static final int pg_sdk_edit_tiltshift_vertical_selected = 0x7f02017e;
		public static final int pg_sdk_edit_tint_class = 0x7f02017f;
		public static final int pg_sdk_edit_tint_class_normal = 0x7f020180;
		public static final int pg_sdk_edit_tint_class_selected = 0x7f020181;
		public static final int pg_sdk_edit_tint_high_light_color = 0x7f020182;
		public static final int pg_sdk_edit_tint_high_light_color_normal = 0x7f020183;
		public static final int pg_sdk_edit_tint_high_light_color_selected = 0x7f020184;
		public static final int pg_sdk_edit_tint_middle_color = 0x7f020185;
		public static final int pg_sdk_edit_tint_middle_color_normal = 0x7f020186;
		public static final int pg_sdk_edit_tint_middle_color_selected = 0x7f020187;
		public static final int pg_sdk_edit_tint_shadow_color = 0x7f020188;
		public static final int pg_sdk_edit_tint_shadow_color_normal = 0x7f020189;
		public static final int pg_sdk_edit_tint_shadow_color_selected = 0x7f02018a;
		public static final int pg_sdk_edit_tool_class = 0x7f02018b;
		public static final int pg_sdk_edit_tool_class_normal = 0x7f02018c;
		public static final int pg_sdk_edit_tool_class_selected = 0x7f02018d;
		public static final int pg_sdk_edit_tool_crop = 0x7f02018e;
		public static final int pg_sdk_edit_tool_crop_normal = 0x7f02018f;
		public static final int pg_sdk_edit_tool_crop_selected = 0x7f020190;
		public static final int pg_sdk_edit_tool_rotate = 0x7f020191;
		public static final int pg_sdk_edit_tool_rotate_normal = 0x7f020192;
		public static final int pg_sdk_edit_tool_rotate_selected = 0x7f020193;
		public static final int pg_sdk_edit_txt = 0x7f020194;
		
		public static final int ic_launcher = 0x7f020065;
		public static final int progress = 0x7f020199;
		public static final int progress_bg = 0x7f0201a2;
		public static final int menu_item_btn_delete = 0x7f02008c;
		public static final int menu_item_btn_delete_click = 0x7f02008d;
		public static final int menu_item_btn_delete_normal = 0x7f02008e;
		
		public static final int progress1 = 0x7f02019a;
		public static final int progress2 = 0x7f02019b;
		public static final int progress3 = 0x7f02019c;
		public static final int progress4 = 0x7f02019d;
		public static final int progress5 = 0x7f02019e;
		public static final int progress6 = 0x7f02019f;
		public static final int progress7 = 0x7f0201a0;
		public static final int progress8 = 0x7f0201a1;
		public static final int icon_effect_select_camera = 0x7f02006c;
		public static final int icon_fxstore = 0x7f02006f;
		public static final int icon_fx_del = 0x7f02006d;
		public static final int icon_fx_del_click = 0x7f02006e;
		public static final int btn_fx_del_selector = 0x7f02004c;
	}
	
	public static final class id {
		public static final int editable_delete = 0x7f0d00c2;
		public static final int effect_type_color_bar = 0x7f0d00c1;
		public static final int value = 0x7f0d00d8;
		public static final int icon = 0x7f0d0038;
		public static final int name = 0x7f0d00d2;
		public static final int image_layout = 0x7f0d00d1;
		public static final int pg_sdk_edit_icon = 0x7f0d0124;
		public static final int pg_sdk_edit_name = 0x7f0d0125;
		public static final int save_photo = 0x7f0d0105;
		public static final int quit = 0x7f0d0104;
		public static final int image = 0x7f0d0035;
		public static final int seek_bar = 0x7f0d00ff;
		public static final int scroll_view = 0x7f0d00fc;
		public static final int cancel = 0x7f0d00fa;
		public static final int confirm = 0x7f0d00fb;
		public static final int random = 0x7f0d0100;
		public static final int first_top = 0x7f0d0103;
		public static final int mask = 0x7f0d00d7;
		public static final int delete_view = 0x7f0d00d4;
		public static final int second_menus = 0x7f0d010f;
		public static final int third_menus = 0x7f0d0110;
		public static final int seekbar_parent = 0x7f0d00fe;
		public static final int progress_dialog = 0x7f0d0122;
		public static final int pg_sdk_edit_banner = 0x7f0d0102;
		public static final int root = 0x7f0d0101;
		public static final int second_menus_layout = 0x7f0d0107;
		public static final int first_menus = 0x7f0d0106;
		public static final int pg_sdk_edit_progress_layer = 0x7f0d0126;
		public static final int effect_back = 0x7f0d0111;
		public static final int save_effect = 0x7f0d010b;
		public static final int face_check = 0x7f0d0113;
		public static final int second_bottom_top_color = 0x7f0d010e;
		public static final int next_step = 0x7f0d011b;
		public static final int three_seekbar_layout = 0x7f0d011e;
		public static final int center_layout_parent = 0x7f0d0114;
		public static final int back_main = 0x7f0d010a;
		public static final int down_line = 0x7f0d00d6;
		public static final int compare_imageview = 0x7f0d00f7;
		public static final int center_layout = 0x7f0d0115;
		public static final int effect_scroll = 0x7f0d00d3;
		public static final int effect_item_root = 0x7f0d00ae;
		public static final int start_face_whitening = 0x7f0d006a;
		public static final int gl_image = 0x7f0d0068;
		public static final int seekbar = 0x7f0d006c;
		public static final int effect_type_item_root = 0x7f0d00bb;
		public static final int effect_state_parent = 0x7f0d00b6;
		public static final int effect_type_image_container = 0x7f0d00bc;
		public static final int effect_image_container = 0x7f0d00b3;
		public static final int effect_type_image = 0x7f0d00bd;
		public static final int effect_image = 0x7f0d00b5;
		public static final int show_point_iv = 0x7f0d0121;
		public static final int effect_type_mask = 0x7f0d00be;
		public static final int effect_mask = 0x7f0d00b7;
		public static final int effect_type_text = 0x7f0d00bf;
		public static final int center_tv = 0x7f0d0128;
		public static final int effect_text = 0x7f0d00ba;
		public static final int id_effect_click_state = 0x7f0d00b9;
		public static final int effect_selected = 0x7f0d00b8;
		public static final int id_effect_type_camera = 0x7f0d00c0;
		public static final int line = 0x7f0d00f9;
		public static final int bottom = 0x7f0d00f8;
		public static final int glsurfaceview = 0x7f0d00f6;
		public static final int compare_view = 0x7f0d0116;
		public static final int lighting_seekbar_layout = 0x7f0d011f;
		public static final int name_auto_hide_textview = 0x7f0d0117;
		public static final int value_auto_hide_textview = 0x7f0d0118;
		public static final int move_tips_tv = 0x7f0d0112;
		public static final int face_confirm = 0x7f0d010c;
		public static final int face_cancel = 0x7f0d010d;
		public static final int second_bottom_name = 0x7f0d0109;
		public static final int second_bottom = 0x7f0d0108;
		public static final int last_step = 0x7f0d011a;
		public static final int face_third_buttom_layout = 0x7f0d011c;
		public static final int seekbar_layout = 0x7f0d011d;
		public static final int tiltshift_seekbar_layout = 0x7f0d0120;
		public static final int bg_view = 0x7f0d0123;
		public static final int seekbar_bottom = 0x7f0d0127;
		public static final int left_tv = 0x7f0d0129;
		public static final int right_tv = 0x7f0d012a;
		public static final int divider = 0x7f0d00d5;
		public static final int layout = 0x7f0d00fd;
		public static final int start_edit = 0x7f0d0069;
		public static final int start_remove_black_eye = 0x7f0d006b;
		public static final int step_layout = 0x7f0d0119;
	}
	
	public static final class layout {
		public static final int pg_sdk_edit_menu_item_with_value = 0x7f040058;
		public static final int layout_effect_adv_item = 0x7f04003a;
		public static final int layout_effect_select_item = 0x7f04003c;
		public static final int layout_effect_select_empty = 0x7f04003b;
		public static final int layout_effect_type_item = 0x7f04003d;

		public static final int menu_item = 0x7f040040;
		public static final int menu_item_big = 0x7f040041;
		public static final int menu_item_big_with_padding = 0x7f040042;
		public static final int menu_item_with_value = 0x7f040043;
		public static final int activity_main = 0x7f04001b;
		public static final int pg_sdk_edit_compare_pgglsurfaceview = 0x7f040052;
		public static final int pg_sdk_edit_effect_menu_item = 0x7f040053;
		public static final int pg_sdk_edit_face_third_buttom_layout = 0x7f040054;
		public static final int pg_sdk_edit_horizontal_layout = 0x7f040055;
		public static final int pg_sdk_edit_lighting_seekbar_layout = 0x7f040056;
		public static final int pg_sdk_edit_main = 0x7f040057;
		public static final int pg_sdk_edit_menu_with_icon = 0x7f040059;
		public static final int pg_sdk_edit_menu_with_icon_name = 0x7f04005a;
		public static final int pg_sdk_edit_menu_with_icon_name_frame = 0x7f04005b;
		public static final int pg_sdk_edit_org_photo = 0x7f04005c;
		public static final int pg_sdk_edit_progress_dialog = 0x7f04005d;
		public static final int pg_sdk_edit_progress_layer = 0x7f04005e;
		public static final int pg_sdk_edit_seekbar_layout = 0x7f04005f;
		public static final int pg_sdk_edit_three_seekbar_layout = 0x7f040060;
		public static final int pg_sdk_edit_tiltshift_seekbar_layout = 0x7f040061;
	}
	
	public static final class string {
		public static final int pg_sdk_edit_photo_save_my_album = 0x7f06008d;

		
		public static final int pg_sdk_edit = 0x7f060044;
		public static final int pg_sdk_edit_about = 0x7f060045;
		public static final int pg_sdk_edit_about_desc = 0x7f060046;
		public static final int pg_sdk_edit_adjust_class = 0x7f060047;
		public static final int pg_sdk_edit_color_hue = 0x7f060048;
		public static final int pg_sdk_edit_color_light = 0x7f060049;
		public static final int pg_sdk_edit_crop_crop618_horizontal = 0x7f06004a;
		public static final int pg_sdk_edit_crop_crop618_vertical = 0x7f06004b;
		public static final int pg_sdk_edit_crop_cropFree = 0x7f06004c;
		public static final int pg_sdk_edit_crop_cropHorizontal = 0x7f06004d;
		public static final int pg_sdk_edit_crop_cropVertical = 0x7f06004e;
		public static final int pg_sdk_edit_download = 0x7f06004f;
		public static final int pg_sdk_edit_effect_class = 0x7f060050;
		public static final int pg_sdk_edit_effect_scale_size = 0x7f060051;
		public static final int pg_sdk_edit_face_art_custom_curve = 0x7f060052;
		public static final int pg_sdk_edit_face_art_light_color_color_blue = 0x7f060053;
		public static final int pg_sdk_edit_face_art_light_color_lighting = 0x7f060054;
		public static final int pg_sdk_edit_face_art_light_color_low_green = 0x7f060055;
		public static final int pg_sdk_edit_face_art_light_color_sweet = 0x7f060056;
		public static final int pg_sdk_edit_face_art_light_color_sweet_color_balance = 0x7f060057;
		public static final int pg_sdk_edit_face_art_none = 0x7f060058;
		public static final int pg_sdk_edit_face_art_skin_plus_bw = 0x7f060059;
		public static final int pg_sdk_edit_face_art_skin_plus_lab = 0x7f06005a;
		public static final int pg_sdk_edit_face_art_skin_plus_red_clear = 0x7f06005b;
		public static final int pg_sdk_edit_face_art_skin_plus_sunshine = 0x7f06005c;
		public static final int pg_sdk_edit_face_art_sweet = 0x7f06005d;
		public static final int pg_sdk_edit_face_class = 0x7f06005f;
		
		public static final int pg_sdk_edit_face_checking = 0x7f06005e;
		public static final int pg_sdk_edit_face_discriminate = 0x7f060060;
		public static final int pg_sdk_edit_face_feature = 0x7f060061;
		public static final int pg_sdk_edit_face_move_three_feature_point = 0x7f060062;
		public static final int pg_sdk_edit_face_plus_plus_support = 0x7f060063;
		public static final int pg_sdk_edit_face_portrait_art = 0x7f060064;
		public static final int pg_sdk_edit_face_portrait_face_lift = 0x7f060065;
		public static final int pg_sdk_edit_face_portrait_face_lift_edge = 0x7f060066;
		public static final int pg_sdk_edit_face_portrait_face_lift_eye = 0x7f060067;
		public static final int pg_sdk_edit_face_portrait_face_lift_moulding = 0x7f060068;
		public static final int pg_sdk_edit_face_portrait_skin = 0x7f060069;
		public static final int pg_sdk_edit_face_portrait_skin_skin_color = 0x7f06006a;
		public static final int pg_sdk_edit_face_portrait_skin_strong = 0x7f06006b;
		public static final int pg_sdk_edit_face_portrait_skin_white_level = 0x7f06006c;
		public static final int pg_sdk_edit_first_show_fail = 0x7f06006d;
		public static final int pg_sdk_edit_frame_class = 0x7f06006e;
		public static final int pg_sdk_edit_hsl_blue = 0x7f06006f;
		public static final int pg_sdk_edit_hsl_class = 0x7f060070;
		public static final int pg_sdk_edit_hsl_cyan = 0x7f060071;
		public static final int pg_sdk_edit_hsl_green = 0x7f060072;
		public static final int pg_sdk_edit_hsl_magenta = 0x7f060073;
		public static final int pg_sdk_edit_hsl_orange = 0x7f060074;
		public static final int pg_sdk_edit_hsl_purple = 0x7f060075;
		public static final int pg_sdk_edit_hsl_red = 0x7f060076;
		public static final int pg_sdk_edit_hsl_yellow = 0x7f060077;
		public static final int pg_sdk_edit_lighting_class = 0x7f060078;
		public static final int pg_sdk_edit_lightzone_center_strong = 0x7f060079;
		public static final int pg_sdk_edit_lightzone_class = 0x7f06007a;
		public static final int pg_sdk_edit_lightzone_contrast = 0x7f06007b;
		public static final int pg_sdk_edit_lightzone_enhance = 0x7f06007c;
		public static final int pg_sdk_edit_lightzone_exposure = 0x7f06007d;
		public static final int pg_sdk_edit_lightzone_highlight = 0x7f06007e;
		public static final int pg_sdk_edit_lightzone_hue = 0x7f06007f;
		public static final int pg_sdk_edit_lightzone_saturation = 0x7f060080;
		public static final int pg_sdk_edit_lightzone_shadow = 0x7f060081;
		public static final int pg_sdk_edit_lightzone_sharpen = 0x7f060082;
		public static final int pg_sdk_edit_lightzone_skin = 0x7f060083;
		public static final int pg_sdk_edit_lightzone_temperature = 0x7f060084;
		public static final int pg_sdk_edit_lightzone_vibrance = 0x7f060085;
		public static final int pg_sdk_edit_lightzone_vignette_strong = 0x7f060086;
		public static final int pg_sdk_edit_make_photo_fail = 0x7f060087;
		public static final int pg_sdk_edit_no_free_space = 0x7f060088;
		public static final int pg_sdk_edit_no_storage = 0x7f060089;
		public static final int pg_sdk_edit_ok = 0x7f06008a;
		public static final int pg_sdk_edit_org_photo = 0x7f06008b;
		public static final int pg_sdk_edit_photo_edit = 0x7f06008c;
		public static final int pg_sdk_edit_quit = 0x7f06008e;
		public static final int pg_sdk_edit_quit_edit = 0x7f06008f;
		public static final int pg_sdk_edit_range = 0x7f060090;
		public static final int pg_sdk_edit_replace_effect = 0x7f060091;
		public static final int pg_sdk_edit_return = 0x7f060092;
		public static final int pg_sdk_edit_save = 0x7f060093;
		public static final int pg_sdk_edit_stop_save = 0x7f060094;
		public static final int pg_sdk_edit_strength = 0x7f060095;
		public static final int pg_sdk_edit_texture_class = 0x7f060096;
		public static final int pg_sdk_edit_tiltshift_class = 0x7f060097;
		public static final int pg_sdk_edit_tiltshift_horizontal = 0x7f060098;
		public static final int pg_sdk_edit_tiltshift_round = 0x7f060099;
		public static final int pg_sdk_edit_tiltshift_vertical = 0x7f06009a;
		public static final int pg_sdk_edit_tint_class = 0x7f06009b;
		public static final int pg_sdk_edit_tint_green = 0x7f06009c;
		public static final int pg_sdk_edit_tint_high_light_color = 0x7f06009d;
		public static final int pg_sdk_edit_tint_middle_color = 0x7f06009e;
		public static final int pg_sdk_edit_tint_red = 0x7f06009f;
		public static final int pg_sdk_edit_tint_shadow_color = 0x7f0600a0;
		public static final int pg_sdk_edit_tint_yellow = 0x7f0600a1;
		
		public static final int pg_sdk_edit_tool_class = 0x7f0600a2;
		public static final int pg_sdk_edit_tool_crop = 0x7f0600a3;
		public static final int pg_sdk_edit_tool_rotate = 0x7f0600a4;
		public static final int pg_sdk_edit_use = 0x7f0600a5;
		public static final int pg_sdk_edit_left_eye = 0x7f0600a6;
		public static final int pg_sdk_edit_mouth = 0x7f0600a7;
		public static final int pg_sdk_edit_right_eye = 0x7f0600a8;
		public static final int pg_sdk_edit_crop_crop11 = 0x7f0600b3;
		public static final int pg_sdk_edit_crop_crop169 = 0x7f0600b4;
		public static final int pg_sdk_edit_crop_crop23 = 0x7f0600b5;
		public static final int pg_sdk_edit_crop_crop32 = 0x7f0600b6;
		public static final int pg_sdk_edit_crop_crop34 = 0x7f0600b7;
		public static final int pg_sdk_edit_crop_crop43 = 0x7f0600b8;
		public static final int pg_sdk_edit_crop_crop916 = 0x7f0600b9;
	}
	
	public static final class style {
		public static final int SDKThemeDialog=0x7f0900bc;
	}
	
	public static final class styleable {
		public static final int RoundedImageView_corner_radius = 1;
        public static final int RoundedImageView_border_width = 2;
        public static final int RoundedImageView_border_color = 3;
        public static final int RoundedImageView_round_background = 4;
        public static final int RoundedImageView_is_oval = 5;
        public static final int RoundedImageView_android_scaleType = 0;
		/** 专门为圆角图像控件定义的样式变量
	     * <p>
	     * 	<pre>
	     * 	&lt;declare-styleable name="RoundedImageView">
	     * 	  &lt;attr name="android:scaleType" />
	     *    &lt;attr name="corner_radius" format="dimension" />
	     *    &lt;attr name="border_width" format="dimension" />
	     *    &lt;attr name="border_color" format="color" />
	     *    &lt;attr name="is_oval" format="boolean" />
	     *    &lt;attr name="round_background" format="reference|color" />
	     *  &lt;/declare-styleable>
	     * </pre>
	     */
		public static final int[] RoundedImageView = {
	            android.R.attr.scaleType, R.attr.corner_radius, R.attr.border_width, R.attr.border_color,
	            R.attr.round_background, R.attr.is_oval
	    };
	}
}
