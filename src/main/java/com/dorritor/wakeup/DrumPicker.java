/*
 * Snaps a ScrollView to rows one drumfont.png height tall, the asset for the current
 * R.string.lang. setLong sets the value count, which must be nonzero for touch, fling and getNum;
 * value v sits at row v plus the count when v is at most half the count, else at row v. A touch
 * ending without a fling snaps through adjust; a fling picks its own row.
 */
package com.dorritor.wakeup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.dorritor.wakeup.util.Util;

@SuppressLint("ClickableViewAccessibility")
public class DrumPicker extends ScrollView {

	/**
	 * Starts true; fling sets it and ACTION_DOWN clears it, so ACTION_UP knows whether a fling
	 * began.
	 */
	private Boolean isFling = true;
	private int _longs = 0;
	private int _currentNum = 0;

	public DrumPicker(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public int getNum(){
		return _currentNum % _longs;
	}



	@Override
	protected void onScrollChanged(final int x, final int y, final int oldx, final int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
	}

	public void setLong(final int _num){
		_longs = _num;
	}

	public void setTime(final int _num){
		int useNum;
		// With a count of 12, 3 goes to row 15 and 9 stays at row 9.
		if (_num <= _longs / 2) {
			useNum = _num + _longs;
		} else {
			useNum = _num;
		}
		_currentNum = useNum;
		smoothScrollTo(0, Util.loadBitmapFromAssetUni(getContext(), "alarm/" + getContext().getString(R.string.lang) + "/drumfont.png").getHeight() * useNum);
	}

	@Override
	public void fling(final int velocityY){
	    if(_longs == 0){
	    	return;
	    }
	    isFling = true;
	    final Bitmap bitmap = Util.loadBitmapFromAssetUni(getContext(), "alarm/" + getContext().getString(R.string.lang) + "/drumfont.png");
	    
	    // velocityY / 10 is integer division, added to the scroll to project the landing row, then
	    // rounded to the nearest row. A hard downward flick near the top projects above row 0, so
	    // the row is brought into 0.._longs-1 before it is used.
	    final int _f = Math.round((float) (velocityY / 10 + getScrollY()) / bitmap.getHeight());
	    _currentNum = (_f % _longs + _longs) % _longs;

	    int useNum;
		if (_currentNum <= _longs / 2) {
			useNum = _currentNum + _longs;
		} else {
			useNum = _currentNum;
		}
		final int _i = useNum * bitmap.getHeight();
		// If the target is over half a cycle away, jump one cycle first: with count 12 and height
		// 100, scroll 1500 and target 800 jump to 300, then glide 500.
		if(getScrollY() - _i > _longs/2 * bitmap.getHeight()){
			scrollTo(0, getScrollY() - _longs * bitmap.getHeight());
		}else if(_i - getScrollY() > _longs/2 * bitmap.getHeight()){
			scrollTo(0, getScrollY() + _longs * bitmap.getHeight());
		}

	    smoothScrollTo(0, _i);

	}
    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
    	boolean b;
    	if(_longs == 0){
    		b = false;
    	}else{
	        // super runs first because ScrollView calls fling from it on a fast ACTION_UP, setting
	        // isFling so this switch skips adjust.
	        b = super.onTouchEvent(ev);
	        switch( ev.getAction() ){
	        case MotionEvent.ACTION_UP:
	        	if(!isFling){
	        		adjust(getScrollY());
	        	}
	            break;
	        case MotionEvent.ACTION_DOWN:
	        	isFling = false;
	            break;
	        }
    	}

        return b;
    }

	private void adjust(final int y){
		if(_longs == 0){
			return;
		}
		final Bitmap bitmap = Util.loadBitmapFromAssetUni(getContext(), "alarm/" + getContext().getString(R.string.lang) + "/drumfont.png");

		// For y 1449 and height 100: row 14, then 2 modulo 12, mapped to row 14 at 1400.
		final int _f = Math.round((float)y / bitmap.getHeight());
		_currentNum = _f % _longs;
		    
		int useNum;
		if (_currentNum <= _longs / 2) {
			useNum = _currentNum + _longs;
		} else if (_currentNum >= _longs / 2 * 3) {
			useNum = _currentNum - _longs;
		} else {
			useNum = _currentNum;
		}
		final int _i = useNum * bitmap.getHeight();
	    
	    // Below half a cycle or beyond one and a half, the view jumps a whole cycle toward the
	    // middle before the glide.
	    if(_longs != 0 && _longs * bitmap.getHeight() / 2 > getScrollY()){
	    	scrollTo(0, getScrollY() + _longs * bitmap.getHeight());

	    	smoothScrollTo(0, _i);
	    }else if(_longs != 0 && _longs * bitmap.getHeight() / 2 * 3 < getScrollY()){
	    	scrollTo(0, getScrollY() - _longs * bitmap.getHeight());

	    	smoothScrollTo(0, _i);
	    }else{
	    	smoothScrollTo(0, _i);
	    }
	}
}
