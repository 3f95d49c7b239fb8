/*
 * Screen for choosing friends to add as trusted users. onCreate reads the limit and the
 * already-trusted ids from the intent, keeps in mFriends the room's friends whose ids aren't among
 * them, and calls filter. filter copies the matches into mShown, which is the list the adapter
 * reads. Tapping a row or its check box calls toggle, which adds or removes the friend in mChecked
 * within the limit and redraws the chosen heads. Confirm sends the uids of the checked friends and
 * closes; with none checked it only closes.
 */
package cybemex.project.voice.friends;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.PicassoUtils;
import com.garteria.ToastToolKit;
import com.cybemex.lib_common.databinding.ActivityFriendsBinding;
import com.cybemex.lib_common.databinding.ItemLayoutAllFriendsBinding;
import com.cybemex.lib_common.databinding.ItemLayoutFriendCheckedBinding;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import com.cybemex.lib_common.old.common.activity.SafeActivity;
import com.cybemex.lib_common.old.model.FriendItem;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;

/**
 * Picks friends to make trusted users of the room. Extras: TRUST_NUMBER (the most trusted users
 * the room may have) and TRUST_ADD_IDS (ids already trusted, not offered again).
 */
public class FriendsActivity extends SafeActivity {

    private ActivityFriendsBinding binding;
    /**
     * The room's friends minus the already-trusted ids; fixed after onCreate.
     */
    private final List<FriendItem> mFriends = new ArrayList<>();
    /**
     * The part of mFriends that matches the search text; the adapter reads only this list.
     */
    private final List<FriendItem> mShown = new ArrayList<>();
    /**
     * Friends picked so far, in tap order; filtering doesn't touch it, so a pick stays even when
     * its row is hidden by the search.
     */
    private final List<FriendItem> mChecked = new ArrayList<>();
    /**
     * A missing TRUST_NUMBER gives 0, and then every pick is refused, because the count is already
     * at or above the limit.
     */
    private int mLimit;
    /**
     * Counts the non-empty entries of TRUST_ADD_IDS; toggle checks this count against mLimit.
     */
    private int mExistCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFriendsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mLimit = getIntent().getIntExtra("TRUST_NUMBER", 0);
        ArrayList<String> existIds = getIntent().getStringArrayListExtra("TRUST_ADD_IDS");
        if (existIds == null) {
            existIds = new ArrayList<>();
        }
        // Empty ids don't count toward the limit, e.g. ["a", "", "b"] gives 2.
        for (String id : existIds) {
            if (!TextUtils.isEmpty(id)) {
                mExistCount++;
            }
        }
        for (FriendItem friend : VoiceRoomDataSourceManager.getInstance().getFriendList()) {
            // Friends are matched on friend.id here, while confirm sends friend.uid.
            if (!existIds.contains(friend.id)) {
                mFriends.add(friend);
            }
        }
        binding.recyclerViewAllFriends.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewAllFriends.setAdapter(mAdapter);
        binding.ivBack.setOnClickListener(v -> finish());
        binding.ivSearchDelete.setOnClickListener(v -> binding.txtSearchFriendsName.setText(""));
        binding.txtSearchFriendsName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change, so the list follows each keystroke; the delete icon's
                // setText("") also ends up here.
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.tvConfirm.setOnClickListener(v -> {
            // With nothing checked no message is sent, but the screen still closes.
            if (!mChecked.isEmpty()) {
                List<String> uids = new ArrayList<>();
                for (FriendItem friend : mChecked) {
                    uids.add(friend.uid);
                }
                VoiceSocketHelper.sendAddTrustUser(uids);
            }
            finish();
        });
        // Fills mShown at start; otherwise the list would stay empty until the user typed.
        filter("");
    }

    private void filter(String keyword) {
        mShown.clear();
        for (FriendItem friend : mFriends) {
            // A case-sensitive substring match on the name; an empty keyword shows everyone, and
            // friends with a null name show only then.
            if (TextUtils.isEmpty(keyword) || (friend.name != null && friend.name.contains(keyword))) {
                mShown.add(friend);
            }
        }
        binding.ivSearchDelete.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        // The empty view also shows when every friend is already trusted.
        binding.llEmptyView.setVisibility(mShown.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    private void toggle(FriendItem friend) {
        if (mChecked.contains(friend)) {
            mChecked.remove(friend);
        } else if (mExistCount + mChecked.size() >= mLimit) {
            ToastToolKit.showShort(R.string.str_have_reached_limit);
        } else {
            mChecked.add(friend);
        }
        // The heads strip is rebuilt from mChecked on every toggle, refused taps included, so it
        // always matches the picks in tap order.
        binding.flChooseFriends.removeAllViews();
        for (FriendItem checked : mChecked) {
            ItemLayoutFriendCheckedBinding item = ItemLayoutFriendCheckedBinding.inflate(getLayoutInflater(), binding.flChooseFriends, true);
            PicassoUtils.loadImage(this, checked.image, item.ivHead, R.mipmap.default_head, null);
        }
        // Rebinding every row sets each check box from mChecked, which also undoes the box's own
        // tick when a pick was refused.
        mAdapter.notifyDataSetChanged();
    }

    private final RecyclerView.Adapter<Holder> mAdapter = new RecyclerView.Adapter<Holder>() {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemLayoutAllFriendsBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            FriendItem friend = mShown.get(position);
            holder.item.tvName.setText(friend.name);
            PicassoUtils.loadImage(FriendsActivity.this, friend.image, holder.item.ivHead, R.mipmap.default_head, null);
            holder.item.checkbox.setChecked(mChecked.contains(friend));
            // The row and its check box both call toggle, so a tap on either one gives the same
            // result.
            holder.item.getRoot().setOnClickListener(v -> toggle(friend));
            holder.item.checkbox.setOnClickListener(v -> toggle(friend));
        }

        @Override
        public int getItemCount() {
            return mShown.size();
        }
    };

    /**
     * Holds the row binding so onBindViewHolder can reach its views.
     */
    private static class Holder extends RecyclerView.ViewHolder {
        final ItemLayoutAllFriendsBinding item;

        Holder(ItemLayoutAllFriendsBinding item) {
            super(item.getRoot());
            this.item = item;
        }
    }
}
