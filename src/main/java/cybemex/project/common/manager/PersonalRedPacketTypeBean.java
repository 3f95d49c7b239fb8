/*
 * Keepable data bean holding one string, the default red-packet type, with a plain getter and
 * setter.
 */
package cybemex.project.common.manager;

import com.mirezo.action.Keepable;

public class PersonalRedPacketTypeBean implements Keepable {
    private String default_type; //默认红包，扫雷or拼点

    public String getDefault_type() {
        return default_type;
    }

    public void setDefault_type(String default_type) {
        this.default_type = default_type;
    }
}
