/*
 * Shared string constants used as labels for reported fields: screens, room and game modes,
 * in-room actions, currencies and purchase routes. Values mix Chinese and English text, and they
 * are not all unique.
 */
package com.cybemex.lib_common

/**
 * Has no instance state; callers use only the constants in its companion object.
 */
class ReportField {
    /**
     * Each entry is a compile-time const val, so its value is copied into calling code at compile
     * time and a changed value only takes effect in callers that are recompiled.
     */
    companion object {
        const val FIRE_SPLASH = "开屏"
        const val FIRE_HOME = "首页"
        const val FIRE_FRIEND = "好友列表"
        const val FIRE_CHAT = "聊天"
        const val FIRE_TASK = "任务"
        /**
         * Unlike most neighbouring entries, this value is a lowercase English word rather than
         * Chinese text.
         */
        const val FIRE_PROFILE = "profile"
        const val FIRE_ROOM_LIST = "房间列表"
        const val FIRE_SEARCH = "搜索房间"
        const val FIRE_QUICK = "快速开始"
        const val FIRE_LOBBY = "火箭狐大厅"
        const val FIRE_LOW = "训练场"
        /**
         * Holds the same string as ADVANCED_FIELD, so a consumer of the reported value cannot tell
         * these two constants apart.
         */
        const val FIRE_HIGH = "进阶场"
        const val FIRE_ROOM = "火箭狐房间"
        const val FIRE_ONLINE = "首页在线好友"
        const val FIRE_BANNER = "头条"
        const val FIRE_SINGLE_CREATE = "个人赛创建"
        const val FIRE_SINGLE_JOIN = "个人赛进入"
        const val FIRE_WORD = "文字"
        const val ANONYMOUS_ROOM = "场景房"
        const val FM_ROOM = "FM房"
        const val CHAT_INTERFACE = "聊天界面"
        const val VOICE_ROOM = "语音房"
        const val WEREWOLF_GAME_ROOM = "狼人杀房间"
        const val WOLVES_KILL_ROOM = "狼杀房"
        const val FLIGHT_CHESS_ROOM = "飞行棋房间"
        const val TWELVE_GUARD_GAME = "12人守卫局"
        const val SIX_GUARD_GAME = "6人守卫局"
        const val THREE_PEOPLE_GAME = "四人局"
        const val NOVICE_FIELD = "新手场"
        /**
         * Shares its value with FIRE_HIGH; comparing values treats the two as equal.
         */
        const val ADVANCED_FIELD = "进阶场"
        const val FIGHT_WORLD = "动漫世界"
        const val GAME_ROOM = "游戏房"
        const val WHO_UNDERCOVER = "谁是卧底"
        const val CASINO = "娱乐场"
        const val NIGHTCLUB_PARTY = "夜店派对"
        const val PALACE = "宫斗传"
        const val OFFICE = "终狼办公室"
        const val SCHOOL = "开心校园"
        const val WEDDING = "婚礼礼堂"
        const val SIX_TEN_GAME = "6-10人局"
        const val HIGH_KING = "12人高阶模式"
        const val FRIEND_RECOMMEND = "好友推荐"
        const val GAME_HALL = "游戏大厅"
        const val NINE_MASSACRE_GAME = "9人屠边局"
        const val EIGHT_PEOPLE_MANIAC_GAME = "8人末日局"
        const val SEVEN_PEOPLE_SURVIVOR = "7人生还者局"
        const val SIX_PEOPLE_HUNTER = "6人猎人局"
        const val TEN_PEOPLE_SNOW_WOLF_GAME = "10人雪狼局"
        const val TWELVE_LOVE_GOD_GAME = "12人爱神局"
        const val TWO_PEOPLE_GAME = "两人局"
        const val SING_PEOPLE_MATCH = "单人匹配"
        const val FINGER_GUESSING = "猜拳"
        const val DICE = "骰子"
        const val FRUIT_MACHINE = "水果机"
        const val DRAGON_BALL = "龙珠"
        const val POKER = "扑克牌"
        const val OCTOPUS = "章鱼机"
        const val CP = "CP"
        const val LIGHT = "亮灯"
        const val APPLAUSE = "鼓掌"
        const val POINTS = "打分"
        const val KICKED = "被踢"
        const val ACTIVE_LEAVE = "主动离开"
        const val ROB_SING = "抢唱房间"
        const val ACCEPT = "接受"
        const val REFUSE = "拒绝"
        const val PERSONAL_HOME_PAGE = "个人主页"
        const val GIFTS = "求礼物"
        const val PUBLISH_MY_VISIBLE = "发布仅自己可见"
        const val SQUARE = "广场"
        const val PUBLISH_SQUARE = "发布到广场"
        const val MIC = "抽麦序"
        const val HAND_UP = "举手"
        const val HELD_UP_SEAT = "被抱上麦"
        const val ACTIVE_UP_SEAT = "主动上麦"
        const val ACTIVE_DOWN_SEAT = "主动下麦"
        const val GIFT_CARD = "礼物卡"
        const val DELAY_CARD = "延时卡"
        const val CHECK_CARD = "查验卡"
        const val SAVE_TO_LOCAL = "保持到本地"
        const val DIAMONDS = "钻石"
        const val GOLD_COINS = "金币"
        /**
         * Lowercase English value, unlike the Chinese labels around it.
         */
        const val EXTRACT = "extract"
        const val WEB_VIEW = "WebView"
        const val GIFT_EGG_PINK = "礼物蛋粉"
        const val GIFT_EGG_BLUE = "礼物蛋蓝"
        const val GOOGLE_PLAY = "GooglePlay支付"
        const val DIRECT_PURCHASE = "直接购买"
        //普通红包
        const val ORDINARY_RED_PACKET = "普通红包"
        //口令红包
        const val PASSWORD_RED_PACKET = "口令红包"
        //骰子
        const val DICE_V2 = "吹牛"
        /**
         * GOLD and COINS are English lowercase values, separate from the Chinese-valued GOLD_COINS
         * and DIAMONDS above.
         */
        const val GOLD = "gold"
        const val COINS = "coins"
    }
}
