package bean;

import com.mirezo.action.Keepable;

/**
 * The route Flutter starts on, serialized after the "FROM_NATIVE" prefix: {"route": ..., "params": {...}}.
 */
public class FROMNATIVEBean implements Keepable {
    public String route;
    public FlutterRouteBean params;
}
