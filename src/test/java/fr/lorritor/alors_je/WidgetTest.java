/*
 * Checks widget drawing and tapping through Robolectric's app widget manager. Rows follow the
 * day's plans, and a tap toggles a plan's answer between fait and annule in widget-reponses.json.
 * A tap on either widget redraws both, and missing or empty data shows the nothing-planned line.
 * donnees writes the input file, pointer clicks a row and idles the main looper so the tap
 * broadcast is handled, and reponse reads back the stored answer.
 */
package fr.lorritor.alors_je;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.FileWriting;
import unnamed.WidgetRenderer;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A shadow over the shared manager. The rows are asserted right after createWidgets, so
     * placing a widget also draws it.
     */
    private final ShadowAppWidgetManager ecran = shadowOf(AppWidgetManager.getInstance(context));

    private void donnees(String json) throws Exception {
        FileWriting.writeText(new File(context.getFilesDir(), "widget-donnees.json"), json);
    }

    private void pointer(int widget, int ligne) {
        ((ViewGroup) ecran.getViewFor(widget)).getChildAt(ligne).performClick();
        // Without idling, the broadcast from the click would still be queued and the assertions
        // would see the old rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String reponse(String plan) {
        // Reads straight from disk, so the result shows what the tap handling saved.
        return WidgetRenderer.readJson(context, "widget-reponses.json").optJSONObject("2026-12-16").optString(plan);
    }

    @Test
    public void aTapTicksThePlanAndASecondOneCancelsIt() throws Exception {
        donnees("{\"date\":\"2026-12-16\",\"plans\":[\"Lire\",\"Marcher\"]}");
        int quetes = ecran.createWidgets(WidgetQuetes.class, R.layout.widget, 1)[0];
        assertEquals(List.of("○ Lire", "○ Marcher"), Hote.lignes(context, quetes));
        // Row 1 is Marcher, and Lire in row 0 stays untouched.
        pointer(quetes, 1);
        assertEquals("fait", reponse("Marcher"));
        assertEquals(List.of("○ Lire", "✔ Marcher"), Hote.lignes(context, quetes));
        // A second tap on a ticked plan stores annule instead of removing the answer, and annule
        // draws as unticked.
        pointer(quetes, 1);
        assertEquals("annule", reponse("Marcher"));
        assertEquals(List.of("○ Lire", "○ Marcher"), Hote.lignes(context, quetes));
    }

    @Test
    public void theWorldWidgetDrawsAndTicksTheSameWay() throws Exception {
        donnees("{\"date\":\"2026-12-16\",\"plans\":[\"Lire\"]}");
        int quetes = ecran.createWidgets(WidgetQuetes.class, R.layout.widget, 1)[0];
        int monde = ecran.createWidgets(WidgetMonde.class, R.layout.widget, 1)[0];
        pointer(monde, 0);
        assertEquals("fait", reponse("Lire"));
        assertEquals(List.of("✔ Lire"), Hote.lignes(context, monde));
        // The quests widget shows the tick too, so a tap on one widget redraws the widgets of both
        // providers.
        assertEquals(List.of("✔ Lire"), Hote.lignes(context, quetes));
    }

    @Test
    public void noDataOrNoPlansSaysNothingIsPlanned() throws Exception {
        // No data file exists yet, so readJson gives an empty object and the widget shows the
        // nothing-planned line.
        int quetes = ecran.createWidgets(WidgetQuetes.class, R.layout.widget, 1)[0];
        assertEquals(List.of("Rien de prévu"), Hote.lignes(context, quetes));
        donnees("{\"date\":\"2026-12-16\",\"plans\":[]}");
        // Calls the options callback directly, relying on it to redraw the widget so that the
        // newly written empty plan list is picked up.
        new WidgetQuetes().onAppWidgetOptionsChanged(context, AppWidgetManager.getInstance(context), quetes, new Bundle());
        assertEquals(List.of("Rien de prévu"), Hote.lignes(context, quetes));
    }
}
