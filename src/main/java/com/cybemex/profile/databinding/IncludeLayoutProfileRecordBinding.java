/*
 * Binds the sixteen views of the include_layout_profile_record layout to public final fields under
 * a ConstraintLayout root. inflate builds the tree unattached, adds it to the parent only when
 * asked and passes the layout root to bind. bind resolves each id in order of resource name and
 * either builds the binding with every field set or throws a NullPointerException naming the first
 * missing id. Platform widgets such as ProgressBar, ImageView and TextView are bound the same way
 * as the custom views.
 */
package com.cybemex.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.profile.R;

import com.garteria.view.WrapContentGridView;

/**
 * Instances come only from bind, so each field refers to a view under the same root.
 */
public final class IncludeLayoutProfileRecordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind leaves escapeProgressbar and winProgressbar as the layout defines them; it sets no
     * progress or max.
     */
    @NonNull
    public final ProgressBar escapeProgressbar;

    @NonNull
    public final ConstraintLayout miniGameRecordContainer;

    @NonNull
    public final WrapContentGridView miniGameRecordGridview;

    /**
     * Plain ImageView and TextView fields sit beside LImageView and LTextView ones; each declared
     * type must fit the view under its id, or the assignment throws ClassCastException.
     */
    @NonNull
    public final ImageView miniGameRecordIv;

    @NonNull
    public final TextView miniGameRecordPlaceholder;

    /**
     * record_arrow and record_rate are the same R ids that IncludeLayoutProfileDynamicBinding
     * uses, but each binding resolves them only under its own root.
     */
    @NonNull
    public final LImageView recordArrow;

    @NonNull
    public final ConstraintLayout recordContainer;

    @NonNull
    public final LTextView recordEscapeRate;

    @NonNull
    public final LTextView recordFail;

    @NonNull
    public final LImageView recordIcon;

    @NonNull
    public final LTextView recordRate;

    @NonNull
    public final LinearLayoutCompat recordTextLayout;

    @NonNull
    public final LTextView recordTotal;

    @NonNull
    public final LTextView recordWin;

    @NonNull
    public final LTextView recordWinRate;

    @NonNull
    public final ProgressBar winProgressbar;

    /**
     * Only stores references; bind has already checked each argument is non-null.
     */
    private IncludeLayoutProfileRecordBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar escapeProgressbar,
            @NonNull ConstraintLayout miniGameRecordContainer,
            @NonNull WrapContentGridView miniGameRecordGridview,
            @NonNull ImageView miniGameRecordIv, @NonNull TextView miniGameRecordPlaceholder,
            @NonNull LImageView recordArrow, @NonNull ConstraintLayout recordContainer,
            @NonNull LTextView recordEscapeRate, @NonNull LTextView recordFail,
            @NonNull LImageView recordIcon, @NonNull LTextView recordRate,
            @NonNull LinearLayoutCompat recordTextLayout, @NonNull LTextView recordTotal,
            @NonNull LTextView recordWin, @NonNull LTextView recordWinRate,
            @NonNull ProgressBar winProgressbar) {
        this.rootView = rootView;
        this.escapeProgressbar = escapeProgressbar;
        this.miniGameRecordContainer = miniGameRecordContainer;
        this.miniGameRecordGridview = miniGameRecordGridview;
        this.miniGameRecordIv = miniGameRecordIv;
        this.miniGameRecordPlaceholder = miniGameRecordPlaceholder;
        this.recordArrow = recordArrow;
        this.recordContainer = recordContainer;
        this.recordEscapeRate = recordEscapeRate;
        this.recordFail = recordFail;
        this.recordIcon = recordIcon;
        this.recordRate = recordRate;
        this.recordTextLayout = recordTextLayout;
        this.recordTotal = recordTotal;
        this.recordWin = recordWin;
        this.recordWinRate = recordWinRate;
        this.winProgressbar = winProgressbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeLayoutProfileRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeLayoutProfileRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so bind receives the layout root rather than the parent; attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.include_layout_profile_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeLayoutProfileRecordBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id so the error can name it.
        int id;
        // The sixteen checks run in order; with mini_game_record_gridview absent, the third lookup
        // fails, id stays R.id.mini_game_record_gridview and the thirteen after it are skipped.
        missingId: {
            id = R.id.escape_progressbar;
            ProgressBar escapeProgressbar = rootView.findViewById(id);
            if (escapeProgressbar == null) {
                break missingId;
            }

            id = R.id.mini_game_record_container;
            ConstraintLayout miniGameRecordContainer = rootView.findViewById(id);
            if (miniGameRecordContainer == null) {
                break missingId;
            }

            id = R.id.mini_game_record_gridview;
            WrapContentGridView miniGameRecordGridview = rootView.findViewById(id);
            if (miniGameRecordGridview == null) {
                break missingId;
            }

            id = R.id.mini_game_record_iv;
            ImageView miniGameRecordIv = rootView.findViewById(id);
            if (miniGameRecordIv == null) {
                break missingId;
            }

            id = R.id.mini_game_record_placeholder;
            TextView miniGameRecordPlaceholder = rootView.findViewById(id);
            if (miniGameRecordPlaceholder == null) {
                break missingId;
            }

            id = R.id.record_arrow;
            LImageView recordArrow = rootView.findViewById(id);
            if (recordArrow == null) {
                break missingId;
            }

            id = R.id.record_container;
            ConstraintLayout recordContainer = rootView.findViewById(id);
            if (recordContainer == null) {
                break missingId;
            }

            id = R.id.record_escape_rate;
            LTextView recordEscapeRate = rootView.findViewById(id);
            if (recordEscapeRate == null) {
                break missingId;
            }

            id = R.id.record_fail;
            LTextView recordFail = rootView.findViewById(id);
            if (recordFail == null) {
                break missingId;
            }

            id = R.id.record_icon;
            LImageView recordIcon = rootView.findViewById(id);
            if (recordIcon == null) {
                break missingId;
            }

            id = R.id.record_rate;
            LTextView recordRate = rootView.findViewById(id);
            if (recordRate == null) {
                break missingId;
            }

            id = R.id.record_text_layout;
            LinearLayoutCompat recordTextLayout = rootView.findViewById(id);
            if (recordTextLayout == null) {
                break missingId;
            }

            id = R.id.record_total;
            LTextView recordTotal = rootView.findViewById(id);
            if (recordTotal == null) {
                break missingId;
            }

            id = R.id.record_win;
            LTextView recordWin = rootView.findViewById(id);
            if (recordWin == null) {
                break missingId;
            }

            id = R.id.record_win_rate;
            LTextView recordWinRate = rootView.findViewById(id);
            if (recordWinRate == null) {
                break missingId;
            }

            id = R.id.win_progressbar;
            ProgressBar winProgressbar = rootView.findViewById(id);
            if (winProgressbar == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeed; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new IncludeLayoutProfileRecordBinding((ConstraintLayout) rootView, escapeProgressbar, miniGameRecordContainer, miniGameRecordGridview, miniGameRecordIv, miniGameRecordPlaceholder, recordArrow, recordContainer, recordEscapeRate, recordFail, recordIcon, recordRate, recordTextLayout, recordTotal, recordWin, recordWinRate, winProgressbar);
        }
        // getResourceName gives the failing id's package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
