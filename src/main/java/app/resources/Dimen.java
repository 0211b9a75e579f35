/*
 * Holds int constants naming dimension entries for button insets and padding, a corner size,
 * notification sizes and margins, and a drawer elevation. Every field is public static final with
 * a constant initializer, so javac inlines the numbers into callers, and a change here only
 * reaches code that is recompiled.
 */
package app.resources;

public final class Dimen {


    /**
     * The compat entries step by one from 2131099737 to 2131099743, and def_drawer_elevation
     * follows at 2131099745, a step of two.
     */
    public static final int compat_button_inset_horizontal_material=2131099737;
    public static final int compat_button_inset_vertical_material=2131099738;

    public static final int compat_button_padding_horizontal_material=2131099739;
    public static final int compat_button_padding_vertical_material=2131099740;
    public static final int compat_control_corner_material=2131099741;

    public static final int compat_notification_large_icon_max_height=2131099742;
    public static final int compat_notification_large_icon_max_width=2131099743;

    public static final int def_drawer_elevation=2131099745;

    /**
     * The notification entries run consecutively from 2131100206 to 2131100220 across the blank
     * lines, so the breaks in the layout say nothing about the values.
     */
    public static final int notification_action_icon_size=2131100206;
    public static final int notification_action_text_size=2131100207;

    public static final int notification_big_circle_margin=2131100208;
    public static final int notification_content_margin_start=2131100209;
    public static final int notification_large_icon_height=2131100210;
    public static final int notification_large_icon_width=2131100211;

    public static final int notification_main_column_padding_top=2131100212;
    public static final int notification_media_narrow_margin=2131100213;
    public static final int notification_right_icon_size=2131100214;
    public static final int notification_right_side_padding_top=2131100215;
    public static final int notification_small_icon_background_padding=2131100216;
    public static final int notification_small_icon_size_as_large=2131100217;

    public static final int notification_subtext_size=2131100218;
    public static final int notification_top_pad=2131100219;
    public static final int notification_top_pad_large_text=2131100220;
}
