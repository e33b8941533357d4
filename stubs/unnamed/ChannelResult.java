/*
 * Stand-in for the UI engine (not rebuilt here): how the native side answers a method call
 * from the UI over a method channel.
 */
package unnamed;

public interface ChannelResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
