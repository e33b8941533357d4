/*
 * App widget provider that draws each widget through WidgetRenderer on updates and on option
 * changes. It also handles the "fr.lorritor.POINTER" broadcast, which records an answer for one
 * plan on one date. Answers are kept in widget-reponses.json in the app's files directory as an
 * object keyed by date and then by plan. Each change rewrites that file and then redraws every
 * widget. A broadcast that lacks the date or plan extra is ignored.
 */
package fr.lorritor.alors_je;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import org.json.JSONObject;

import unnamed.Equality;
import unnamed.FileWriting;
import unnamed.WidgetRenderer;

public class WidgetQuetes extends AppWidgetProvider {
    @Override
    public final void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        // Each widget id is rendered separately.
        for (int id : ids) {
            WidgetRenderer.updateWidget(context, manager, id);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // Calling super first lets the standard widget broadcasts reach onUpdate and
            // onAppWidgetOptionsChanged.
            super.onReceive(context, intent);
            if (Equality.areEqual(intent.getAction(), "fr.lorritor.POINTER")) {
                String date = intent.getStringExtra("date");
                if (date != null) {
                    String plan = intent.getStringExtra("plan");
                    if (plan != null) {
                        JSONObject responses = WidgetRenderer.readJson(context, "widget-reponses.json");
                        JSONObject dayResponses = responses.optJSONObject(date);
                        if (dayResponses == null) {
                            dayResponses = new JSONObject();
                            responses.put(date, dayResponses);
                        }
                        // The "fait" extra carries the current state. If it is true the value is
                        // set to "annule", and if it is false or missing the value is set to
                        // "fait".
                        dayResponses.put(plan, intent.getBooleanExtra("fait", false) ? "annule" : "fait");
                        // The whole JSON is written to a temporary file first and then renamed
                        // over the real file, so readers see either the old or the new content.
                        File tmp = new File(context.getFilesDir(), "widget-reponses.json.tmp");
                        FileWriting.writeText(tmp, responses.toString());
                        tmp.renameTo(new File(context.getFilesDir(), "widget-reponses.json"));
                        WidgetRenderer.refreshAll(context);
                    }
                }
            }
        } catch (Throwable t) {
            // Every throwable, including a checked JSONException, is rethrown unchanged.
            // sneakyThrow always throws, so its return value is never used.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager manager, int appWidgetId, Bundle bundle) {
        // Redraws the widget whose size or options have changed.
        WidgetRenderer.updateWidget(context, manager, appWidgetId);
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
