package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int cardBackgroundColor=0x7f040090;
    public static final int cardCornerRadius=0x7f040091;
    public static final int cardElevation=0x7f040092;
    public static final int cardMaxElevation=0x7f040094;
    public static final int cardPreventCornerOverlap=0x7f040095;
    public static final int cardUseCompatPadding=0x7f040096;
    public static final int cardViewStyle=0x7f040097;
    public static final int contentPadding=0x7f040124;
    public static final int contentPaddingBottom=0x7f040125;
    public static final int contentPaddingLeft=0x7f040127;
    public static final int contentPaddingRight=0x7f040128;
    public static final int contentPaddingTop=0x7f04012a;

    private attr() {}
  }

  public static final class color {
    public static final int cardview_dark_background=0x7f0600c6;
    public static final int cardview_light_background=0x7f0600c7;
    public static final int cardview_shadow_end_color=0x7f0600c8;
    public static final int cardview_shadow_start_color=0x7f0600c9;

    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow=0x7f07005f;
    public static final int cardview_default_elevation=0x7f070060;
    public static final int cardview_default_radius=0x7f070061;

    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView=0x7f130017;
    public static final int CardView=0x7f130119;
    public static final int CardView_Dark=0x7f13011a;
    public static final int CardView_Light=0x7f13011b;

    private style() {}
  }

  public static final class styleable {
    /**  Attributes that can be used with a CardView.

     <p>Includes the following attributes:</p>
     <table>
     <colgroup align="left" />
     <colgroup align="left" />
     <tr><th>Attribute</th><th>Description</th></tr>
     <tr><td><code>{@link #CardView_android_minWidth android:minWidth}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_android_minHeight android:minHeight}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_cardBackgroundColor com.fenravo.textonphotos.app:cardBackgroundColor}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_cardCornerRadius com.fenravo.textonphotos.app:cardCornerRadius}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_cardElevation com.fenravo.textonphotos.app:cardElevation}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_cardMaxElevation com.fenravo.textonphotos.app:cardMaxElevation}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_cardPreventCornerOverlap com.fenravo.textonphotos.app:cardPreventCornerOverlap}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_cardUseCompatPadding com.fenravo.textonphotos.app:cardUseCompatPadding}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_contentPadding com.fenravo.textonphotos.app:contentPadding}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_contentPaddingBottom com.fenravo.textonphotos.app:contentPaddingBottom}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_contentPaddingLeft com.fenravo.textonphotos.app:contentPaddingLeft}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_contentPaddingRight com.fenravo.textonphotos.app:contentPaddingRight}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_contentPaddingTop com.fenravo.textonphotos.app:contentPaddingTop}</code></td><td></td></tr>
     </table>
     @see #CardView_android_minWidth
     @see #CardView_android_minHeight
     @see #CardView_cardBackgroundColor
     @see #CardView_cardCornerRadius
     @see #CardView_cardElevation
     @see #CardView_cardMaxElevation
     @see #CardView_cardPreventCornerOverlap
     @see #CardView_cardUseCompatPadding
     @see #CardView_contentPadding
     @see #CardView_contentPaddingBottom
     @see #CardView_contentPaddingLeft
     @see #CardView_contentPaddingRight
     @see #CardView_contentPaddingTop
     */
    public static final int[] CardView={
      0x0101013f, 0x01010140, 0x7f040090, 0x7f040091,
      0x7f040092, 0x7f040094, 0x7f040095, 0x7f040096,
      0x7f040124, 0x7f040125, 0x7f040127, 0x7f040128,
      0x7f04012a
    };
    /**
      <p>May be a dimension value, which is a floating point number appended with
        unit such as "<code>14.5sp</code>".
         Available units are: px (pixels), dp (density-independent pixels),
        sp (scaled pixels based on preferred font size), pt (points), in (inches), and
        mm (millimeters).
        
<p>May be a fractional value, which is a floating point number appended with
        either % or %p, such as "<code>14.5%</code>".
         The % suffix always means a percentage of the base size;
        the optional %p suffix provides a size relative to some parent container.
       
<p>This is a private symbol.
       @attr name android:minWidth
     */
    public static final int CardView_android_minWidth=0;
    /**
      <p>May be a dimension value, which is a floating point number appended with
        unit such as "<code>14.5sp</code>".
         Available units are: px (pixels), dp (density-independent pixels),
        sp (scaled pixels based on preferred font size), pt (points), in (inches), and
        mm (millimeters).
        
<p>May be a fractional value, which is a floating point number appended with
        either % or %p, such as "<code>14.5%</code>".
         The % suffix always means a percentage of the base size;
        the optional %p suffix provides a size relative to some parent container.
       
<p>This is a private symbol.
       @attr name android:minHeight
     */
    public static final int CardView_android_minHeight=1;
    /** Background color for CardView.
           <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
            "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
            "<code>#<i>aarrggbb</i></code>".
         @attr name com.fenravo.textonphotos.app:cardBackgroundColor
     */
    public static final int CardView_cardBackgroundColor=2;
    /** Corner radius for CardView. 
           <p>May be a dimension value, which is a floating point number appended with
        a unit such as "<code>14.5sp</code>".
         Available units are: px (pixels), dp (density-independent pixels),
        sp (scaled pixels based on preferred font size), pt (points), in (inches), and
        mm (millimeters).
         
<p>May be a fractional value, which is a floating point number appended with
        either % or %p, such as "<code>14.5%</code>".
         The % suffix always means a percentage of the base size;
        the optional %p suffix provides a size relative to some parent container.
       @attr name com.fenravo.textonphotos.app:cardCornerRadius
     */
    public static final int CardView_cardCornerRadius=3;
    /** Base elevation value for CardView. 
           <p>May be a dimension value, which is a floating point number appended with
        a unit such as "<code>14.5sp</code>".
         Available units are: px (pixels), dp (density-independent pixels),
        sp (scaled pixels based on preferred font size), pt (points), in (inches), and
        mm (millimeters).
         
<p>May be a fractional value, which is a floating point number appended with
        either % or %p, such as "<code>14.5%</code>".
         The % suffix always means a percentage of the base size;
        the optional %p suffix provides a size relative to some parent container.
       @attr name com.fenravo.textonphotos.app:cardElevation
     */
    public static final int CardView_cardElevation=4;
    /** Maximum elevation value for CardView. 
           <p>May be a dimension value, which is a floating point number appended with
        a unit such as "<code>14.5sp</code>".
         Available units are: px (pixels), dp (density-independent pixels),
        sp (scaled pixels based on preferred font size), pt (points), in (inches), and
        mm (millimeters).
         
<p>May be a fractional value, which is a floating point number appended with
        either % or %p, such as "<code>14.5%</code>".
         The % suffix always means a percentage of the base size;
        the optional %p suffix provides a size relative to some parent container.
       @attr name com.fenravo.textonphotos.app:cardMaxElevation
     */
    public static final int CardView_cardMaxElevation=5;
    /**
           <p>May be a boolean value, such as "<code>true</code>" or
        "<code>false</code>".
       @attr name com.fenravo.textonphotos.app:cardPreventCornerOverlap
     */
    public static final int CardView_cardPreventCornerOverlap=6;
    /**
          <p>May be a boolean value, such as "<code>true</code>" or
        "<code>false</code>".
       @attr name com.fenravo.textonphotos.app:cardUseCompatPadding
     */
    public static final int CardView_cardUseCompatPadding=7;
    /** Inner padding between the edges of  the Card and children of the
           CardView.
           <p>May be a dimension value, which is a floating point number appended with
        a unit such as "<code>14.5sp</code>".
         Available units are: px (pixels), dp (density-independent pixels),
        sp (scaled pixels based on preferred font size), pt (points), in (inches), and
        mm (millimeters).
         
<p>May be a fractional value, which is a floating point number appended with
        either % or %p, such as "<code>14.5%</code>".
         The % suffix always means a percentage of the base size;
        the optional %p suffix provides a size relative to some parent container.
       @attr name com.fenravo.textonphotos.app:contentPadding
     */
    public static final int CardView_contentPadding=8;
    /** Bottom padding to be used inside the CardView in addition to
           contentPadding.
           <p>May be a dimension value, which is a floating point number appended with
        a unit such as "<code>14.5sp</code>".
         Available units are: px (pixels), dp (density-independent pixels),
        sp (scaled pixels based on preferred font size), pt (points), in (inches), and
        mm (millimeters).
         
<p>May be a fractional value, which is a floating point number appended with
        either % or %p, such as "<code>14.5%</code>".
         The % suffix always means a percentage of the base size;
        the optional %p suffix provides a size relative to some parent container.
       @attr name com.fenravo.textonphotos.app:contentPaddingBottom
     */
    public static final int CardView_contentPaddingBottom=9;
    /** Left padding to be used inside the CardView in addition to
           contentPadding.
           <p>May be a dimension value, which is a floating point number appended with
        a unit such as "<code>14.5sp</code>".
         Available units are: px (pixels), dp (density-independent pixels),
        sp (scaled pixels based on preferred font size), pt (points), in (inches), and
        mm (millimeters).
         
<p>May be a fractional value, which is a floating point number appended with
        either % or %p, such as "<code>14.5%</code>".
         The % suffix always means a percentage of the base size;
        the optional %p suffix provides a size relative to some parent container.
       @attr name com.fenravo.textonphotos.app:contentPaddingLeft
     */
    public static final int CardView_contentPaddingLeft=10;
    /** Right padding to be used inside the CardView in addition to
           contentPadding.
           <p>May be a dimension value, which is a floating point number appended with
        a unit such as "<code>14.5sp</code>".
         Available units are: px (pixels), dp (density-independent pixels),
        sp (scaled pixels based on preferred font size), pt (points), in (inches), and
        mm (millimeters).
         
<p>May be a fractional value, which is a floating point number appended with
        either % or %p, such as "<code>14.5%</code>".
         The % suffix always means a percentage of the base size;
        the optional %p suffix provides a size relative to some parent container.
       @attr name com.fenravo.textonphotos.app:contentPaddingRight
     */
    public static final int CardView_contentPaddingRight=11;
    /** Top padding to be used inside the CardView in addition to
           contentPadding.
           <p>May be a dimension value, which is a floating point number appended with
        a unit such as "<code>14.5sp</code>".
         Available units are: px (pixels), dp (density-independent pixels),
        sp (scaled pixels based on preferred font size), pt (points), in (inches), and
        mm (millimeters).
         
<p>May be a fractional value, which is a floating point number appended with
        either % or %p, such as "<code>14.5%</code>".
         The % suffix always means a percentage of the base size;
        the optional %p suffix provides a size relative to some parent container.
       @attr name com.fenravo.textonphotos.app:contentPaddingTop
     */
    public static final int CardView_contentPaddingTop=12;

    private styleable() {}
  }
}
