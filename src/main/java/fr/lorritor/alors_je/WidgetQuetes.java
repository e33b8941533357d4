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
        Context context2 = context;
        // Redraws each requested widget; an empty id array draws nothing.
        for (int id : ids) {
            WidgetRenderer.updateWidget(context2, manager, id);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            Context context2 = context;
            Intent intent2 = intent;
            // Called first so standard widget broadcasts still reach onUpdate.
            super.onReceive(context2, intent2);
            // Only the POINTER action with both "date" and "plan" extras changes anything. Other
            // intents stop here.
            if (Equality.areEqual((Object) intent.getAction(), (Object) "fr.lorritor.POINTER")) {
                String date = intent2.getStringExtra("date");
                if (date != null) {
                    String str = date;
                    String plan = intent2.getStringExtra("plan");
                    if (plan != null) {
                        String str2 = plan;
                        JSONObject fait = WidgetRenderer.readJson(context2, "widget-reponses.json");
                        JSONObject optJSONObject = fait.optJSONObject(str);
                        JSONObject p = optJSONObject;
                        if (optJSONObject == null) {
                            JSONObject jSONObject = new JSONObject();
                            p = jSONObject;
                            fait.put(str, jSONObject);
                        }
                        // A true "fait" extra records "annule", otherwise "fait". Either value
                        // replaces any earlier entry for this plan on this date.
                        p.put(str2, intent2.getBooleanExtra("fait", false) ? "annule" : "fait");
                        // Written to a temporary file and then renamed, so readers see either the
                        // old or the new complete file.
                        File tmp = new File(context.getFilesDir(), "widget-reponses.json.tmp");
                        String text = fait.toString();
                        FileWriting.writeText(tmp, text);
                        tmp.renameTo(new File(context.getFilesDir(), "widget-reponses.json"));
                        WidgetRenderer.refreshAll(context2);
                        return;
                    }
                }
            }
        } catch (Throwable t) {
            // Propagates checked JSON and file exceptions unchanged.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager manager, int appWidgetId, Bundle bundle) {
        Context context2 = context;
        WidgetRenderer.updateWidget(context2, manager, appWidgetId);
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
