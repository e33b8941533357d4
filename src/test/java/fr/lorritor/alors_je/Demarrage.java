/*
 * Runs the app's start-up end to end on Robolectric and prints each outcome instead of asserting.
 * In order, it covers the device and installer calls, the folder pick and a backup write into a
 * temporary folder, then two placed widgets before and after a tap. State passes through shared
 * places: the folder URI that choisirDossier answers feeds ecrireFichier, and the data file
 * written into the app's files dir is what both widgets draw. The order matters. The picker result
 * must be delivered before choix is read, and the main looper must idle after the tap before the
 * widgets are read again.
 */
package fr.lorritor.alors_je;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.FileWriting;

/** The start: the host launches MainActivity and plays the UI's and the home screen's part. */
@RunWith(RobolectricTestRunner.class)
public class Demarrage {
    @Test
    public void demarrer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("decrire: " + Hote.appeler(activity, "decrire", null).texte);
        System.out.println("installateur: " + Hote.appeler(activity, "installateur", null).texte);

        File dossier = Files.createTempDirectory("sauvegardes").toFile();
        // choix is printed only after receiveResult, because the folder answer comes back with the
        // picker's result.
        Hote.Reponse choix = Hote.appeler(activity, "choisirDossier", null);
        Intent selecteur = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(selecteur, Activity.RESULT_OK, new Intent().setData(Hote.stockage(dossier)));
        System.out.println("choisirDossier: " + choix.texte);
        // garder 3 keeps up to three backup copies, so with a single file written nothing is
        // pruned.
        Map<String, Object> ecrire = Map.of("uri", ((Map<?, ?>) choix.valeur).get("uri"),
                "nom", "alors-je-copie-2026-12-16.json", "contenu", "{\"plans\":[]}", "garder", 3);
        System.out.println("ecrireFichier: " + Hote.appeler(activity, "ecrireFichier", ecrire).texte);
        System.out.println("fichiers du dossier: " + Arrays.toString(dossier.list()));

        FileWriting.writeText(new File(activity.getFilesDir(), "widget-donnees.json"),
                "{\"date\":\"2026-12-16\",\"plans\":[\"Lire\",\"Marcher\"]}");
        ShadowAppWidgetManager ecran = shadowOf(AppWidgetManager.getInstance(activity));
        int quetes = ecran.createWidgets(WidgetQuetes.class, R.layout.widget, 1)[0];
        int monde = ecran.createWidgets(WidgetMonde.class, R.layout.widget, 1)[0];
        System.out.println("quetes: " + Hote.lignes(activity, quetes) + ", monde: " + Hote.lignes(activity, monde));
        ((ViewGroup) ecran.getViewFor(quetes)).getChildAt(0).performClick();
        // Idling the main looper delivers the broadcast from the click just above, so the next
        // print shows Lire's new state on both widgets.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("apres le pointage de Lire: quetes: " + Hote.lignes(activity, quetes) + ", monde: " + Hote.lignes(activity, monde));
    }
}
