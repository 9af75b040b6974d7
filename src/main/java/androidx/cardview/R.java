package androidx.cardview;

/**
 * Resource identifiers of the CardView library.
 */
public final class R {

  /** Empty private constructor. */
  private R() {
    // Empty private constructor
  }

  /**Resource identifiers for the styleable and attributes. */
  public static final class styleable {

    /** Empty private constructor. */
    private styleable() {
      // Empty private constructor
    }

    /** Resources for styleable CardView. */
    public static final int[] CardView =
        new int[] {
            android.R.attr.minWidth,
            android.R.attr.minHeight,
            androidx.cardview.R.attr.cardBackgroundColor,
            androidx.cardview.R.attr.cardCornerRadius,
            androidx.cardview.R.attr.cardElevation,
            androidx.cardview.R.attr.cardMaxElevation,
            androidx.cardview.R.attr.cardPreventCornerOverlap,
            androidx.cardview.R.attr.cardUseCompatPadding,
            androidx.cardview.R.attr.contentPadding,
            androidx.cardview.R.attr.contentPaddingBottom,
            androidx.cardview.R.attr.contentPaddingLeft,
            androidx.cardview.R.attr.contentPaddingRight,
            androidx.cardview.R.attr.contentPaddingTop
        };

    /** Index of minHeight attribute. */
    public static final int CardView_android_minHeight = 0x01;

    /** Index of minWidth attribute. */
    public static final int CardView_android_minWidth = 0x00;

    /** Index of cardBackgroundColor attribute. */
    public static final int CardView_cardBackgroundColor = 0x02;

    /** Index of cardCornerRadius attribute. */
    public static final int CardView_cardCornerRadius = 0x03;

    /** Index of cardElevation attribute. */
    public static final int CardView_cardElevation = 0x04;

    /** Index of cardMaxElevation attribute. */
    public static final int CardView_cardMaxElevation = 0x05;

    /** Index of cardPreventCornerOverlap attribute. */
    public static final int CardView_cardPreventCornerOverlap = 0x06;

    /** Index of cardUseCompatPadding attribute. */
    public static final int CardView_cardUseCompatPadding = 0x07;

    /** Index of contentPadding attribute. */
    public static final int CardView_contentPadding = 0x08;

    /** Index of contentPaddingBottom attribute. */
    public static final int CardView_contentPaddingBottom = 0x09;

    /** Index of contentPaddingLeft attribute. */
    public static final int CardView_contentPaddingLeft = 0x0a;

    /** Index of contentPaddingRight attribute. */
    public static final int CardView_contentPaddingRight = 0x0b;

    /** Index of contentPaddingTop attribute. */
    public static final int CardView_contentPaddingTop = 0x0c;
  }

  /**Resource identifiers for attributes. */
  public static final class attr {

    /** Empty private constructor. */
    private attr() {
      // Empty private constructor
    }

    /** Color to use for card's background color. */
    public static final int cardBackgroundColor = 0x7F030079;

    /** Corner radius to use for rendering card's round corners. */
    public static final int cardCornerRadius = 0x7F03007A;

    /** Elevation to use for card's shadow. */
    public static final int cardElevation = 0x7F03007B;

    /** Maximum Elevation to use for card's shadow. */
    public static final int cardMaxElevation = 0x7F03007D;

    /** Add padding to the corners if it is required due to shadows or rounded corners. */
    public static final int cardPreventCornerOverlap = 0x7F03007E;

    /** Add padding to have the same measurements on all versions. */
    public static final int cardUseCompatPadding = 0x7F03007F;

    /** Inner padding between the edges of the Card and children of the CardView. */
    public static final int contentPadding = 0x7F0300D1;

    /** Inner padding between the bottom edge of the Card and children of the CardView. */
    public static final int contentPaddingBottom = 0x7F0300D2;

    /** Inner padding between the left edge of the Card and children of the CardView. */
    public static final int contentPaddingLeft = 0x7F0300D3;

    /** Inner padding between the right edge of the Card and children of the CardView. */
    public static final int contentPaddingRight = 0x7F0300D4;

    /** Inner padding between the top edge of the Card and children of the CardView. */
    public static final int contentPaddingTop = 0x7F0300D5;

    /** An optional argument to supply a style to CardViews. */
    public static final int cardViewStyle = 0x7F030080;
  }

  /**Resource identifiers for the colors. */
  public static final class color {

    /** Empty private constructor. */
    private color() {
      // Empty private constructor
    }

    /** CardView dark background color */
    public static final int cardview_dark_background = 0x7F05002A;

    /** CardView light background color */
    public static final int cardview_light_background = 0x7F05002B;

    /** CardView shadow end color. */
    public static final int cardview_shadow_end_color = 0x7F05002C;

    /** CardView shadow start color. */
    public static final int cardview_shadow_start_color = 0x7F05002D;
  }

  /**Resource identifiers for the dimensions. */
  public static final class dimen {

    /** Empty private constructor. */
    private dimen() {
      // Empty private constructor
    }

    /** Inset of the compat shadow. */
    public static final int cardview_compat_inset_shadow = 0x7F060050;

    /**Default value of CardView_cardElevation */
    public static final int cardview_default_elevation = 0x7F060051;

    /**Default value of CardView_cardCornerRadius */
    public static final int cardview_default_radius = 0x7F060052;
  }

  /**Resource identifiers for the styles. */
  public static final class style {

    /** Empty private constructor. */
    private style() {
      // Empty private constructor
    }

    /** Base CardView style */
    public static final int Base_CardView = 0x7F0F000E;

    /** Default CardView style */
    public static final int CardView = 0x7F0F00E1;

    /** Dark CardView style */
    public static final int CardView_Dark = 0x7F0F00E2;

    /** Light CardView style */
    public static final int CardView_Light = 0x7F0F00E3;
  }
}
