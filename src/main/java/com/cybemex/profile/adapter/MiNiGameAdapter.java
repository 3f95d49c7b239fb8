/*
 * Fills ListView rows with a user's mini-game records: game icon, name, total games played, and a
 * win rate derived from wins over total. Rows are recycled through a ViewHolder kept in each
 * view's tag, and update swaps in a new list and redraws. getCount reads the list size directly,
 * so the list must be non-null whenever the view asks for rows.
 */
package com.cybemex.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.PicassoUtils;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.profile.R;

import java.util.List;

import cybemex.project.common.utils.MessageUtils;

public class MiNiGameAdapter extends BaseAdapter {
    private List<UserInfoResult.MiniGameDatasPopItem> mData;
    private Context mContext;

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public UserInfoResult.MiniGameDatasPopItem getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A row is inflated only when no recycled view is offered; its child views are cached in
		// the tag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_personal_mini_game_record_item, null);
			holder = new ViewHolder();
			holder.icon = convertView.findViewById(R.id.id_icon);
			holder.level = convertView.findViewById(R.id.id_level);
			holder.name = convertView.findViewById(R.id.id_name);
			holder.total = convertView.findViewById(R.id.total);
			holder.winRate = convertView.findViewById(R.id.win_rate);

			convertView.setTag(holder);
		} else {
			holder = (MiNiGameAdapter.ViewHolder) convertView.getTag();
		}

		final UserInfoResult.MiniGameDatasPopItem item = getItem(position);
		// Any exception while filling the row, such as a null count object, is printed and the
		// partly filled row is still returned rather than breaking the list.
		try {
			/** 游戏图标 */
			PicassoUtils.loadImage(mContext, item.icon, holder.icon, R.mipmap.ico_personal_info_mini_game_default);
			/** 游戏名称 */
			holder.name.setText(item.name);

			/** 对局总数 */
			holder.total.setText(MessageUtils.getString(R.string.string_mini_game_record_total,item.count.total));

			/** 胜率 */
			if (item.count.total == 0){
				// With no games played, the rate is shown as 0%, which also avoids dividing by
				// zero.
				holder.winRate.setText(MessageUtils.getString(R.string.user_detail_win_rate,"0%"));
			} else {
				// The total is parsed into a float so the division is done in floating point; e.g.
				// 7 wins of 9 games gives "77.78". String.format uses the default locale, so the
				// decimal separator may be a comma.
				String winRate = String.format("%.2f", item.count.win/ Float.parseFloat(""+item.count.total) * 100);
				// Here the percent sign is appended after the string resource, while the zero case
				// passes "0%" into it.
				holder.winRate.setText(MessageUtils.getString(R.string.user_detail_win_rate,winRate) + "%");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
        ImageView icon = null;
        TextView name = null;
        TextView level = null;
        TextView total = null;
        TextView winRate = null;
    }

	public MiNiGameAdapter(List<UserInfoResult.MiniGameDatasPopItem> miniGameDatas, Context context) {
		this.mData = miniGameDatas;
		this.mContext = context;
	}

	/**
	 * Replaces the list reference outright and redraws every row.
	 */
	public void update(List<UserInfoResult.MiniGameDatasPopItem> miniGameDatas) {
		this.mData = miniGameDatas;

		notifyDataSetChanged();
	}
}
