/*
 * Plays the parts around MainActivity in tests. appeler sends a channel call the way the UI would
 * and captures the answer in a Reponse. stockage registers FolderProvider and turns a real folder
 * into a tree URI, and lignes reads the rows a placed widget currently shows. Reponse keeps only
 * the last outcome: success sets both valeur and texte, while error and notImplemented set texte
 * alone and leave valeur null.
 */
package fr.lorritor.alors_je;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import unnamed.ChannelCall;
import unnamed.ChannelResult;
import unnamed.FolderProvider;

/** The host's part, for the start and the tests: the UI's calls, the storage, the home screen. */
final class Hote {
    /**
     * The authority under which stockage registers FolderProvider. Tree URIs built with it resolve
     * to that provider.
     */
    static final String STOCKAGE = "fr.lorritor.stockage";

    /** What the UI gets back from a call. */
    static final class Reponse implements ChannelResult {
        Object valeur;
        String texte;

        @Override
        public void success(Object result) {
            valeur = result;
            texte = String.valueOf(result);
        }

        @Override
        public void error(String code, String message, Object details) {
            texte = "error " + code + ": " + message;
        }

        @Override
        public void notImplemented() {
            texte = "notImplemented";
        }
    }

    private Hote() {
    }

    static Reponse appeler(MainActivity activity, String method, Object arguments) {
        Reponse reponse = new Reponse();
        // The same Reponse is returned at once. A handler that answers later, such as after the
        // folder picker, fills it in afterwards.
        activity.send("fr.lorritor/alors_je", new ChannelCall(method, arguments), reponse);
        return reponse;
    }

    /** Registers the storage stand-in and answers the tree URI of the folder. */
    static Uri stockage(File dossier) {
        Robolectric.buildContentProvider(FolderProvider.class).create(STOCKAGE);
        // FolderProvider uses file paths as document ids, so the folder's path is the tree's
        // document id.
        return DocumentsContract.buildTreeDocumentUri(STOCKAGE, dossier.getPath());
    }

    /** The rows that a placed widget shows. */
    static List<String> lignes(Context context, int widget) {
        ViewGroup vue = (ViewGroup) shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widget);
        List<String> lignes = new ArrayList<>();
        for (int i = 0; i < vue.getChildCount(); i++) {
            // Every child of the widget's root is expected to be a TextView row.
            lignes.add(((TextView) vue.getChildAt(i)).getText().toString());
        }
        return lignes;
    }
}
