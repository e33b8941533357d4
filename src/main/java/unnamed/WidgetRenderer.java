/*
 * Renders the day's plan list into the home-screen widgets of two providers. The input is two JSON
 * files in the app's files dir: widget-donnees.json holds a date and plan names, and
 * widget-reponses.json maps each date to per-plan answers. updateWidget reads both files fresh on
 * every call, builds one row per plan with a tap broadcast aimed at the widget's own provider, and
 * pushes the views. refreshAll does the same for every placed widget of both providers, so a
 * change written by either side shows on all of them. No state is kept between calls.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import fr.lorritor.alors_je.R;
import fr.lorritor.alors_je.WidgetMonde;
import fr.lorritor.alors_je.WidgetQuetes;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Draws the home-screen widgets from the files that the app's UI and the widgets write. */
public final class WidgetRenderer {
    /**
     * refreshAll walks these providers in this order. Both draw from the same layout and the same
     * data files.
     */
    private static final Class<?>[] PROVIDERS = {WidgetQuetes.class, WidgetMonde.class};

    private WidgetRenderer() {
    }

    /** A JSON object file of the app's files dir; an empty object when the file is absent. */
    public static JSONObject readJson(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        try {
            // A read or parse failure becomes an unchecked IllegalStateException, so a malformed
            // file aborts the update instead of drawing nothing.
            return file.exists() ? new JSONObject(new String(Files.readAllBytes(file.toPath()), TextEncoding.DEFAULT_CHARSET)) : new JSONObject();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws one row per plan of the day, ticked or not; a tap on a row tells the widget's provider. */
    public static void updateWidget(Context context, AppWidgetManager manager, int id) {
        JSONObject data = readJson(context, "widget-donnees.json");
        String date = data.optString("date");
        JSONArray plans = data.optJSONArray("plans");
        // Answers are keyed by date, so answers saved for another day are ignored. optJSONObject
        // gives null when the date has no entry.
        JSONObject answers = readJson(context, "widget-reponses.json").optJSONObject(date);
        // A widget counts as a world widget only if its id is among WidgetMonde's placed ids. Any
        // other id is handled as a quests widget.
        boolean world = Arrays.stream(manager.getAppWidgetIds(new ComponentName(context, WidgetMonde.class))).anyMatch(i -> i == id);
        Class<?> provider = world ? WidgetMonde.class : WidgetQuetes.class;
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
        // The plans container is emptied before rows are added, so only the rows built in this
        // call show.
        views.removeAllViews(R.id.plans);
        if (plans == null || plans.length() == 0) {
            views.addView(R.id.plans, row(context, context.getString(R.string.rien_de_prevu)));
        }
        for (int i = 0; plans != null && i < plans.length(); i++) {
            String plan = plans.optString(i);
            // A plan is ticked only when its answer is exactly fait. Any other value, such as
            // annule, draws it unticked.
            boolean done = answers != null && "fait".equals(answers.optString(plan));
            RemoteViews row = row(context, context.getString(done ? R.string.plan_fait : R.string.plan_a_faire, plan));
            // The tap carries the date, the plan and its current state, so the provider that
            // receives it knows which answer to change and from what.
            Intent tap = new Intent("fr.lorritor.POINTER").setClass(context, provider)
                    .putExtra("date", date).putExtra("plan", plan).putExtra("fait", done);
            // The request code i gives each row its own PendingIntent. These intents differ only
            // in their extras, so with a shared code FLAG_UPDATE_CURRENT would make every row
            // carry the last row's extras.
            row.setOnClickPendingIntent(R.id.plan, PendingIntent.getBroadcast(context, i, tap,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            views.addView(R.id.plans, row);
        }
        manager.updateAppWidget(id, views);
    }

    /** Redraws every placed widget of both providers. */
    public static void refreshAll(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (Class<?> provider : PROVIDERS) {
            for (int id : manager.getAppWidgetIds(new ComponentName(context, provider))) {
                updateWidget(context, manager, id);
            }
        }
    }

    /**
     * Each row is its own small layout. Its text view, id plan, is also the click target set in
     * updateWidget.
     */
    private static RemoteViews row(Context context, String text) {
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_ligne);
        row.setTextViewText(R.id.plan, text);
        return row;
    }
}
