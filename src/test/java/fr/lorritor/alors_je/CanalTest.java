/*
 * Exercises MainActivity's channel handler through Hote.appeler on a Robolectric activity. It
 * covers the device description built from Build values, the installer package name, and the
 * answer to a method the handler does not know.
 */
package fr.lorritor.alors_je;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class CanalTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void decrireDescribesTheDevice() {
        // ShadowBuild sets the Build values that decrire is expected to report, so the expected
        // text does not depend on the machine running the test.
        ShadowBuild.setManufacturer("Fairphone");
        ShadowBuild.setModel("FP5");
        ShadowBuild.setVersionRelease("15");
        assertEquals("Fairphone FP5 \u00b7 Android 15", Hote.appeler(activity, "decrire", null).valeur);
    }

    @Test
    public void installateurAnswersTheInstallerOrNull() {
        // With no install source set, the handler answers null. Once the source is set on the
        // shadow package manager, it answers that installer's name.
        assertNull(Hote.appeler(activity, "installateur", null).valeur);
        shadowOf(activity.getPackageManager()).setInstallSourceInfo(activity.getPackageName(), "com.android.vending", "com.android.vending");
        assertEquals("com.android.vending", Hote.appeler(activity, "installateur", null).valeur);
    }

    @Test
    public void anyOtherMethodIsNotImplemented() {
        // The channel is registered, since decrire works on it, so notImplemented here comes from
        // the handler itself rather than from BaseActivity.send.
        assertEquals("notImplemented", Hote.appeler(activity, "supprimer", null).texte);
    }
}
