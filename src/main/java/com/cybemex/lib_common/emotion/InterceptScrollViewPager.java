/*
 * Emotion pager that stops drags from crossing the boundary between emotion types.
 * setInterceptPages turns per-type page counts into two lists of global page indexes. During a
 * move, onInterceptTouchEvent compares the pointer with the x recorded at the last down or up
 * event. The pager takes the gesture only when the current page is in the list for that direction.
 */
package com.cybemex.lib_common.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * desc   : 用于表情包的viewPager (每一种类型间存在分界点,需要拦截左右滑动冲突)
 */
public class InterceptScrollViewPager extends ViewPager {

    private float mFirstX=0;
    private ArrayList<Integer> mCurTypePages=new ArrayList<>();
    ArrayList<Integer> mLeft=new ArrayList<>();
    ArrayList<Integer> mRight=new ArrayList<>();

    public InterceptScrollViewPager(Context context) {
        super(context);
    }

    public InterceptScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 在需要的页面拦截ViewPager拦截左右触摸事件
     */

    @Override
     public boolean onInterceptTouchEvent (MotionEvent ev){
        // With no page counts set, it behaves as a plain ViewPager.
        if (mCurTypePages.size()==0){
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                mFirstX=ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Move events bypass super, so returning false here keeps the pager from starting
                // a page drag at a type boundary.
                return onIntercept(ev.getX(),getCurrentItem());
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean onIntercept(float x,int currentItem){
        if (x>mFirstX){//左滑
            return mLeft.contains(currentItem);
        }else if (x<mFirstX){//右滑
            return mRight.contains(currentItem);
        }
        return false;
    }

    /**
     * 设置需要拦截滑动的页面
     * @param pages  每种类型下的页数
     */
    public void setInterceptPages(ArrayList<Integer> pages) {
        // Example: counts [3, 2] give pages 0-2 and 3-4, so mLeft becomes {1, 2, 4} and mRight {0,
        // 1, 3}. Page 3 then cannot be dragged back to page 2, and page 2 cannot be dragged
        // forward to page 3.
        mCurTypePages=pages;
        int num=0;
        for (int i = 0; i < mCurTypePages.size(); i++) {//计算num
            // num is the global index of the first page of type i, which is the sum of all counts
            // before it.
            if (i>0){
                num += mCurTypePages.get(i-1);
            }
            for (int j = 0; j < mCurTypePages.get(i); j++) {
                if (j!=0){//除了第一个页面其余都需要左划拦截
                    mLeft.add(j+num);
                }
                if (j!=mCurTypePages.get(i)-1){//除了最后一个页面其余都需要右划拦截
                    mRight.add(j+num);
                }
            }
        }
    }

}
