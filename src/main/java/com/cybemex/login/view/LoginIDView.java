/*
 * Login screen for an id and password, with a dropdown of recently used ids. initView inflates the
 * binding, wires the back and login buttons, and builds a ListView from up to five ids saved under
 * LOGIN_NAME_LIST; the first of these fills the id field. A PopupWindow anchored under the id
 * field shows that list. It is toggled by the arrow button through isShowPop and reset by its
 * dismiss listener. Tapping a row fills the id field; the delete icon removes the entry and saves
 * the shortened list. doLogin requires the protocol checkbox in loginOtherView, while
 * getFastLoginRequest resends the stored LOGIN_ID and LOGIN_PASSWORD.
 */
package com.cybemex.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garteria.ToastToolKit;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.login.CaptchaHelper;
import com.cybemex.login.R;
import com.cybemex.login.databinding.FragmentLoginByIdBinding;
import com.cybemex.login.event.LoginEvent;
import com.cybemex.login.model.LoginRequest;
import com.cybemex.login.model.LoginResponse;
import com.cybemex.login.presenter.LoginContract;
import com.cybemex.login.presenter.LoginPresenter;
import com.qiniu.android.utils.Json;

import io.SP;

import java.util.ArrayList;
import java.util.List;

public class LoginIDView extends LoginBaseView {
    private FragmentLoginByIdBinding binding;

    public LoginIDView(Context context) {
        super(context);
    }

    public LoginIDView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginIDView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LoginPresenter getPresenter() {
        return new LoginPresenter();
    }

    @Override
    public LoginContract.LoginViewContract getContract() {
        return new LoginContract.LoginViewContract() {
            @Override
            public void handleLoginResult(LoginResponse event) {
                postToUI(() -> onLogin(event));
            }
        };
    }




    /**
     * Shared by initListView, the adapter and the delete handler; it holds at most five ids when
     * loaded and shrinks as rows are deleted.
     */
    private ArrayList<String> msgList;
    private PopupWindow popupWindow;
    private ListView listView;
    /**
     * True while the popup is showing; only the popup's dismiss listener sets it back to false.
     */
    private Boolean isShowPop = false;

    @Override
    public void onResume() {
        // Each resume re-reads the protocol checkbox from its stored value.
        binding.loginOtherView.refreshProtocolCheckedState();
    }

    @Override
    public void initView(Context context) {
        captchaHelper = new CaptchaHelper();
        captchaHelper.init(context);

        // binding exists only after this line, and onResume and onDestroy dereference it, so
        // initView must run before either.
        binding = FragmentLoginByIdBinding.inflate(getActivity().getLayoutInflater(), this, true);
        // toOtherUI hides the phone, Google and WeChat buttons, leaving only the protocol row on
        // this screen.
        binding.loginOtherView.toOtherUI();
        binding.ivBack.setOnClickListener((View.OnClickListener) view -> back());

        binding.btnLogin.setOnClickListener((View.OnClickListener) view -> doLogin());

        // Must come after inflation because it hides or fills views in binding.
        initListView();

        binding.ligNextOldId.setOnClickListener((View.OnClickListener) view -> {
            // The first tap builds a new PopupWindow as wide as the id field and shows it 10
            // pixels below. The next tap dismisses it, and the dismiss listener then clears
            // isShowPop and restores the arrow icon.
            if (!isShowPop) {
                isShowPop = true;
                popupWindow = new PopupWindow(getContext());
                popupWindow.setWidth(binding.etId.getWidth());
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setContentView(listView);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setBackgroundDrawable(context.getDrawable(R.drawable.selector_popup_bg));
                popupWindow.showAsDropDown(binding.etId, 0, 10);
                popupWindow.setOnDismissListener(() -> {
                    isShowPop = false;
                    binding.ligNextOldId.setImageResource(R.drawable.ic_log_in_next_on);
                });
                binding.ligNextOldId.setImageResource(R.drawable.ic_log_in_next_yes);
            } else {
                // popupWindow is null after a row click has dismissed and cleared it.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    private void initListView() {
        // Only indices below 5 are copied, so seven stored ids give five rows. A missing or empty
        // stored value leaves the list empty and hides the arrow button.
        msgList = new ArrayList<>();
        String value = SP.get().get(LoginEvent.LOGIN_NAME_LIST);
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(value)) {
            List<String> list = gson.fromJson(value, new TypeToken<List<String>>() {
            }.getType());
            for (int i = 0; i < list.size(); i++) {
                if (i < 5) {
                    msgList.add(list.get(i));
                }
            }
        }
        if (msgList.size() == 0) {
            binding.ligNextOldId.setVisibility(GONE);
        } else {
            // onLogin puts the latest id first, so the field starts with the most recent id.
            binding.etId.setText(msgList.get(0));
        }

        listView = new ListView(getContext());
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        // The adapter reads msgList directly, so deletions show up after notifyDataSetChanged
        // without rebuilding it.
        listView.setAdapter(new MyListAdapter());

    }

    @Override
    protected LoginRequest getLoginRequest() {
        // Sets the inherited fields that onLogin saves on success.
        logId = obtainId();
        logPassword = obtainPsw();
        return new LoginRequest(logId, logPassword);
    }


    @Override
    protected void doLogin() {
        // This consent check guards only the button path; fastDoLogin in the base class skips it.
        if (!binding.loginOtherView.agree()) {
            ToastToolKit.showShort(R.string.str_read_and_agree_login_protocol);
            return;
        }

        super.doLogin();
    }

    @Override
    protected LoginRequest getFastLoginRequest() {
        // Reads the values that onLogin stored after the last successful login.
        logId = SP.get().get(LoginEvent.LOGIN_ID);
        logPassword = SP.get().get(LoginEvent.LOGIN_PASSWORD);
        return new LoginRequest(logId, logPassword);
    }


    private String obtainId() {
        return LogicUtils.getText(binding.etId.getText());
    }

    private String obtainPsw() {
        return LogicUtils.getText(binding.etPsw.getText());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup from staying on screen after the view is destroyed.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        binding.loginOtherView.onDestroy();
    }


    // listView Adapter
    private class MyListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count follows msgList, which delete clicks shrink.
            return msgList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                // Inflates a row only when no recycled view is given and caches its children in a
                // ViewHolder tag.
                view = View.inflate(getContext(), R.layout.list_item, null);
                holder = new ViewHolder();
                holder.tv_msgTextView = view.findViewById(R.id.tv_list_item);
                holder.deleteImageView = view.findViewById(R.id.delete);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tv_msgTextView.setText(msgList.get(i));
            // Listeners are set again on every bind because a recycled row can show a different
            // position i.
            holder.deleteImageView.setOnClickListener(v -> {
                // Removing index i shifts later entries up (deleting b from [a,b,c] gives [a,c]);
                // the shorter list is saved and the rows are redrawn.
                msgList.remove(i);
                String itemJson = Json.encodeList(msgList);
                SP.get().store(LoginEvent.LOGIN_NAME_LIST, itemJson);
                notifyDataSetChanged();
            });
            // Fills the id field, then dismisses and clears popupWindow, so the next arrow tap
            // builds a new popup.
            view.setOnClickListener(v -> {
                binding.etId.setText(msgList.get(i));
                popupWindow.dismiss();
                popupWindow = null;
                binding.ligNextOldId.setImageResource(R.drawable.ic_log_in_next_on);
            });
            return view;
        }
    }

    /**
     * Caches the text and delete views of one row between getView calls.
     */
    private class ViewHolder {
        TextView tv_msgTextView;
        ImageView deleteImageView;
    }
}
