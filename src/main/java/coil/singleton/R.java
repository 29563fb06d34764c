package coil.singleton;

/**
 * Drawable resource ids for the coil.singleton package.
 */
public final class R {

  private R() {
  }

  public static final class drawable {
    private drawable() {
    }

    public static final int abc_vector_test = 0x7f080054;

    public static final int notification_action_background = 0x7f080314;

    public static final int notification_bg = 0x7f080315;

    public static final int notification_bg_low = 0x7f080316;

    public static final int notification_bg_low_normal = 0x7f080317;

    public static final int notification_bg_low_pressed = 0x7f080318;

    public static final int notification_bg_normal = 0x7f080319;

    public static final int notification_bg_normal_pressed = 0x7f08031A;

    public static final int notification_icon_background = 0x7f08031C;

    public static final int notification_template_icon_bg = 0x7f08031D;

    public static final int notification_template_icon_low_bg = 0x7f08031E;

    public static final int notification_tile_bg = 0x7f08031F;

    public static final int notify_panel_notification_icon_bg = 0x7f080320;
  }
}
