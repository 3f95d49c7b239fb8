/*
 * Common-module context that either keeps user, configuration and launcher state itself or, when
 * built with a proxy, forwards most calls to that proxy. State lives in fields that are filled
 * lazily from LogicUtils storage on first read, and most writes update the field and persist
 * through LogicUtils, some on ThreadTool.postAsyncSingle background tasks. Country-code,
 * login-country, database, role-icon and identifier methods do not forward, so they act on the
 * instance they are called on. The feature switches read a HomeConfigBean that only
 * setHomeConfigBean supplies.
 */
package com.cybemex.lib_common.context;

import android.text.TextUtils;
import android.util.Log;

import com.garteria.ApkToolKit;
import com.garteria.thread.ThreadTool;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.bean.GameModeConfig;
import com.cybemex.lib_common.bean.GroupBean;
import com.cybemex.lib_common.bean.HomeConfigBean;
import com.cybemex.lib_common.bean.LauncherPageBean;
import com.cybemex.lib_common.bean.SMSConfigBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper;
import com.cybemex.lib_common.old.common.union.event.RNNativeEvent;
import com.cybemex.lib_common.patch.DataPatch;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.database.AppDatabase;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.orhanobut.logger.Logger;

import io.SP;

import org.greenrobot.eventbus.EventBus;

public class MainContextImpl implements IMainContext {

    /**
     * When set, forwarding methods delegate here; the proxy may itself have a proxy, so calls end
     * at the first instance without one.
     */
    private MainContextImpl mProxy;

    /**
     * These identifiers are never forwarded, so a value set on a proxying instance is only visible
     * through that same instance.
     */
    private String adId;
    private String androidId;
    private String googleAdId;

    private UserBean userBean;
    /**
     * Volatile so a value written on one thread is seen by reads on another; the other cached
     * fields carry no such guarantee.
     */
    private volatile HomeConfigBean homeConfigBean;
    private volatile SMSConfigBean smsBean;
    private LauncherPageBean launcherPageBean;
    private GameModeConfig config;

    public MainContextImpl() {
    }

    public MainContextImpl(MainContextImpl proxy) {
        mProxy = proxy;
    }

    public void initData() {

    }

    /**
     * Never loads from storage; stays null until setHomeConfigBean runs on the instance at the end
     * of the proxy chain.
     */
    public HomeConfigBean getHomeConfigBean() {
        if (mProxy != null) {
            return mProxy.getHomeConfigBean();
        }
        Log.e("HomeConfigBean", Thread.currentThread().getName() + ", getHomeConfigBean(), " + homeConfigBean);
        return homeConfigBean;
    }

    public void setHomeConfigBean(HomeConfigBean homeConfigBean) {
        if (mProxy != null) {
            mProxy.setHomeConfigBean(homeConfigBean);
            return;
        }
        this.homeConfigBean = homeConfigBean;
        Log.e("HomeConfigBean", Thread.currentThread().getName() + ", setHomeConfigBean(), " + this.homeConfigBean);
    }

    /**
     * A null bean is ignored and does not clear the cache; the stored copy is written only when
     * the JSON string is non-empty.
     */
    private void storeLauncherBean(LauncherPageBean launcherBean) {
        if (mProxy != null) {
            mProxy.storeLauncherBean(launcherBean);
            return;
        }
        if (launcherBean == null) {
            return;
        }
        this.launcherPageBean = launcherBean;
        String data = GsonParser.createJson(launcherBean);
        if (!TextUtils.isEmpty(data)) {
            LogicUtils.storeLauncherBeanData(data);
        }
    }

    @Override
    public LauncherPageBean getLauncherBean() {
        if (mProxy != null) {
            return mProxy.getLauncherBean();
        }
        if (launcherPageBean == null) {
            try {
                launcherPageBean = GsonParser.parseToBean(LogicUtils.getLauncherBeanData(), LauncherPageBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return launcherPageBean;
    }

    @Override
    public void inflate(String initData) {

    }

    @Override
    public ContextPoll.CONTEXT_TYPE getContextType() {
        return ContextPoll.CONTEXT_TYPE.MODULE_COMMON;
    }

    @Override
    public void refreshUserData(UserBean newUser) {
        UserBean user = newUser;
        if (user == null) return;
        if (user.getSex() == -1) {
            EventBus.getDefault().post(new RNNativeEvent.LogOutEvent());
            return;
        }
        if (mProxy != null) {
            mProxy.refreshUserData(newUser);
            return;
        }
        if (userBean != null) {
            if (newUser.getToken() == null) {
                newUser.addToken(userBean.getToken());
            }
        }
        userBean = user;
        inflateToGlobal(user);
        UnifiedBridgeHelper.sendUpdateProfileToRn(user);
    }

    private void inflateToGlobal(UserBean userBean) {
        if (mProxy != null) {
            mProxy.inflateToGlobal(userBean);
            return;
        }
        if (userBean != null) {
            DataPatch.inflateGlobalState(userBean, GlobalUserState.getGlobalState());
        }
    }

    @Override
    public UserBean getUser() {
        if (mProxy != null) {
            return mProxy.getUser();
        }
        if (userBean == null) {
            return new UserBean();
        }
        return userBean;
    }

    @Override
    public void storeUserData(UserBean user) {
        if (mProxy != null) {
            mProxy.storeUserData(user);
            return;
        }
        refreshUserData(user);
        ThreadTool.postAsyncSingle(()->{
            LogicUtils.storeUserData(GsonParser.createJson(user));
        });
    }

    @Override
    public void clearUserData() {
        if (mProxy != null) {
            mProxy.clearUserData();
        } else {
            userBean = null;
            LogicUtils.clearUserData();
        }
        MainApplication.get().setJustlog(false);
    }

    @Override
    public void storeCountryCode(String code) {
        if (mProxy != null) {
            mProxy.storeCountryCode(code);
        } else {
            LogicUtils.storeCountryCode(code);
        }
    }

    @Override
    public String getCountryCode() {
        if (mProxy != null) {
            return mProxy.getCountryCode();
        } else {
            return LogicUtils.getCountryCode();
        }
    }


    @Override
    public void storeLocalCountryCode(CountryCode.CodeInfo info) {
        if (info != null) {
            ThreadTool.postAsyncSingle(()->{
                storeCountryCode(GsonParser.createJson(info));
            });
        }
    }

    @Override
    public CountryCode.CodeInfo getLocalCountryCode() {
        String code = getCountryCode();
        try {
            if (!TextUtils.isEmpty(code)) {
                return GsonParser.parseToBean(code,CountryCode.CodeInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void storeLoginCountry(CountryCode.CodeInfo info) {
        if (info != null) {
            ThreadTool.postAsyncSingle(()->{
                LogicUtils.storeLoginCountryCode(GsonParser.createJson(info));
            });
        }
    }

    @Override
    public CountryCode.CodeInfo getLoginCountry() {
        String code = LogicUtils.getLoginCountryCode();
        try {
            if (!TextUtils.isEmpty(code)) {
                return GsonParser.parseToBean(code,CountryCode.CodeInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public GroupBean getFamilyInfo() {
        if (mProxy != null) {
            return mProxy.getFamilyInfo();
        }
        if (userBean != null) {
            return userBean.getGroup();
        }
        return null;
    }

    /**
     * Runs on the calling thread: empties the blacklist, resets the two friend-related preference
     * keys to "" and deletes all friend and single-chat rows.
     */
    @Override
    public void clearDatabase() {
        LogicUtils.storeBlacklist("");
        SP.get().store("friend_version","");
        SP.get().store("new_friend_time","");
        AppDatabase.get().friendDao().deleteAll();
        AppDatabase.get().singleChatDao().deleteAll();
        Logger.d("ClearDatabase Success");
    }

    @Override
    public void clearFamilyInfo() {
        UserBean user = getUser();
        if (user != null) {
            user.setGroup(null);
        }
    }

    @Override
    public void inflateFamilyInfo(GroupBean groupBean) {
        if (mProxy != null) {
            mProxy.inflateFamilyInfo(groupBean);
        } else {
            if (userBean != null) {
                userBean.setGroup(groupBean);
                storeUserData(userBean);
            }
        }
    }

    @Override
    public int getRoleIcon(String role) {
        return ContextPoll.getContext(ContextPoll.CONTEXT_TYPE.MODULE_APP).getRoleIcon(role);
    }

    @Override
    public void setAdId(String id) {
        adId = id;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public void setGoogleAdId(String id) {
        this.googleAdId = id;
    }

    @Override
    public String getGoogleAdId() {
        return googleAdId;
    }

    @Override
    public void setAndroidId(String id) {
        this.androidId = id;
    }

    @Override
    public String getAndroidId() {
        return androidId;
    }

    @Override
    public boolean showFMTag() {
        if (mProxy != null) {
            return mProxy.showFMTag();
        }
        getHomeConfigBean();
        Log.d("showFMTag","homeConfigBean=" + homeConfigBean);
        return homeConfigBean != null ? homeConfigBean.fm_switch : false;
    }

    @Override
    public boolean showGameRank() {
        if (mProxy != null) {
            return mProxy.showGameRank();
        }
        getHomeConfigBean();
        return homeConfigBean != null ? homeConfigBean.game_list_switch : false;

    }

    @Override
    public String getLauncherUrl() {
        if (mProxy != null) {
            return mProxy.getLauncherUrl();
        }
        LauncherPageBean bean = getLauncherBean();
        if (bean == null) {
            return null;
        }
        String url = bean.default_url;
        if (bean.urls != null && !bean.urls.isEmpty()) {
            LauncherPageBean.InnerUrl innerUrl = bean.urls.get(0);
            if (innerUrl != null) {
                url = innerUrl.url;
            }
        }
        return url;
    }

    @Override
    public boolean showFMNation() {
        if (mProxy != null) {
            return mProxy.showFMNation();
        }
        getHomeConfigBean();
        return homeConfigBean != null ? homeConfigBean.sort_by_country : false;
    }

    @Override
    public boolean showFlight() {
        if (mProxy != null) {
            return mProxy.showFlight();
        }
        getHomeConfigBean();
        return homeConfigBean != null ? homeConfigBean.hig_ludo : false;
    }


    @Override
    public boolean showSendSMS() {
        if (mProxy != null) {
            return mProxy.showSendSMS();
        }
        getHomeConfigBean();
        return homeConfigBean != null ? homeConfigBean.send_sms : false;
    }

    @Override
    public String getSMSTemplate() {
        if (mProxy != null) {
            return mProxy.getSMSTemplate();
        }
        if (smsBean == null) {
            smsBean = GsonParser.parseToBean(LogicUtils.getSMSTemplate(),SMSConfigBean.class);
        }
        if (smsBean == null) {
            return "";
        }
        String language = ApkToolKit.GetApkLanguage();
        try {
            return smsBean.getSms_template_config().getTemplate().get(language);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    @Override
    public boolean showTourLogin() {
        if (mProxy != null) {
            return mProxy.showTourLogin();
        }
        getHomeConfigBean();
        return homeConfigBean == null ? true : homeConfigBean.tourist_switch;
    }

    @Override
    public GameModeConfig getGameModeConfig() {
        if (mProxy != null) {
            return mProxy.getGameModeConfig();
        }
        if (config == null) {
            config = LogicUtils.getGameModeConfig();
        }
        return config;
    }

    @Override
    public void setGameModeConfig(GameModeConfig config) {
        if (mProxy != null) {
            mProxy.setGameModeConfig(config);
            return;
        }
        if (config != null) {
            LogicUtils.storeGameModeConfig(GsonParser.createJson(config));
        }
        this.config = config;
    }

    @Override
    public String getGameTypeText(String type, String childTyp) {
        if (TextUtils.equals(childTyp,"chat")) {
            childTyp = "";
        }
        GameModeConfig config = getGameModeConfig();
        getGameModeConfig();
        if (config == null) {
            return "";
        }
        for (GameModeConfig.SubMode mode : config.easy.sub) {
            if (TextUtils.equals(mode.type,type) && TextUtils.equals(mode.child_type,childTyp)) {
                return mode.name;
            }
        }
        for (GameModeConfig.SubMode mode : config.normal.sub) {
            if (TextUtils.equals(mode.type,type) && TextUtils.equals(mode.child_type,childTyp)) {
                return mode.name;
            }
        }
        for (GameModeConfig.SubMode mode : config.hard.sub) {
            if (TextUtils.equals(mode.type,type) && TextUtils.equals(mode.child_type,childTyp)) {
                return mode.name;
            }
        }
        return "";
    }
}
