/*
 * Shows topic types as a single-choice group of radio buttons spread over RecyclerView rows. The
 * chosen topic is tracked only as an index, selectedPosition. The radios map links each bound
 * position to the button currently showing it, so checking one row can uncheck the buttons of
 * other visible rows. onSelectEvent runs each time a button turns checked, and getSelectedTopic
 * reads the topic at the stored index.
 */
package cybemex.project.voice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cybemex.lib_common.old.model.voice.Params;
import com.mirezo.action.Destroyable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceTopicTypeAdapter extends RecyclerView.Adapter<VoiceTopicTypeAdapter.MyViewHolder> implements Destroyable {

    private final List<Params.VoiceTopic> topicList = new ArrayList<>();

    /**
     * Defaults to 0 when the list constructor is used.
     */
    private int selectedPosition;

    private final HashMap<Integer, RadioButton> radios = new HashMap<>();

    private Runnable onSelectEvent;

    /**
     * Starts with an empty list, so rows appear only after updateTopicList.
     */
    public VoiceTopicTypeAdapter(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public VoiceTopicTypeAdapter(List<Params.VoiceTopic> data) {
        topicList.addAll(data);
    }

    /**
     * A null list is ignored and keeps the current topics.
     */
    public void updateTopicList(List<Params.VoiceTopic> data) {
        if (data == null) {
            return;
        }
        topicList.clear();
        topicList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_voice_topic_type, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Params.VoiceTopic t = topicList.get(position);
        if (t != null) {
            holder.radioButtonType.setText(t.getDescription());
        }
        // The button is stored under the position it is now bound to, and dropped from any
        // position it was bound to before.
        radios.values().remove(holder.radioButtonType);
        radios.put(position, holder.radioButtonType);
        // Binding sets this button's state. Unchecking the others happens in the checked-change
        // listener.
        holder.radioButtonType.setChecked(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return topicList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        RadioButton radioButtonType;

        public MyViewHolder(View itemView) {
            super(itemView);
            radioButtonType = (RadioButton) itemView.findViewById(R.id.rb_voice_type);
            // CompoundButton calls this listener whenever setChecked actually changes the state,
            // so bind-time checks can land here as well. Nested calls from updateSelectedRadio end
            // because setChecked does nothing when the state already matches.
            radioButtonType.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    // Takes the holder's layout position at the moment of the change.
                    selectedPosition = getPosition();
                    if (onSelectEvent != null) {
                        onSelectEvent.run();
                    }
                }
                updateSelectedRadio();
            });
        }
    }

    @Override
    public void destroy() {
        topicList.clear();
        radios.clear();
    }

    public Params.VoiceTopic getSelectedTopic() {
        // An empty list gives null. Otherwise the stored index is used as is.
        return topicList.size() > 0 ? topicList.get(selectedPosition) : null;
    }

    private void updateSelectedRadio() {
        // Walks every stored position. Entries with no stored button are skipped.
        for (Map.Entry<Integer, RadioButton> entry : radios.entrySet()) {
            RadioButton radioButton = entry.getValue();
            if (radioButton != null) {
                radioButton.setChecked(entry.getKey() == selectedPosition);
            }
        }
    }

    /**
     * Only stores the index. Buttons show it on their next bind or on the next checked change.
     */
    public void setSelectedPosition(int index) {
        this.selectedPosition = index;
    }

    public void setOnSelectEvent(Runnable onSelectEvent) {
        this.onSelectEvent = onSelectEvent;
    }
}
