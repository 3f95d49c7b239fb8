/*
 * A debug console dialog that lists server messages, server responses and sent game messages, with
 * a search box that filters them. The inner adapter subscribes to these events through RxToolKit,
 * prefixes each one with the current time and appends it to a full list. The dialog opens with no
 * countdown whenever a DeveloperShowDebugEvent arrives. destroy removes both subscriptions and
 * clears the stored messages.
 */
package cybemex.project.common.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.R;
import com.garteria.RxToolKit;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.old.common.event.DebugEvent;
import com.cybemex.lib_common.old.model.GameEvent;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.utils.Utils;

public class DebugDialog extends BaseGameSelectDialog {

    private ListView listView = null;
    private EditText debugSearch = null;
    private final DebugListViewItemAdapter adapter;

    public DebugDialog(Context context) {
        super(context);
        this.setTitle("控制台");
        this.setButtonType(1);
        View view = View.inflate(context, R.layout.layout_debugdialog, null);
        this.listView = view.findViewById(R.id.debug_list);
        this.debugSearch = view.findViewById(R.id.debug_search);
        this.adapter = new DebugDialog.DebugListViewItemAdapter(context);
        this.listView.setAdapter(this.adapter);
        this.setCustomView(view);
        // Only dismisses, so closing the dialog keeps the subscriptions and messages until destroy
        // is called.
        this.setOnlyButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugDialog.this.dismiss();
            }
        });
        // Gives the content a fixed size of 250 by 350 dp, however many messages are listed.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = ScreenUtils.dip2px(250);
        params.height = ScreenUtils.dip2px(350);
        view.setLayoutParams(params);
        this.debugSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke; an empty box restores the full list.
                adapter.search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.initListener();
    }

    /**
     * Removes the adapter's and the dialog's RxToolKit subscriptions and empties the message
     * lists.
     */
    public void destroy() {
        if (adapter != null) {
            this.adapter.destroy();
        }
        RxToolKit.UnRegister(this);
    }

    private void initListener() {
        RxToolKit.Build(this, DebugEvent.DeveloperShowDebugEvent.class).action(developerShowDebugEvent -> {
            this.showDialog(0);
        }).register();
    }

    /**
     * Holds every message in allMessage and the current matches in searchMessage. curMessages
     * points at one of the two, and getCount, getItem and getView read only that list.
     */
    public static class DebugListViewItemAdapter extends BaseAdapter {

        private List<String> curMessages = null;
        private final List<String> searchMessage = new ArrayList<>();
        private final List<String> allMessage = new ArrayList<>();
        private final Context context;

        public DebugListViewItemAdapter(Context context) {
            this.setCurMessageList(this.allMessage);
            this.context = context;
            this.initListener();
        }

        private static class ViewHolder {
            public TextView textView;

        }

        /**
         * Rebuilds the matches from scratch with a case-sensitive substring test. Example: with
         * entries "x start" and "y end", searching "start" keeps only the first, and an empty
         * search shows both again.
         */
        public void search(String str) {
            this.searchMessage.clear();
            if (TextUtils.isEmpty(str)) {
                this.setCurMessageList(this.allMessage);
            } else {
                for (String item : this.allMessage) {
                    if (item.contains(str)) {
                        this.searchMessage.add(item);
                    }
                }
                this.setCurMessageList(this.searchMessage);
            }
        }

        public void setCurMessageList(List<String> messages) {
            this.curMessages = messages;
            this.notifyDataSetChanged();
        }

        /**
         * Clears whichever list is current: the whole history when unfiltered, or only the matches
         * while a search is active.
         */
        private void clearCurMessageList() {
            this.curMessages.clear();
            this.notifyDataSetChanged();
        }

        /**
         * Each entry is the current time, a newline, then the text. It goes only into allMessage,
         * so while a filter is showing, new messages stay hidden until the search text changes.
         */
        private void addMessage(String message) {
            message = Utils.getCurTime() + "\n" + message;
            this.allMessage.add(message);
            this.notifyDataSetChanged();
        }

        private void initListener() {
            RxToolKit.Build(this, ServerMessageEvent.class).action(roomMessageEvent -> {
                if (roomMessageEvent != null) {
                    // A message of type "start" clears the current list before that message itself
                    // is added.
                    if (TextUtils.equals(roomMessageEvent.type, "start")) {
                        this.clearCurMessageList();
                    }
                    this.addMessage(roomMessageEvent.toString());
                }
            }).register();

            RxToolKit.Build(this, ServerResponseEvent.class).action(roomResponseEvent -> {
                if (roomResponseEvent != null)
                    this.addMessage(roomResponseEvent.toString());
            }).register();

            RxToolKit.Build(this, GameEvent.SendMessageEvent.class).action(sendMessageEvent -> {
                if (sendMessageEvent != null) {
                    this.addMessage(sendMessageEvent.getMessage());
                }
            }).register();

        }

        public void destroy() {
            RxToolKit.UnRegister(this);
            this.searchMessage.clear();
            this.allMessage.clear();
        }

        @Override
        public int getCount() {
            return this.curMessages.size();
        }

        @Override
        public String getItem(int position) {
            return this.curMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows through the ViewHolder kept in the view tag, and inflates a new
            // row only when none is passed in.
            DebugListViewItemAdapter.ViewHolder vh = null;
            if (convertView == null) {
                convertView = View.inflate(this.context, R.layout.layout_debugdialog_item, null);
                vh = new DebugListViewItemAdapter.ViewHolder();
                vh.textView = convertView.findViewById(R.id.debug_item);
                convertView.setTag(vh);
            } else {
                vh = (DebugListViewItemAdapter.ViewHolder) convertView.getTag();
            }
            vh.textView.setText(this.getItem(position));

            return convertView;
        }

    }
}
