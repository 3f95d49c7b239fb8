/*
 * Zooms and pans a single child by rewriting its margins. On the first layout the group records
 * its own size as the minimum child size, and that size times mMaxScale as the maximum. While
 * switched on, touches feed a pinch detector and a gesture detector. A pinch resizes the tracked
 * child size and centres the child with equal negative margins. A drag shifts those margins
 * through handleMove. Changes under a pixel threshold are dropped, and accepted margins are
 * applied on the UI thread through a posted Runnable.
 */
package com.garteria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class DragScaleViewGroup extends RelativeLayout{

    public static final String TAG = "DragScaleViewGroup";
    public View childView = null;
    private ScaleGestureDetector mScaleGestureDetector = null;
    private GestureDetector mGestureDetector=null;
    private float mMidPntX;
    private float mMidPntY;
    private int mWidth=0;
    private int mHeight=0;
    private int mMaxWidth=0;
    private int mMaxHeight=0;
    private int mMinWidth=0;
    private int mMinHeight=0;
    private int mCurWidth=0;
    private int mCurHeight=0;
    private int mLastWidth=0;
    private int mLastHeight=0;
    /**
     * Set once by the first onLayout, so later layouts never recompute the size bounds.
     */
    private boolean mInitHeight = false;
    /**
     * Only read when bounds are computed, so changing it after the first layout or after
     * setLayoutByForce has no effect until bounds are set again.
     */
    private int mMaxScale=3;
    
    private int mMarginLeft=0;
    private int mMarginRight=0;
    private int mMarginTop=0;
    private int mMarginBottom=0;
    
    private float mDistanceX=0;
    private float mDistanceY=0;
    
    private int mLastMarginLeft=0;
    private int mLastMarginRight=0;
    private int mLastMarginBottom=0;
    private int mLastMarginTop=0;
    
	
	/**
	 * Pixel thresholds: width and height must both change by more than 20 to apply a zoom, and at
	 * least one margin must change by more than 5 to apply a drag.
	 */
	private final int mScaleMinDis = 20;
	private final int mMoveMinDis = 5;
	private final Object layoutLock=new Object();
	/**
	 * Off by default, so onTouchEvent consumes nothing until switchAllOn is called.
	 */
	private boolean mSwitch=false;
	    
    public int getMaxScale() {
        return mMaxScale;
    }

    public void setMaxScale(int mMaxScale) {
        this.mMaxScale = mMaxScale;
    }

    public DragScaleViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaleGestureDetector=new ScaleGestureDetector(context, new ScaleListener());
        mGestureDetector=new GestureDetector(getContext(),new GestureListener(),null,true);
        
    }
    
    public DragScaleViewGroup(Context context){
        this(context, null);
    }
    
    public DragScaleViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * Replaces the size bounds. It leaves mInitHeight and childView untouched, so if it runs
     * before the first onLayout, that layout overwrites these values.
     */
    public void setLayoutByForce(int w,int h){
    	mWidth = w;
    	mHeight = h;
    	mMaxHeight=h*mMaxScale;
        mMaxWidth=w*mMaxScale;
        mMinHeight=h;
        mMinWidth=w;
        mCurHeight=h;
        mCurWidth=w;
    }
    
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// More than one child is rejected with an exception here and in onMeasure.
		if(this.getChildCount()>1){
			throw new NullPointerException("not support child count > 1 for now");
		}
		// Example: a 400x300 group with mMaxScale 3 gives a minimum of 400x300 and a maximum of
		// 1200x900.
		if(!mInitHeight){
			mWidth = Math.abs(r-l);
			mHeight = Math.abs(b-t);
			mMaxHeight=mHeight*mMaxScale;
			mMaxWidth=mWidth*mMaxScale;
			mMinHeight=mHeight;
			mMinWidth=mWidth;
			mCurHeight=mHeight;
			mCurWidth=mWidth;
			// setMargin dereferences this, so it must be set before any gesture applies margins.
			childView = this.getChildAt(0);
			mInitHeight = true;
		}
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(this.getChildCount()>1){
			throw new NullPointerException("not support child count > 1 for now");
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
    public boolean onTouchEvent(MotionEvent ev) {
		// Midpoint of the first two pointers, passed on to computeScaleMargin during a pinch.
		if(ev.getPointerCount()>1){
			mMidPntX = (ev.getX(0)+ev.getX(1))/2f;
			mMidPntY = (ev.getY(0)+ev.getY(1))/2f;
		}
		if(mSwitch){
			// The non-short-circuit | makes both detectors see every event, even when the first
			// one reports it handled.
			boolean result = mScaleGestureDetector.onTouchEvent(ev)|mGestureDetector.onTouchEvent(ev);
	        return result;
		}else{
			return false;
		}
        
    }
    
    /**
     * Applies the scale factor to the current size, and accepts it only if both new dimensions
     * stay in bounds, which keeps the aspect ratio. Example: 400x300 at 1.5 becomes 600x450. At
     * 0.5 it would be 200x150, which is below the minimum, so the size stays at 400x300.
     */
    private void handleScale(float scale){
        int mTmpCurWidth = (int)(mCurWidth*scale);
        int mTmpCurHeight = (int)(mCurHeight*scale);
        if(mTmpCurWidth>=mMinWidth&&mTmpCurWidth<=mMaxWidth&&mTmpCurHeight>=mMinHeight&&mTmpCurHeight<=mMaxHeight){
            mCurWidth = mTmpCurWidth;
            mCurHeight=mTmpCurHeight;
        }
        // Clamps keep the size within bounds even when the tracked size started outside them.
        if(mCurHeight<=mMinHeight) mCurHeight=mMinHeight;
        if(mCurHeight>=mMaxHeight) mCurHeight=mMaxHeight;
        if(mCurWidth>=mMaxWidth) mCurWidth=mMaxWidth;
        if(mCurWidth<=mMinWidth) mCurWidth=mMinWidth;
    }
    
    /**
     * Centres the enlarged child by splitting the growth equally between opposite sides. Example:
     * width 400 grown to 600 gives left and right margins of -100. This overwrites any pan offset
     * from handleMove.
     */
    private void computeScaleMargin(float scale,float midX,float midY){
        mMarginLeft = -(mCurWidth - mWidth )/2;
        mMarginTop = -(mCurHeight - mHeight)/2;
        mMarginRight =  -(mCurWidth - mWidth )/2;
        mMarginBottom = -(mCurHeight - mHeight)/2;
    }
    
    private boolean changeTooLittle(int last,int cur,int minChangeDis){
    	if(Math.abs(last-cur)<=minChangeDis){
    		return true;
    	}else{
    		return false;
    	}
    }
    
    /**
     * Both dimensions must move more than 20 pixels from the last applied size. The last size is
     * updated only when a change is accepted, so small steps add up until they cross the
     * threshold.
     */
    private boolean needScaleChange(){
    	if(changeTooLittle(mLastHeight,mCurHeight,mScaleMinDis)||changeTooLittle(mLastWidth,mCurWidth,mScaleMinDis)){
    		return false;
    	}
    	mLastHeight=mCurHeight;
    	mLastWidth=mCurWidth;
    	return true;
    }
        
    /**
     * At least one margin must move by more than 5 pixels, or nothing is applied and the
     * recorded margins are kept.
     */
    private boolean needMoveChange(){
    	if(changeTooLittle(mLastMarginTop,mMarginTop,mMoveMinDis)&&changeTooLittle(mLastMarginRight,mMarginRight,mMoveMinDis)
    	&&changeTooLittle(mLastMarginBottom,mMarginBottom,mMoveMinDis)&&changeTooLittle(mLastMarginLeft,mMarginLeft,mMoveMinDis)){
    		return false;
    	}
    	
    	// Recorded only on acceptance, so sub-threshold drags accumulate against the last applied
    	// margins.
    	mLastMarginTop=mMarginTop;
    	mLastMarginBottom=mMarginBottom;
    	mLastMarginRight = mMarginRight;
    	mLastMarginLeft = mMarginLeft;
    	return true;
    }
    
    /**
     * The final parameters are captured by the Runnable, so later field updates do not change a
     * pending margin set. The post runs the layout change on the UI thread.
     */
    private synchronized void setMargin(final int left,final int top,final int right,final int bottom){
    	post(new Runnable(){
			@Override
			public void run() {
				synchronized(layoutLock){
					LayoutParams tmp = (LayoutParams) childView.getLayoutParams();
					MarginLayoutParams mp = (MarginLayoutParams)tmp;
					mp.setMargins(left, top, right, bottom);
					childView.setLayoutParams(tmp);
				}
			}
    		
    	});
    	
    }
    
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = detector.getScaleFactor();
            handleScale(scale);
            computeScaleMargin(detector.getScaleFactor(), mMidPntX, mMidPntY);
            // Reports the event as handled only when new margins are actually posted.
            if(needScaleChange()){
            	setMargin(mMarginLeft,mMarginTop,mMarginRight,mMarginBottom);
                return true;
            }else{
            	return false;
            }
        }
        
    }
    
    private class GestureListener extends GestureDetector.SimpleOnGestureListener{

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }
        
        /**
         * distanceX and distanceY are the previous minus the current position since the last
         * onScroll, so they are positive when the finger moves left or up.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                float distanceY) {
            mDistanceX=distanceX;
            mDistanceY=distanceY;
            handleMove();
            if(needMoveChange()){
            	setMargin(mMarginLeft,mMarginTop,mMarginRight,mMarginBottom);
            	return true;
            }else{
            	return false;
            }
            
        }
        
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }
    
    /**
     * Always returns a value of zero or below. Example: old -100 and distance 30 give -130.
     */
    private int marginAdd(int old,int distance){
        return (-(Math.abs(old)+Math.abs(distance)));
    }
    
    /**
     * Moves the child by trading margin between opposite sides. Example: right -100, left -100,
     * distanceX 30 gives right -70 and left -130. Once the shrinking side's magnitude is no larger
     * than the step, that side is pinned at 0 and the other keeps its magnitude, so panning stops
     * at the edge.
     */
    private void handleMove(){
        if(mDistanceX>=0){
            if(Math.abs(mMarginRight)<=Math.abs(mDistanceX)){
                mMarginRight=0;
                mMarginLeft=marginAdd(0, mMarginLeft);
            }else{
                // Compound assignment of a float to an int truncates the fractional part of the
                // step.
                mMarginRight+=mDistanceX;
                mMarginLeft=marginAdd(mMarginLeft, (int)mDistanceX);
            }
        }else{
            if(Math.abs(mMarginLeft)<=Math.abs(mDistanceX)){
                mMarginLeft=0;
                mMarginRight=marginAdd(mMarginRight, 0);
            }else{
                // For a negative step the left margin moves toward 0. Example: left -100, right
                // -100, distanceX -30 gives left -70 and right -130.
                mMarginLeft+=Math.abs(mDistanceX);
                mMarginRight=marginAdd(mMarginRight, (int)mDistanceX);
            }
        }
        
        // The vertical axis mirrors the horizontal one, with bottom shrinking for positive
        // distanceY and top shrinking for negative distanceY.
        if(mDistanceY>=0){
            if(Math.abs(mMarginBottom)<=Math.abs(mDistanceY)){
                mMarginBottom=0;
                mMarginTop=marginAdd(mMarginTop, 0);
            }else{
                mMarginBottom+=Math.abs(mDistanceY);
                mMarginTop=marginAdd(mMarginTop, (int)mDistanceY);
            }
        }else{
            if(Math.abs(mMarginTop)<=Math.abs(mDistanceY)){
                mMarginTop=0;
                mMarginBottom=marginAdd(mMarginBottom, 0);
            }else{
                mMarginTop+=Math.abs(mDistanceY);
                mMarginBottom=marginAdd(mMarginBottom, (int)mDistanceY);
            }
        } 
    }
    
    /**
     * Callbacks are kept in insertion order, and duplicates are rejected by equals in
     * addDecorateRequestLayout.
     */
    public List<IDecorateRequestLayout> mDecorateRequestLayouts = new ArrayList<IDecorateRequestLayout>(1);
    
    public static interface IDecorateRequestLayout{
        public void beforeRequestLayout();
        public void afterRequestLayout();
    }
    
    public void addDecorateRequestLayout(IDecorateRequestLayout dr){
        if(!mDecorateRequestLayouts.contains(dr)){
            mDecorateRequestLayouts.add(dr);
        }
    }
    
    public void removeDecorateRequestLayout(IDecorateRequestLayout dr){
        mDecorateRequestLayouts.remove(dr);
    }
    
    /**
     * Calls each registered callback in order on the calling thread.
     */
    public void dispatchBeforeRequestLayout(){
        if(mDecorateRequestLayouts.size()>0){
            for(IDecorateRequestLayout dr:mDecorateRequestLayouts){
                dr.beforeRequestLayout();
            }
        }
    }
    
    public void dispatchAfterRequestLayout(){
        if(mDecorateRequestLayouts.size()>0){
            for(IDecorateRequestLayout dr:mDecorateRequestLayouts){
                dr.afterRequestLayout();
            }
        }
    }
    
    /**
     * With the switch off, onTouchEvent returns false, so touches are left unconsumed and no zoom
     * or pan happens.
     */
    public void switchAllOff(){
    	mSwitch = false;
    }
    
    public void switchAllOn(){
    	mSwitch = true;
    }
    
}
