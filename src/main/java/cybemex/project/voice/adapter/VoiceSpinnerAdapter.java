/*
 * Feeds a spinner with users, one row each showing an avatar and a formatted label built from a
 * shortened name and the uid. The adapter keeps its own list, filled by copying the given one, so
 * later changes to the caller's list do not show up here. Rows reuse the recycled view and the
 * ViewHolder kept in its tag. destroy empties the list and notifies the spinner.
 */
package cybemex.project.voice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.garteria.PicassoUtils;
import com.cybemex.lib_common.old.model.voice.model.VoiceSimpleUserBean;
import com.mirezo.action.Destroyable;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.AppDecorateKt;
import cybemex.project.common.utils.MessageUtils;

public class VoiceSpinnerAdapter extends BaseAdapter implements Destroyable {


    private final Context mContext;
    private final List<VoiceSimpleUserBean> users = new ArrayList<>();// spinner data

    public VoiceSpinnerAdapter(List<VoiceSimpleUserBean> mData, Context mContext) {
        this.mContext = mContext;
        setUsers(mData);
    }

    /**
     * Copies the items into the adapter's list without notifying. A null argument makes addAll
     * throw.
     */
    public void setUsers(List<VoiceSimpleUserBean> users) {
        this.users.clear();
        this.users.addAll(users);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_spinner_user, null);
        }
        // A recycled view already carries its holder in the tag, so the findViewById lookups run
        // only once per view.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tvNameId = (TextView) convertView.findViewById(R.id.tv_name_id);
            convertView.setTag(holder);
        }
        VoiceSimpleUserBean bean = users.get(position);
        // A null entry leaves the reused view showing whatever it held before.
        if (bean != null) {
            PicassoUtils.loadImage(mContext, bean.headUrl, holder.ivHead, AppDecorateKt.getDefaultUserHead());
            String userName = "";
            if (bean.userName != null) {
                // Names up to five characters are shown whole. Longer ones keep four characters
                // plus "...". For example, "abcdefg" becomes "abcd...". A null name gives an empty
                // string.
                if (bean.userName.length() <= 5) {
                    userName = bean.userName;
                } else {
                    userName = bean.userName.substring(0, 4) + "...";
                }
            }
            holder.tvNameId.setText(MessageUtils.getString(R.string.str_voice_item_deed, userName, bean.uid));
        }
        return convertView;
    }

    @Override
    public void destroy() {
        users.clear();
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView ivHead;
        TextView tvNameId;
    }
}
