/*
 * Builds display strings for ranking labels by putting a value into a localized format resource
 * through MessageUtils.getString. When the value is null or empty, rank-position functions use "-"
 * and popularity or like functions use "0". All functions are stateless companion members, so no
 * instance is needed.
 */
package cybemex.project.common.share

import android.text.TextUtils
import com.R
import cybemex.project.common.utils.MessageUtils

class ShareHelper {
    companion object {
//        家族排行榜
        fun GetFamilyRankList(value: String?): String {
            // Example: GetFamilyRankList(null) formats string_rank_family with "-", while
            // GetFamilyRankList("5") formats it with "5".
            var text = "-"
            // TextUtils.isEmpty is true for both null and "", so toString is only reached with a
            // non-null value. A blank string such as " " is passed through unchanged.
            if (!TextUtils.isEmpty(value)) text = value.toString()
            return MessageUtils.getString(R.string.string_rank_family, text)
        }

        fun GetFamilyRankPopular(value: String?): String {
            // Count-style labels fall back to "0" instead of "-".
            var text = "0"
            if (!TextUtils.isEmpty(value)) text = value.toString()
            return MessageUtils.getString(R.string.string_rank_family_value, text)
        }

//        人气榜排行榜
        fun GetPopularRankList(value: String?): String {
            var text = "-"
            if (!TextUtils.isEmpty(value)) text = value.toString()
            return MessageUtils.getString(R.string.string_rank_popular, text)
        }

        fun GetPopularRankPopular(value: String?): String {
            var text = "0"
            if (!TextUtils.isEmpty(value)) text = value.toString()
            return MessageUtils.getString(R.string.string_rank_popular_value, text)
        }

        //房主排行榜
        fun GetRoomRankListYesterDay(value: String?): String {
            var text = "-"
            if (!TextUtils.isEmpty(value)) text = value.toString()
            return MessageUtils.getString(R.string.string_rank_room_master_yesterday,text)
        }

        fun GetRoomRankListLastWeek(value: String?): String {
            var text = "-"
            if (!TextUtils.isEmpty(value)) text = value.toString()
            return MessageUtils.getString(R.string.string_rank_room_master_lastweek,text)
        }

        fun GetRoomRankListTotal(value: String?): String {
            var text = "-"
            if (!TextUtils.isEmpty(value)) text = value.toString()
            return MessageUtils.getString(R.string.string_rank_room_master_total,text)
        }

        fun GetRoomRankLike(value: String?): String {
            var text = "0"
            if (!TextUtils.isEmpty(value)) text = value.toString()
            return MessageUtils.getString(R.string.string_rank_room_like, text)
        }

        /**
         * Reuses the family popularity resource, so room popularity text and its "0" default match
         * GetFamilyRankPopular exactly.
         */
        fun GetRoomRankPopular(value: String?): String {
            return GetFamilyRankPopular(value)
        }

//        总的人气榜
        fun GetTotalPopularRankList(value: String?): String {
            var text = "-"
            if (!TextUtils.isEmpty(value)) text = value.toString()
            return MessageUtils.getString(R.string.string_rank_total_popular, text)
        }

        fun GetTotalPopularRankPopular(value: String?): String {
            var text = "0"
            if (!TextUtils.isEmpty(value)) text = value.toString()
            return MessageUtils.getString(R.string.string_rank_total_popular_value, text)
        }

//        今日人气榜
        fun GetTodayPopularRankList(value: String?): String {
            var text = "-"
            if (!TextUtils.isEmpty(value)) text = value.toString()
            // Uses the same resource as GetTotalPopularRankList, so for equal input the today and
            // total labels produce identical text.
            return MessageUtils.getString(R.string.string_rank_total_popular, text)
        }

        fun GetTodayPopularRankPopular(value: String?): String {
            var text = "0"
            if (!TextUtils.isEmpty(value)) text = value.toString()
            // Shares string_rank_total_popular_value with GetTotalPopularRankPopular, so the
            // output is the same for equal input.
            return MessageUtils.getString(R.string.string_rank_total_popular_value, text)
        }

//        上周人气榜
        fun GetLastWeekPopularRankList(value: String?): String {
            var text = "-"
            if (!TextUtils.isEmpty(value)) text = value.toString()
            return MessageUtils.getString(R.string.string_rank_popular_lastweek, text)
        }

        fun GetLastWeekPopularRankPopular(value: String?): String {
            var text = "0"
            if (!TextUtils.isEmpty(value)) text = value.toString()
            return MessageUtils.getString(R.string.string_rank_popular_lastweek_value, text)
        }


    }

}
