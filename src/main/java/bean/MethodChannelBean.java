package bean;

import com.mirezo.action.Keepable;

/**
 * A Flutter method-channel call in the unified-bridge form {"action", "type", "params"}; params
 * holds the call's params as JSON text.
 */
public class MethodChannelBean implements Keepable {
    public String action;
    public String type;
    public String params;
}
