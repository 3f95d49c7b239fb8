package com.garteria.view.viewpagergroup;

/**
 * Base of the item holders a GridViewPagerGroup keeps for its item views; subclasses add the views
 * they bind.
 */
public class ViewPagerGroupHolder {
}
