/*
 * Holds a parcelable payload describing one ranking entry to share. It has six string fields and
 * predicates that classify its type code as popularity (plain, today, last week, total), family
 * group, or owner results (yesterday, last week, all). Parcel writing and reading use the same
 * fixed field order.
 */
package cybemex.project.common.share;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mirezo.action.Keepable;

public class RankSharePayload implements Keepable, Parcelable {

    /**
     * Rank index, score and love are kept as strings, exactly as they are written to and read from
     * the parcel.
     */
    public String type = "";
    public String name = "";
    public String image = "";
    public String rankIndex = "";
    public String rankScore = "";
    public String rankLove = "";

    private static final String TYPE_RIR = "rir";//魅力榜单
    private static final String TYPE_RIR_TODAY = "rir_rtoday";//今日魅力榜单
    private static final String TYPE_RIR_LASWEEK = "rir_rlastweek";//上周魅力榜单
    private static final String TYPE_RIRT = "rirt";//总魅力榜单
    private static final String TYPE_RIR_ALL = "rir_rall";//总魅力榜单
    private static final String TYPE_GROUP = "group";//家族房榜单

    private static final String TYPE_OWNER_YESTERDAY = "owner_yesterday";//昨日房主收益
    private static final String TYPE_OWNER_LASTWEEK = "owner_lastweek";//上周房主收益
    private static final String TYPE_OWNER_ALL = "owner_all";//总房主收益

    /**
     * The only constructor, used by CREATOR. Reads must stay in the same order as writeToParcel:
     * type, name, image, rankIndex, rankScore, rankLove. Reordering either side would shift values
     * into the wrong fields. readString may return null, replacing the "" defaults.
     */
    protected RankSharePayload(Parcel in) {
        type = in.readString();
        name = in.readString();
        image = in.readString();
        rankIndex = in.readString();
        rankScore = in.readString();
        rankLove = in.readString();
    }

    public boolean isPopular() {
        return TextUtils.equals(type, TYPE_RIR);
    }

    public boolean isTodayPopular() {
        return TextUtils.equals(type, TYPE_RIR_TODAY);
    }

    public boolean isLastWeekPopular() {
        return TextUtils.equals(type, TYPE_RIR_LASWEEK);
    }

    public boolean isFamily() {
        return TextUtils.equals(type, TYPE_GROUP);
    }

    /**
     * Two codes count as total popularity: "rirt" and "rir_rall".
     */
    public boolean isTotalPopular() {
        return TextUtils.equals(type, TYPE_RIRT) || TextUtils.equals(type, TYPE_RIR_ALL);
    }

    public boolean isOwnerYesterDay() {
        return TextUtils.equals(type, TYPE_OWNER_YESTERDAY);
    }

    public boolean isOwnerLastWeek() {
        return TextUtils.equals(type, TYPE_OWNER_LASTWEEK);
    }

    public boolean isOwnerAll() {
        return TextUtils.equals(type, TYPE_OWNER_ALL);
    }

    public static final Creator<RankSharePayload> CREATOR = new Creator<RankSharePayload>() {
        @Override
        public RankSharePayload createFromParcel(Parcel in) {
            return new RankSharePayload(in);
        }

        @Override
        public RankSharePayload[] newArray(int size) {
            return new RankSharePayload[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; any new field must be
     * added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(rankIndex);
        dest.writeString(rankScore);
        dest.writeString(rankLove);
    }
}
