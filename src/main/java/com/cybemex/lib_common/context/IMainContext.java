/*
 * Contract shared by each module's context: user data, country codes, family group info, ad and
 * device identifiers, feature switches, launcher data and game-mode configuration. The default
 * methods tie every implementation to ContextPoll under the key returned by getContextType, so a
 * context must be registered before other modules can look it up.
 */
package com.cybemex.lib_common.context;

import com.cybemex.lib_common.bean.GameModeConfig;
import com.cybemex.lib_common.bean.GroupBean;
import com.cybemex.lib_common.bean.LauncherPageBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.country_code.CountryCode;

public interface IMainContext {

    void inflate(String initData);

    /**
     * Replaces whatever context is already registered under this type.
     */
    default void register() {
        ContextPoll.registerContext(getContextType(), this);
    }

    /**
     * Removes the entry for this type even if a different instance registered it.
     */
    default void unRegister() {
        ContextPoll.removeContext(getContextType());
    }

    /**
     * Lets any implementation reach another module's context; null if that module has not
     * registered.
     */
    default IMainContext getContext(ContextPoll.CONTEXT_TYPE type) {
        return ContextPoll.getContext(type);
    }

    ContextPoll.CONTEXT_TYPE getContextType();

    void refreshUserData(UserBean user);

    UserBean getUser();

    void storeUserData(UserBean user);

    void clearUserData();

    void storeCountryCode(String code);

    String getCountryCode();

    void storeLocalCountryCode(CountryCode.CodeInfo info);

    CountryCode.CodeInfo getLocalCountryCode();


    void storeLoginCountry(CountryCode.CodeInfo info);

    CountryCode.CodeInfo getLoginCountry();

    GroupBean getFamilyInfo();

    void clearDatabase();

    void clearFamilyInfo();

    void inflateFamilyInfo(GroupBean groupBean);

    int getRoleIcon(String role);

    void setAdId(String id);

    String getAdId();

    void setGoogleAdId(String id);

    String getGoogleAdId();

    void setAndroidId(String id);

    String getAndroidId();

    boolean showFMTag();

    boolean showGameRank();

    String getLauncherUrl();

    LauncherPageBean getLauncherBean();

    boolean showFMNation();

    boolean showFlight();

    boolean showSendSMS();

    String getSMSTemplate();

    boolean showTourLogin();

    GameModeConfig getGameModeConfig();

    void setGameModeConfig(GameModeConfig config);

    String getGameTypeText(String type,String childTyp);
}
