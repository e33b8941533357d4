/*
 * Stand-in for the UI engine (not rebuilt here): the Activity that hosts the UI. When created,
 * it lets the app register its method-channel handlers; send delivers a call as the UI would.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends Activity {
    /** Handles the calls that reach one channel. */
    public interface ChannelHandler {
        void onMethodCall(ChannelCall call, ChannelResult result);
    }

    private final Map<String, ChannelHandler> handlers = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureChannels();
    }

    /** Called once the engine is up, for the app to register its channel handlers. */
    protected void configureChannels() {
    }

    public final void setChannelHandler(String channel, ChannelHandler handler) {
        handlers.put(channel, handler);
    }

    /** Delivers a call from the UI; a channel that nobody handles answers notImplemented. */
    public final void send(String channel, ChannelCall call, ChannelResult result) {
        ChannelHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
