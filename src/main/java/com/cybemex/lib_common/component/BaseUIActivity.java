/*
 * Activity base that frames each screen in a shared layout with a title, a back icon, an optional
 * right-hand text action, and top, bottom and page backgrounds. Both setContentView overloads put
 * the given view into that frame's content container and then call initView. Every helper that
 * reads binding therefore needs setContentView to have run first, or it throws a
 * NullPointerException. By default the back icon calls onBack, which pops the fragment back stack
 * before it closes the activity.
 */
package com.cybemex.lib_common.component;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentManager;

import com.cybemex.lib_common.databinding.LayoutComponentBaseBinding;

public abstract class BaseUIActivity extends BaseActivity {

    private LayoutComponentBaseBinding binding;


    @Override
    public void setContentView(View view) {
        // A new frame is inflated on each call, so calling setContentView again replaces the whole
        // frame and runs initView again.
        binding = LayoutComponentBaseBinding.inflate(getLayoutInflater());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views inflated with no parent carry no layout params, so the setContentView(int) path
        // always takes this branch. Either way, the view fills the content container.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        binding.clContent.addView(view, params);
        super.setContentView(binding.getRoot());
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(View.inflate(this, layoutResID, null));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void init() {
        // This is the default handler, and back(listener) can replace it later.
        binding.ivBack.setOnClickListener(v -> {
            onBack();
        });
        // 初始化页面
        initView();
    }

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
     * 设置标题
     */
    protected void title(int resId) {
        binding.tvTitle.setText(resId);
    }

    /**
     * 设置标题颜色
     */
    protected void titleColor(int resId) {
        // resId must be a color resource, which getResources().getColor resolves to the color
        // value.
        binding.tvTitle.setTextColor(getResources().getColor(resId));
    }

    /**
     * 返回按钮
     */
    protected void back(View.OnClickListener listener) {
        // A null listener is ignored and the current handler stays; rightAction works the same
        // way.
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

    /**
     * 设置顶部背景图片
     */
    protected void setTopBg(int resId) {
        binding.viewTop.setBackgroundResource(resId);
    }

    /**
     * 设置底部背景图片
     */
    protected void setBottomBg(int resId) {
        binding.viewBottom.setBackgroundResource(resId);
    }

    /**
     * 设置页面背景
     */
    protected void setBg(int color) {
        // color is read as a color resource id and resolved before it is applied to the frame
        // root.
        binding.root.setBackgroundColor(getResources().getColor(color));
    }

    /**
     * 设置左部icon图标
     */
    protected void leftIcon(int res) {
        binding.ivBack.setImageResource(res);
    }

    protected void onBack() {
        FragmentManager manager = getSupportFragmentManager();
        // popBackStack is asynchronous and only reverses back-stack transactions. The activity
        // closes only when the back stack is empty.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    protected void showKeyboard(View view) {
        try {
            // Focus is requested first so the keyboard targets this view.
            view.requestFocus();
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(view, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void hideKeyboard(View view) {
        // Flags of 0 hide the keyboard without conditions. A failure is printed, not rethrown.
        try {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
