package unnamed;

/** Created by MainActivity; nothing calls a member of it yet. */
public final class PermissionBridge {
}
