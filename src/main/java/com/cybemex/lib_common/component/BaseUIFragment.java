/*
 * Fragment base that wraps the layout from layoutId in the same shared frame as the activity
 * version, returns the frame root as its view, and then runs initView. Its title and right-action
 * helpers write to that frame, so they work only after onCreateView.
 */
package com.cybemex.lib_common.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybemex.lib_common.databinding.LayoutComponentBaseBinding;

public abstract class BaseUIFragment extends BaseFragment {


    private LayoutComponentBaseBinding binding;
    protected View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a container, the inflater gives the view params from it; with a null container the
        // params are null and the next branch creates them. Either way, the layout ends up
        // MATCH_PARENT in both directions.
        View view = inflater.inflate(layoutId(), container, false);
        binding = LayoutComponentBaseBinding.inflate(inflater);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        binding.clContent.addView(view, params);
        mRootView = binding.getRoot();
        init();
        return mRootView;
    }

    private void init() {
        binding.ivBack.setOnClickListener(v -> {
            // finish closes the whole host activity, not just this fragment, unless back(listener)
            // replaces the handler.
            finish();
        });
        // 初始化页面
        initView();
    }

    protected abstract int layoutId();

    /**
     * 初始化视图
     */
    protected abstract void initView();


    /**
     * 设置标题
     */
    protected void title(String title) {
        binding.tvTitle.setText(title);
    }

    /**
     * 返回按钮
     */
    protected void back(View.OnClickListener listener) {
        if (listener != null) {
            binding.ivBack.setOnClickListener(listener);
        }
    }

    /**
     * 设置右上角文本
     */
    protected void rightTxt(String title) {
        binding.tvAction.setText(title);
    }

    /**
     * 点击右上角文本
     */
    protected void rightAction(View.OnClickListener listener) {
        if (listener != null) {
            binding.tvAction.setOnClickListener(listener);
        }
    }

    /**
     * 显示右上角文本
     */
    protected void showRight(boolean show) {
        if (show) {
            binding.tvAction.setVisibility(View.VISIBLE);
        } else {
            binding.tvAction.setVisibility(View.GONE);
        }
    }

}
