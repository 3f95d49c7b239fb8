/*
 * Shows a member picker for sending a gift: a searchable list of room members where tapping a
 * non-tourist opens that member's exhibitions screen and closes the dialog. The constructor
 * inflates the outer dialog layout, builds the list page separately and places it in the content
 * container, then wires the search, keyboard and button handlers. Search text filters the shared
 * adapter in place: a non-empty query swaps in a filtered list, and an empty one restores the full
 * list passed in. Tourists are refused with a toast instead of being opened.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.R;
import com.garteria.ToastToolKit;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity;
import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_common.old.view.UserHeadView;

import java.util.ArrayList;
import java.util.List;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporter;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;

public class VoiceDialogSendGift extends SafeDialog {

    private final Context mContext;
    /**
     * Holds the list page added by changeContentView; anything already inside is removed first.
     */
    private final LinearLayout llContentViewContainer;

    private final View btnSure;
    private final View btnCancel;

    private final View ivClear;
    private final EditText etSearch;
    private final View llSearchContainer;

    // UI
    private final View placeHolderView;
    private final TextView placeHolderTextView;
    private final ListView listView;

    /**
     * Full member list as passed in, possibly null; it is not modified here and is restored
     * whenever the query is cleared.
     */
    private final List<RoomMember.RoomMemberData> mGameMember;

    /**
     * Reused result list for search; the adapter holds this same list while a query is active, so
     * it is cleared and refilled rather than replaced.
     */
    private final List<RoomMember.RoomMemberData> mCheckMember = new ArrayList<>();

    private final GamePresentGiftAdapter mAdapter;

    public VoiceDialogSendGift(Context context, List<RoomMember.RoomMemberData> members) {
        super(context, R.style.radius_dialog);
        this.mContext = context;

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_voice_send_gift, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // Back presses are consumed here and close the dialog.
        contentView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(contentView);

        llContentViewContainer = (LinearLayout) contentView.findViewById(R.id.ll_content_view_container);
        btnSure = contentView.findViewById(R.id.btn_sure);
        btnCancel = contentView.findViewById(R.id.btn_cancel);
        // These three are looked up through the dialog itself, which works because setContentView
        // has already run.
        ivClear = findViewById(R.id.iv_clear);
        etSearch = (EditText) findViewById(R.id.et_search);
        llSearchContainer = findViewById(R.id.ll_search_container);

        /**
         * UI
         */
        View contentViewPresentGift = LayoutInflater.from(mContext).inflate(R.layout.layout_intviufriend, null);
        placeHolderView = contentViewPresentGift.findViewById(R.id.intviufriend_placeholder_iv);
        placeHolderView.setVisibility(View.GONE);
        placeHolderTextView = (TextView) contentViewPresentGift.findViewById(R.id.intviufriend_placeholder);
        placeHolderTextView.setText(MessageUtils.getString(R.string.str_no_result_text));
        placeHolderTextView.setTextColor(context.getResources().getColor(R.color.color_889ADA));
        listView = (ListView) contentViewPresentGift.findViewById(R.id.intviu_friend);
        listView.setVisibility(View.VISIBLE);
        listView.setDividerHeight(0);

        mGameMember = members;
        // Null or empty members hide the list and show the empty image and text; the adapter is
        // still created, and getCount returns 0 for a null list.
        if (mGameMember != null && mGameMember.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            placeHolderView.setVisibility(View.GONE);
            placeHolderTextView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            placeHolderView.setBackgroundResource(R.mipmap.voice_friend_empty);
            placeHolderView.setVisibility(View.VISIBLE);
            placeHolderTextView.setVisibility(View.VISIBLE);
        }
        mAdapter = new GamePresentGiftAdapter(context, mGameMember);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The position refers to the adapter's current list, which is the filtered list while
            // a query is active.
            if (Utils.checkUserIdIsTourist(mAdapter.getItem(position).userId)) {
                ToastToolKit.showShort(R.string.gifts_preset_to_tourist);
            } else {
                // The selection is stored in the adapter and read back as the member to open; the
                // dialog closes whether or not a member came back.
                mAdapter.setSelectPosition(position);
                RoomMember.RoomMemberData data = mAdapter.getSelectPosition();
                if (data != null) {
                    ExhibitionsActivity.startActivityFromAudio(mContext, data.userId, data.userName, data.userSex, data.userImage, data.position);
                    ApplicationReporter.trackEvent("cda6va");
                }
                dismiss();
            }
        });
        initWindow();
        changeContentView(contentViewPresentGift);
        btnSure.setOnClickListener(v -> dismiss());
        btnCancel.setOnClickListener(v -> dismiss());
        llSearchContainer.setOnClickListener(v -> {
            etSearch.requestFocus();
            showKeyBoard(etSearch);
        });
        ivClear.setOnClickListener(v -> {
            etSearch.setText("");
            hideKeyBoard(etSearch);
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so the list filters as the user types; the clear icon shows
                // only while there is text.
                ivClear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                filter(s.toString());
            }
        });
        // The keyboard's search action re-runs the filter on the current text and hides the
        // keyboard.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                filter(etSearch.getEditableText().toString());
                hideKeyBoard(etSearch);
                return true;
            }
            return false;
        });
        ApplicationReporter.trackEvent("bfxluw");
    }

    /**
     * Matching is a case-sensitive substring test on the user name (skipped when it is empty) or
     * on the uid as decimal text. Example: the query 12 matches uid 51234 even when the name does
     * not contain it. If the full list is null or empty, a non-empty query only clears the results
     * and leaves the adapter as it was.
     */
    private void filter(String result) {
        String value = result;
        if (!TextUtils.isEmpty(value)) {
            mCheckMember.clear();
            if (mGameMember != null && mGameMember.size() > 0) {
                for (RoomMember.RoomMemberData data : mGameMember) {
                    boolean flag_name = false;
                    boolean flag_phone = false;

                    if (!TextUtils.isEmpty(data.userName)) {
                        flag_name = data.userName.contains(value);
                    }
                    flag_phone = String.valueOf(data.uid).contains(value);
                    if (flag_name || flag_phone) {
                        mCheckMember.add(data);
                    }
                }
                mAdapter.update(mCheckMember);
                mAdapter.notifyDataSetChanged();
                // The no-result text shows only when the query matched nobody.
                placeHolderTextView.setVisibility(mCheckMember.size() > 0 ? View.GONE : View.VISIBLE);
            }
        } else {
            // An empty query points the adapter back at the full list and hides the no-result
            // text.
            mCheckMember.clear();
            mAdapter.update(mGameMember);
            mAdapter.notifyDataSetChanged();
            placeHolderTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Any failure getting or using the input method service is printed and ignored.
     */
    private void showKeyBoard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides the keyboard through the view's window token; failures are printed and ignored.
     */
    private void hideKeyBoard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same width rule as the deed dialogs with a 360dp base; no gravity is set, so the theme's
     * placement applies.
     */
    private void initWindow() {
        int dialogWidth = ScreenUtils.dip2px(360);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        int padding = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if (ScreenUtils.getScreenWidth() - dialogWidth > padding) {
            attributes.width = dialogWidth;
        } else {
            attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(attributes);
    }

    public void changeContentView(View contentView) {
        llContentViewContainer.removeAllViews();
        llContentViewContainer.addView(contentView);
    }

    @Override
    protected void release() {
        // Do Nothing
    }

    /**
     * Adapter over a swappable member list; selectPosition -1 means nothing is selected, and any
     * other value indexes whichever list is current when it is read.
     */
    private static class GamePresentGiftAdapter extends BaseAdapter {
        private List<RoomMember.RoomMemberData> mGameMemberDatas;
        private final Context mContext;
        private int selectPosition = -1;

        public GamePresentGiftAdapter(Context context, List<RoomMember.RoomMemberData> data) {
            this.mContext = context;
            this.mGameMemberDatas = data;
        }

        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
            notifyDataSetChanged();
        }

        /**
         * Returns null only when nothing is selected; otherwise it indexes the current list, so
         * the selection must be set after the list it refers to.
         */
        public RoomMember.RoomMemberData getSelectPosition() {
            if (selectPosition != -1) {
                return mGameMemberDatas.get(selectPosition);
            }
            return null;
        }

        public void update(List<RoomMember.RoomMemberData> dataLis) {
            this.mGameMemberDatas = dataLis;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the empty-member case renders no rows.
            return mGameMemberDatas == null ? 0 : mGameMemberDatas.size();
        }

        @Override
        public RoomMember.RoomMemberData getItem(int position) {
            return mGameMemberDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Without a context no row can be inflated, so the recycled view, possibly null, is
            // returned as it is.
            if (mContext == null) {
                return convertView;
            }
            ViewHolder holder = null;
            // Rows are inflated once with their child views cached in a ViewHolder tag, and are
            // then reused as convertView on scroll.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_presentgift_item, null);
                holder.userhead = (UserHeadView) convertView.findViewById(R.id.intviufriend_ic);
                holder.name = (TextView) convertView.findViewById(R.id.intviufriend_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RoomMember.RoomMemberData data = getItem(position);
            if (data != null) {
                //显示头像
                holder.userhead.setUserHeadImageUrl(data.userImage);
                // Each row shows the avatar with sex set to -1 and the name in a fixed dark
                // colour; a null member leaves the recycled row's old content.
                holder.userhead.setUserSex(-1);
                holder.name.setTextColor(Color.parseColor("#222222"));
                holder.name.setText(data.userName);
            }
            return convertView;
        }
    }

    private static class ViewHolder {
        public UserHeadView userhead;
        public TextView name;
        public RadioButton radio;
    }

}
