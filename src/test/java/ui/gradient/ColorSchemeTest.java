/*
 * Pins the six preset colour schemes: each pairs one of three primary ramps with one of two
 * secondary ramps, and all share one ambient triple.
 */
package ui.gradient;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ColorSchemeTest {
    private static final float[] BRIGHT = {0.55f, 0.74f, 1f};
    private static final float[] SOFT = {0.3f, 0.5f, 0.7f};
    private static final float[] MUTED = {0f, 0.26f, 0.45f};
    private static final float[] VIVID = {0.35f, 1f, 1f};
    private static final float[] DEEP = {0f, 0.3f, 0.4f};

    private static void check(ColorScheme scheme, float[] primary, float[] secondary) {
        // A delta of 0 demands exact float equality, so any change to a preset value fails here.
        assertArrayEquals(primary, scheme.primary, 0f);
        assertArrayEquals(secondary, scheme.secondary, 0f);
        assertArrayEquals(new float[] {0.24f, 0.52f, 0.24f}, scheme.ambient, 0f);
    }

    @Test
    public void theSixPresetsCombineTheRamps() {
        // The first three presets share VIVID and step through BRIGHT, SOFT, MUTED; the last three
        // repeat that order with DEEP.
        check(ColorScheme.defaultScheme, BRIGHT, VIVID);
        check(ColorScheme.deepScheme, SOFT, VIVID);
        check(ColorScheme.darkScheme, MUTED, VIVID);
        check(ColorScheme.warmScheme, BRIGHT, DEEP);
        check(ColorScheme.coolScheme, SOFT, DEEP);
        check(ColorScheme.neutralScheme, MUTED, DEEP);
    }
}
