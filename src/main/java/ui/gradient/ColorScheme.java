/*
 * Six shared presets each start from the constructor's defaults, then one primary setter and one
 * secondary setter adjust them in a static block. No preset changes the ambient ramp. Because each
 * setter writes only some entries, the rest keep the constructor's values.
 */
package ui.gradient;

/**
 * Preset parameter sets of three float ramps; each preset overrides parts of the values set by the constructor.
 */
public final class ColorScheme {
  /**
   * final fixes only which arrays are held; their contents can still be written by code in this
   * package.
   */
  final float[] secondary = new float[3];
  final float[] primary = new float[3];
  final float[] ambient = new float[3];

  /**
   * Linear ramp 0, 0.5, 1, the starting point for the secondary and primary ramps.
   */
  private static void fillRamp(float[] ramp) {
    ramp[0] = 0f;
    ramp[1] = 0.5f;
    ramp[2] = 1f;
  }

  /**
   * Package-private, so code outside this package only gets the six presets.
   */
  ColorScheme() {
    fillRamp(secondary);
    fillRamp(primary);
    ambient[0] = 0.24f;
    ambient[1] = 0.52f;
    ambient[2] = 0.24f;
  }

  private static void setSoftPrimary(ColorScheme scheme) {
    scheme.primary[0] = 0.3f;
    scheme.primary[1] = 0.5f;
    scheme.primary[2] = 0.7f;
  }
  
  private static void setBrightPrimary(ColorScheme scheme) {
    scheme.primary[0] = 0.55f;
    // primary[2] keeps its constructor value of 1.
    scheme.primary[1] = 0.74f;
  }
  
  private static void setMutedPrimary(ColorScheme scheme) {
    // primary[0] keeps its constructor value of 0, so a muted scheme has primary {0, 0.26, 0.45}.
    scheme.primary[1] = 0.26f;
    scheme.primary[2] = 0.45f;
  }
  
  private static void setVividSecondary(ColorScheme scheme) {
    scheme.secondary[0] = 0.35f;
    scheme.secondary[1] = 1f;
  }

  private static void setDeepSecondary(ColorScheme scheme) {
    // secondary[0] keeps 0, so a deep scheme has secondary {0, 0.3, 0.4}.
    scheme.secondary[1] = 0.3f;
    scheme.secondary[2] = 0.4f;
  }
  
  /**
   * Static fields and blocks run in textual order, so each preset is complete before the next one
   * is built. This one ends with primary {0.55, 0.74, 1} and secondary {0.35, 1, 1}.
   */
  public static final ColorScheme defaultScheme = new ColorScheme();
  static {
    setBrightPrimary(defaultScheme);
    setVividSecondary(defaultScheme);
  }
  
  public static final ColorScheme deepScheme = new ColorScheme();
  static {
    setSoftPrimary(deepScheme);
    setVividSecondary(deepScheme);
  }
  
  public static final ColorScheme darkScheme = new ColorScheme();
  static {
    setMutedPrimary(darkScheme);
    setVividSecondary(darkScheme);
  }
  
  public static final ColorScheme warmScheme = new ColorScheme();
  static {
    setBrightPrimary(warmScheme);
    setDeepSecondary(warmScheme);
  }

  public static final ColorScheme coolScheme = new ColorScheme();
  static {
    setSoftPrimary(coolScheme);
    setDeepSecondary(coolScheme);
  }
  
  public static final ColorScheme neutralScheme = new ColorScheme();
  static {
    setMutedPrimary(neutralScheme);
    setDeepSecondary(neutralScheme);
  }

}
