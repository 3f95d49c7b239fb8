/*
 * Shows every country from NationManager as one flat list, with an index bar built from the
 * non-empty groups and a search field that filters the list. The launch variants differ only in
 * their extras: the current country, a caller tag in from, and whether dialing codes are shown and
 * a result is expected. Picking a row, or the current country at the top, runs select, which posts
 * an event, sends the pick over the bridge when from is set, sets the result and finishes.
 */
package com.cybemex.lib_common.country_code;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.databinding.ActivityCountryCodeBinding;
import com.cybemex.lib_common.databinding.LayoutItemCountryCodeBinding;
import com.cybemex.lib_common.old.common.activity.SafeActivity;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Country list with a search field and an index bar. A pick is posted as CountryCodeEvent, sent
 * back to the Flutter/RN page when one opened the list, and returned with result code 8194 under
 * "COUNTRY_CODE" when the list was started for a result.
 */
public class CountryCodeActivity extends SafeActivity {

    public static final String COUNTRY_CODE = "COUNTRY_CODE";
    public static final int RESULT_CODE = 8194;
    private static final String CURRENT = "current";
    private static final String FROM = "from";
    private static final String SHOW_CODE = "show_code";

    private ActivityCountryCodeBinding binding;
    /**
     * allRows is the flat list of every country in group order; titles and titlePositions are
     * parallel, so entry i holds the title of group i and the index of that group's first row in
     * allRows.
     */
    private final List<CountryCode.CodeInfo> allRows = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<Integer> titlePositions = new ArrayList<>();
    private final CountryAdapter adapter = new CountryAdapter();
    private boolean showCode;
    private String from;

    /**
     * Opened by a Flutter/RN page: current is the selected country's code.
     */
    public static void Launch(Context context, String current, String from) {
        Intent intent = new Intent(context, CountryCodeActivity.class);
        // The code string is resolved through NationManager; if that lookup gives null, onCreate
        // hides the current-country row.
        intent.putExtra(COUNTRY_CODE, NationManager.getInstance().getCodeInfo(current));
        intent.putExtra(FROM, from);
        context.startActivity(intent);
    }

    public static void Launch(Context context, CountryCode.CodeInfo current) {
        Intent intent = new Intent(context, CountryCodeActivity.class);
        intent.putExtra(COUNTRY_CODE, current);
        context.startActivity(intent);
    }

    /**
     * Identical to Launch(context, current); it sets neither from nor SHOW_CODE.
     */
    public static void LaunchAll(Context context, CountryCode.CodeInfo current) {
        Launch(context, current);
    }

    /**
     * Lists the dialing codes too and returns the pick to the caller's onActivityResult.
     */
    public static void LaunchAllCode(Activity activity, int requestCode, CountryCode.CodeInfo current) {
        Intent intent = new Intent(activity, CountryCodeActivity.class);
        intent.putExtra(COUNTRY_CODE, current);
        intent.putExtra(SHOW_CODE, true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCountryCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        showCode = getIntent().getBooleanExtra(SHOW_CODE, false);
        from = getIntent().getStringExtra(FROM);

        // Without a current country, the top row is hidden instead of showing empty text.
        CountryCode.CodeInfo current = (CountryCode.CodeInfo) getIntent().getSerializableExtra(COUNTRY_CODE);
        if (current != null) {
            binding.tvCurrentCountry.setText(rowText(current));
            binding.currentCountryLayout.setOnClickListener(v -> select(current));
        } else {
            binding.currentCountryLayout.setVisibility(View.GONE);
        }

        List<CountryCode> groups = NationManager.getInstance().getCountryCodes();
        if (groups != null) {
            for (CountryCode group : groups) {
                // Empty or missing groups get no title, so the index bar never points at a group
                // with no rows.
                if (group.getData() == null || group.getData().isEmpty()) {
                    continue;
                }
                titles.add(group.getTitle());
                // The group's first row index is recorded before its rows are appended; for
                // example, groups of 3 and 5 rows give positions 0 and 3.
                titlePositions.add(allRows.size());
                allRows.addAll(group.getData());
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        // The adapter keeps this very list, not a copy, so allRows must not change while it is
        // shown.
        adapter.setRows(allRows);

        binding.fastLocationView.refresh(titles);
        binding.fastLocationView.setOnItemClick((position, title) -> {
            // The search is cleared first so that the full list is back, since the stored
            // positions index into allRows and would be wrong in a filtered list.
            binding.etCountryCode.setText("");
            layoutManager.scrollToPositionWithOffset(titlePositions.get(position), 0);
        });
        binding.etCountryCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on each edit; the text is trimmed, so leading or trailing spaces do not
                // affect matching.
                search(s.toString().trim());
            }
        });
        binding.ivBack.setOnClickListener(v -> finish());
    }

    /**
     * Matches name, Chinese name, ISO code or dialing code, ignoring case.
     */
    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            adapter.setRows(allRows);
            return;
        }
        // Locale.ROOT keeps lower-casing independent of the device language, and both sides are
        // lowered, so "my" matches the code "MY".
        String key = keyword.toLowerCase(Locale.ROOT);
        List<CountryCode.CodeInfo> rows = new ArrayList<>();
        for (CountryCode.CodeInfo info : allRows) {
            // obtainCode includes the plus sign, so typing either "+60" or "60" matches a dialing
            // code of 60.
            if (contains(info.getName(), key) || contains(info.getZh_name(), key)
                    || contains(info.getCode(), key) || contains(info.obtainCode(), key)) {
                rows.add(info);
            }
        }
        adapter.setRows(rows);
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
    }

    private String rowText(CountryCode.CodeInfo info) {
        // For example, Malaysia with phone code 60 reads "Malaysia +60" when codes are shown and
        // "Malaysia" otherwise.
        return showCode ? info.getName() + " " + info.obtainCode() : info.getName();
    }

    private void select(CountryCode.CodeInfo info) {
        // The event is posted in every case, before the bridge and result steps; listeners receive
        // from, which may be null.
        EventBus.getDefault().post(new CountryCodeEvent(info, from));
        // The bridge update is sent only for pages that passed a from tag.
        if (from != null) {
            UnifiedBridgeModel.RNCountryCode event = new UnifiedBridgeModel.RNCountryCode();
            event.from = from;
            event.country = info;
            UnifiedBridgeHelper.sendUpdateCountryCode(event);
        }
        Intent data = new Intent();
        data.putExtra(COUNTRY_CODE, info);
        // The result is set even when the screen was not started for a result; callers must check
        // resultCode against RESULT_CODE, not RESULT_OK.
        setResult(RESULT_CODE, data);
        finish();
    }

    private class CountryAdapter extends RecyclerView.Adapter<CountryVH> {

        private List<CountryCode.CodeInfo> rows = new ArrayList<>();

        void setRows(List<CountryCode.CodeInfo> rows) {
            // Rows are swapped by reference and fully redrawn; search passes a fresh list each
            // time, and an empty search passes allRows back.
            this.rows = rows;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CountryVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CountryVH(LayoutItemCountryCodeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CountryVH holder, int position) {
            CountryCode.CodeInfo info = rows.get(position);
            holder.binding.tvCode.setText(rowText(info));
            // The divider is hidden only under the last row of the current list, so it moves as
            // the search results change.
            holder.binding.line.setVisibility(position == rows.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            // The click listener is rebound on each bind, so a recycled row always selects the
            // country it now shows.
            holder.itemView.setOnClickListener(v -> select(info));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    private static class CountryVH extends RecyclerView.ViewHolder {
        final LayoutItemCountryCodeBinding binding;

        CountryVH(LayoutItemCountryCodeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
