/*
 * A dialog that shows the final PK standings in a vertical list, with places numbered. The confirm
 * button closes it.
 */
package cybemex.project.voice.pk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.model.voice.model.VoicePopularBean;

import java.util.List;

/**
 * The final standings of a PK that just ended.
 */
public class VoicePkResultDialog extends SafeDialog {

    public VoicePkResultDialog(Context context, List<VoicePopularBean> results) {
        super(context, R.style.DarkDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_voice_pk_result, null);
        setContentView(view);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(R.string.str_voice_pk_result);
        RecyclerView list = view.findViewById(R.id.rv_pk_result);
        list.setLayoutManager(new LinearLayoutManager(context));
        // Passing true makes PKRankAdapter show the place numbers. The results must already be in
        // standing order.
        list.setAdapter(new PKRankAdapter(results, true));
        view.findViewById(R.id.btn_sure).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void release() {
    }
}
