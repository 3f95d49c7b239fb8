/*
 * Builds the initial route string for a Flutter screen. It puts the current user, their token, the
 * app's host URL and the web-view headers into a route bean, wraps it under the "home" route,
 * turns it into JSON and adds a fixed prefix.
 */
package com.welmeren.kako

import bean.FROMNATIVEBean
import bean.FlutterRouteBean
import com.cybemex.lib_common.MainApplication
import com.cybemex.lib_common.bean.TokenBean
import com.cybemex.lib_tools.network.old.GlobalDecorateManager
import com.cybemex.lib_tools.network.parser.GsonParser
import java.util.HashMap

class FlutterUtils {
    companion object {
        fun getInitialRoute() :String{
            val user = MainApplication.get().getMainContext().user
            val bean = FlutterRouteBean()
            val tokenBean = TokenBean()
            tokenBean.access_token = user.token()
            val headerMap = HashMap<String, String>()
            // With no header decorator registered, the header map is sent empty instead of
            // failing.
            if (GlobalDecorateManager.getHeaderDecorate() != null) {
                GlobalDecorateManager.getHeaderDecorate().decorateWebViewHeader(headerMap)
            }
            bean.user = user
            bean.token = tokenBean
            bean.host = MainApplication.get().getUrl()
            bean.header = headerMap
            bean.isTourist = user.isTour
            val fromNativeBean = FROMNATIVEBean()
            fromNativeBean.route = "home"
            fromNativeBean.params = bean
            val json = GsonParser.createJson(fromNativeBean)
            return "FROM_NATIVE$json"

        }
    }

}
