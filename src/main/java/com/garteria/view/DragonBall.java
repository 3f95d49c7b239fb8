/*
 * An AppCompatImageView with empty start and stop hooks, wired so that detaching from the window
 * calls stop.
 */
package com.garteria.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 龙珠类
 */
public class DragonBall extends AppCompatImageView{

    public DragonBall(Context context){
        this(context,null);
    }
    
    public DragonBall(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public DragonBall(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Ignores delay and returns at once.
     */
    public void start(final int delay){
        return;
    }
    
    /**
     * Calling stop here means it runs whenever the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
    
    private void stop(){
        return;
    }
    
}
