package bean;

import com.cybemex.lib_common.bean.TokenBean;
import com.cybemex.lib_common.bean.UserBean;
import com.mirezo.action.Keepable;

import java.util.Map;

/**
 * What Flutter needs to start: the current user and token, the API host and the request headers
 * it sends with its own calls.
 */
public class FlutterRouteBean implements Keepable {
    public UserBean user;
    public TokenBean token;
    public String host;
    public Map<String, String> header;
    public boolean isTourist;
}
