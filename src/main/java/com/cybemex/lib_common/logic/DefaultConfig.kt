/*
 * Holds two raw JSON strings as compile-time constants, and nothing in this class parses them.
 * DEFAULT_CONFIG_JSON sets "mode_sv" to 0 and defines the levels "easy", "normal" and "hard". Each
 * level has a name, an image, a room_level_limit and a "sub" list with one entry carrying its own
 * type and child_type. DEFAULT_CONFIG_SWITCH holds two boolean switches.
 */
package com.cybemex.lib_common.logic

class DefaultConfig {
    companion object {
        /**
         * No trimIndent is applied, so the text keeps its leading newline and indentation, which
         * JSON parsers skip. The room_level_limit values rise 0, 8, 12 across the levels, and each
         * sub entry repeats its parent's limit.
         */
        const val DEFAULT_CONFIG_JSON = """
            {
                "mode_sv":0,
                "easy":{
                    "name":"Easy",
                    "img":"https://game-cdn.example/werewolf_en/home/v1/game_easy.png?imageslim",
                    "room_level_limit":0,
                    "sub":[
                        {
                            "name":"6-10 people",
                            "img":"https://game-cdn.example/werewolf_en/home/v1/6-10_people.png?imageslim",
                            "room_level_limit":0,
                            "type":"pre_simple",
                            "child_type":""
                        }
                    ]
                },
                "normal":{
                    "name":"Normal",
                    "img":"https://game-cdn.example/werewolf_en/home/v1/gmae_normal.png?imageslim",
                    "room_level_limit":8,
                    "sub":[
                        {
                            "name":"12 people ·Cupid",
                            "child_type":"",
                            "img":"https://game-cdn.example/werewolf_en/home/v1/12_people_cupid.png?imageslim",
                            "room_level_limit":8,
                            "type":"normal"
                        }
                    ]
                },
                "hard":{
                    "name":"Hard",
                    "img":"https://game-cdn.example/werewolf_en/home/v1/game_hard.png?imageslim",
                    "room_level_limit":12,
                    "sub":[
                        {
                            "name":"12 people ·White Wolf king",
                            "child_type":"",
                            "room_level_limit":12,
                            "img":"https://game-cdn.example/werewolf_en/home/v1/12_people_white_wolf_king.png?imageslim",
                            "type":"high_king"
                        }
                    ]
                }
            }
        """

        /**
         * Both switches are false here.
         */
        const val DEFAULT_CONFIG_SWITCH = """
            {
                "fm_switch": false,
                "game_list_switch": false
            }
        """
    }
}
