/*
 * Tests the folder channel methods against FolderProvider over temporary folders. choisirDossier
 * launches the tree picker and answers the chosen folder's URI and name, or null. ecrireFichier
 * writes a named file, replaces an existing one, prunes older copies down to garder, and answers
 * false for a missing folder. choisir plays the picker by checking the launched intent and feeding
 * a result back, and ecrire passes the arguments as the UI would and returns the raw answer.
 */
package fr.lorritor.alors_je;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DossierTest {
    @Rule
    public final TemporaryFolder temporaire = new TemporaryFolder();
    /**
     * JUnit builds a new instance for each test method, so every test gets a fresh activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Hote.Reponse choisir(int resultat, Uri dossier) {
        Hote.Reponse reponse = Hote.appeler(activity, "choisirDossier", null);
        ShadowActivity.IntentForResult selecteur = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, selecteur.intent.getAction());
        // Checks that the picker was launched with the activity's own request code, which
        // receiveResult reuses when it hands the result back.
        assertEquals(activity.requestCode, selecteur.requestCode);
        shadowOf(activity).receiveResult(selecteur.intent, resultat, new Intent().setData(dossier));
        return reponse;
    }

    private Object ecrire(Uri dossier, String nom, String contenu, int garder) {
        return Hote.appeler(activity, "ecrireFichier",
                Map.of("uri", dossier.toString(), "nom", nom, "contenu", contenu, "garder", garder)).valeur;
    }

    @Test
    public void choisirDossierAnswersThePickedFolderOrNull() throws Exception {
        File dossier = temporaire.newFolder("Sauvegardes");
        Uri arbre = Hote.stockage(dossier);
        assertEquals(Map.of("uri", arbre.toString(), "nom", "Sauvegardes"), choisir(Activity.RESULT_OK, arbre).valeur);
        // A cancel is fed back with no data. The answer is null, which Reponse turns into the text
        // null.
        Hote.Reponse annule = choisir(Activity.RESULT_CANCELED, null);
        assertEquals("null", annule.texte);
    }

    @Test
    public void ecrireFichierReplacesTheFileWhole() throws Exception {
        File dossier = temporaire.newFolder();
        Uri arbre = Hote.stockage(dossier);
        assertEquals(true, ecrire(arbre, "reglages.json", "{\"plans\":[\"Lire\"]}", 3));
        // The second write under the same name must replace the file rather than fail or append,
        // so only {} remains.
        assertEquals(true, ecrire(arbre, "reglages.json", "{}", 3));
        assertEquals("{}", Files.readString(new File(dossier, "reglages.json").toPath()));
    }

    @Test
    public void ecrireFichierKeepsOnlyTheNewestCopies() throws Exception {
        File dossier = temporaire.newFolder();
        Uri arbre = Hote.stockage(dossier);
        // Days are written out of order, so pruning has to go by name, not by write order. With
        // garder 2, the third write drops the lowest name and the fourth drops the next, which
        // leaves the two highest names.
        for (String jour : new String[]{"2026-12-14", "2026-12-16", "2026-12-13", "2026-12-15"}) {
            assertEquals(true, ecrire(arbre, "alors-je-copie-" + jour + ".json", jour, 2));
        }
        String[] fichiers = dossier.list();
        // File.list gives no set order, so the names are sorted before comparing.
        Arrays.sort(fichiers);
        assertArrayEquals(new String[]{"alors-je-copie-2026-12-15.json", "alors-je-copie-2026-12-16.json"}, fichiers);
    }

    @Test
    public void ecrireFichierAnswersFalseForAMissingFolder() {
        // stockage only builds a URI and never creates the absent folder, so the write must fail
        // and answer false.
        Uri arbre = Hote.stockage(new File(temporaire.getRoot(), "absent"));
        assertEquals(false, ecrire(arbre, "reglages.json", "{}", 3));
    }
}
